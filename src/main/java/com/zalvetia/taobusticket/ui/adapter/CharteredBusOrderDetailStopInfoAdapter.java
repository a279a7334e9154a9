/*
 * Shows the stops of a chartered bus order in a ListView, one row per stop with an icon and a
 * coloured stop name. getView reuses recycled rows through a holder kept in the row's tag, whose
 * fields ButterKnife fills. It then picks the text colour and icon from the stop's type code and
 * from where the row sits in the list.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.CharteredOrderItemDetailEntity;

import java.util.List;

public class CharteredBusOrderDetailStopInfoAdapter extends BaseAdapter {
    private Context context;
    private List<CharteredOrderItemDetailEntity.StationsMapBean.SingleStationsBean> list;

    public CharteredBusOrderDetailStopInfoAdapter(Context context, List<CharteredOrderItemDetailEntity.StationsMapBean.SingleStationsBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // Calls size() on the list directly, so the list passed to the constructor must not be
        // null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chartered_bus_order_detail_stopinfo_listview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Type "0" rows get orange text. The first row (position 0) shows the start icon, and any
        // later type "0" row shows the pick-up icon.
        if (list.get(position).getStopType().equals("0")){
            viewHolder.tvStopName.setTextColor(context.getResources().getColor(R.color.orange));
            if (position==0){
                viewHolder.ivStopTypeLogo.setImageResource(R.drawable.detail_item_sign_start);
            }
            else {
                viewHolder.ivStopTypeLogo.setImageResource(R.drawable.detail_item_sign_up);
            }
        }
        // Type "1" rows get blue text. The last row shows the end icon, where position + 1 equals
        // the list size (for example position 4 in a list of 5); other type "1" rows show the
        // drop-off icon. Codes other than "0" and "1" set neither colour nor icon.
        if (list.get(position).getStopType().equals("1")){
            viewHolder.tvStopName.setTextColor(context.getResources().getColor(R.color.main_blue));
            if (list.size() == position+1){
                viewHolder.ivStopTypeLogo.setImageResource(R.drawable.detail_item_sign_end);
            }
            else {
                viewHolder.ivStopTypeLogo.setImageResource(R.drawable.detail_item_sign_down);

            }
        }


        // The name is set for every row, whatever its type code.
        viewHolder.tvStopName.setText(list.get(position).getStopName());



        return convertView;
    }

    /**
     * Holds the row's two views, filled once by ButterKnife when the row is inflated, so later
     * getView calls on a recycled row skip the view lookups.
     */
    class ViewHolder {
        @BindView(R.id.iv_stop_type_logo)
        ImageView ivStopTypeLogo;
        @BindView(R.id.tv_stop_name)
        TextView tvStopName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
