/*
 * Lists the districts of a station result as a single-choice column. The row at the selected index
 * gets a white background and a selected name view; every other row gets a light gray background.
 * setSelectedPosition moves the highlight and refreshes the list, and the first row is highlighted
 * until it is called. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.StationRetEntity;

import java.util.List;

/**
 * 功能描述 ：地图站点列表对话框
 */
public class StationDistrictAdapter extends BaseAdapter {

    private Context mContext;
    private List<StationRetEntity.CityDataEntity> districts;
    /**
     * Starts at 0, so the first district is highlighted before any selection; an index outside the
     * list highlights no row.
     */
    private int selectedIndex = 0;

    public StationDistrictAdapter(Context context, List<StationRetEntity.CityDataEntity> districts) {
        this.districts = districts;
        this.mContext = context;
    }

    public void setSelectedPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return districts == null ? 0 : districts.size();
    }

    /**
     * Returns null only when no list was given; otherwise the index must be in range.
     */
    public StationRetEntity.CityDataEntity getDistrictAt(int position) {
        return districts == null ? null : districts.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getDistrictAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_station_dialog_listview, parent, false);
            holder = new ViewHolder();
            holder.tvDistrictName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Gravity, background and the selected flag are set on each bind, so a recycled row never
        // keeps an earlier row's highlight.
        holder.rlItem.setGravity(Gravity.CENTER);
        holder.tvDistrictName.setText(districts.get(position).getDistrict_name());
        if (selectedIndex == position) {
            holder.rlItem.setBackgroundResource(R.color.white);
            holder.tvDistrictName.setSelected(true);
        } else {
            holder.rlItem.setBackgroundResource(R.color.lightest_gray);
            holder.tvDistrictName.setSelected(false);
        }
        return convertView;
    }

    /**
     * Caches a row's container and name view.
     */
    public class ViewHolder {
        RelativeLayout rlItem;
        TextView tvDistrictName;
    }
}
