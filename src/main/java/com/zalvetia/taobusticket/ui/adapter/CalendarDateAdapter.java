/*
 * Binds a list of week-day entries from a month calendar into grid cells. Each cell shows a short
 * day label, a date label, an optional price and a ticket-status icon. The list passed to the
 * constructor is held by reference and read by index on each getView call, and the position serves
 * as the item id. Cells are recycled through a ViewHolder kept in the view's tag, so text and
 * visibility are reset on each bind.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.MonthDateEntity;
import com.zalvetia.taobusticket.util.StringUtil;

import java.util.List;

public class CalendarDateAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read by index in getView; getCount returns its size with no null check, so a list must be
     * supplied before the adapter is attached.
     */
    private List<MonthDateEntity.TripDataEntity.MonthDataEntity.WeekDataEntity> weekData;

    public CalendarDateAdapter(Context context, List<MonthDateEntity.TripDataEntity.MonthDataEntity.WeekDataEntity> weekData) {
        this.mContext = context;
        this.weekData = weekData;
    }

    @Override
    public int getCount() {
        return weekData.size();
    }

    @Override
    public Object getItem(int position) {
        return weekData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent view; the holder caches the four child views so that later
            // binds of this cell skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_calendar_gridview_item, null);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_calendar);
            holder.ivTicketStatus = (ImageView) convertView.findViewById(R.id.iv_tic_status);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_calendar_day);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvDay.setText(weekData.get(position).getDate_short());
        holder.tvDate.setText(weekData.get(position).getDate_label());

        //设置价格
        if (StringUtil.isNotEmpty(weekData.get(position).getPrice())) {
            // A non-empty price is shown with a yen prefix, e.g. price "120" displays as "￥120".
            holder.tvPrice.setText("￥" + weekData.get(position).getPrice());
            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's space, so cells with and without a
            // price keep the same layout.
            holder.tvPrice.setVisibility(View.INVISIBLE);
        }
        //设置图标样式
        if (StringUtil.isEmpty(weekData.get(position).getState())) {
            // Clearing the drawable matters because the cell may be recycled from a date that had
            // an icon.
            holder.ivTicketStatus.setImageDrawable(null);
        } else {
            // States "0", "1" and "2" each select one of three status drawables.
            if ("0".equals(weekData.get(position).getState())) {
                holder.ivTicketStatus.setImageResource(R.drawable.date_sign_ticket);
            } else if ("1".equals(weekData.get(position).getState())) {
                holder.ivTicketStatus.setImageResource(R.drawable.date_sign_noticket);
            } else if ("2".equals(weekData.get(position).getState())) {
                holder.ivTicketStatus.setImageResource(R.drawable.date_sign_com);
            }
        }
        return convertView;
    }

    /**
     * Caches a cell's child views; one instance lives in the tag of each inflated cell.
     */
    static class ViewHolder {
        TextView tvDate;//日期
        TextView tvPrice;//价格
        ImageView ivTicketStatus;//图标
        TextView tvDay;
    }
}
