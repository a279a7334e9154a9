/*
 * Feeds a list-style view with one row per ActivityDataEntity, each showing start city, arrival
 * city, a bracketed trip date and departure time, and a price after the yuan sign. getView
 * inflates item_home_rec_line_recyclerview only for a new row and keeps its four TextViews in a
 * ViewHolder stored as the row's tag, so a reused row skips the lookups and only gets its text
 * replaced.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.ActivityLineEntity;

import java.util.List;

public class ActivityLineAdapter extends BaseAdapter {
    private List<ActivityLineEntity.ActivityDataEntity> list;
    private Context mContext;
    public ActivityLineAdapter(Context context, List<ActivityLineEntity.ActivityDataEntity> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is only reached when list is non-null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return getActivityData(position);
    }

    /**
     * Returns null for a null list, but an out-of-range position still throws from List.get.
     */
    public ActivityLineEntity.ActivityDataEntity getActivityData(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an id follows the slot, not the entity, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_rec_line_recyclerview, parent, false);
            holder = new ViewHolder();
            holder.tvStartCity = (TextView) convertView.findViewById(R.id.tv_start_city);
            holder.tvArrivalCity = (TextView) convertView.findViewById(R.id.tv_arrival_city);
            holder.tvLinePrice = (TextView) convertView.findViewById(R.id.tv_line_price);
            holder.tvDepartTime = (TextView) convertView.findViewById(R.id.tv_depart_time);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
            // Runs only on reuse, before the new text is written; it does nothing here, and being
            // protected it lets a subclass reset the holder first.
            recycleViewHolder(holder);
        }
        ActivityLineEntity.ActivityDataEntity data = list.get(position);
        holder.tvStartCity.setText(data.getBegin_city_name());
        holder.tvArrivalCity.setText(data.getEnd_city_name());
        // With trip_date_cn "Mon" and depart_time "08:30" this shows "(Mon 08:30)"; a price of 35
        // below shows "￥35".
        holder.tvDepartTime.setText("(" + data.getTrip_date_cn() + " " + data.getDepart_time() + ")");
        holder.tvLinePrice.setText("￥" + data.getPrice());
        return convertView;
    }

    protected void recycleViewHolder(ViewHolder holder) {

    }
    public static class ViewHolder{
        TextView tvStartCity;
        TextView tvArrivalCity;
        TextView tvDepartTime;
        TextView tvLinePrice;

    }
}
