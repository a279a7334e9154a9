/*
 * Lists the passengers of a checked ticket in a ListView, one row per passenger. Each row shows
 * the name, the ticket kind and the ID number, and says whether that passenger has been checked.
 * getView reuses recycled rows through a holder kept in the row's tag. It turns each passenger's
 * price-type code and status code into display text.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.ValiTicketEntity;

import java.util.List;

public class CheckTicketPassengerAdapter extends BaseAdapter {

    private List<ValiTicketEntity.UserInfoListBean> list;
    private Context mContext;

    public CheckTicketPassengerAdapter(Context context, List<ValiTicketEntity.UserInfoListBean> dataList) {
        list = dataList;
        mContext = context;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row of a missing list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids differ within one list but change when the data is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_checkticket_passenger_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String DefaultTypeName;
        // Price type "0" is an adult ticket, "1" a child ticket, "2" a member ticket and "4" an
        // event ticket. "3" and any other code fall back to adult.
        if (list.get(position).getPriceType().equals("0")) {
            DefaultTypeName = "成人票";
        } else if (list.get(position).getPriceType().equals("1")) {
            DefaultTypeName = "儿童票";
        } else if (list.get(position).getPriceType().equals("2")) {
            DefaultTypeName = "会员票";
        } else if (list.get(position).getPriceType().equals("4")) {
            DefaultTypeName = "活动票";
        } else {
            DefaultTypeName = "成人票";
        }


        // The row text is the name, then the ticket kind in parentheses, three spaces, and the ID
        // number.
        viewHolder.tvInfo.setText(list.get(position).getMemName() + "(" + DefaultTypeName + ")" + "   " + list.get(position).getIdCard());
        // Status "2" reads as checked; every other value, including unknown ones, reads as not
        // checked.
        if (list.get(position).getStatus().equals("2")) {
            viewHolder.tvSt.setText("已检票");
        } else {
            viewHolder.tvSt.setText("未检票");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_st)
        TextView tvSt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
