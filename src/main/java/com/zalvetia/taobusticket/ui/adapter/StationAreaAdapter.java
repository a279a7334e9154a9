package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.StationRetEntity;

import java.util.List;

/**
 * 功能描述 ：站点弹窗左侧区域列表，选中的区域白底，其余浅灰底，初始选中第一项
 */
public class StationAreaAdapter extends BaseAdapter {

    private Context mContext;
    private List<StationRetEntity.CityDataEntity> cities;
    private int selectedIndex = 0;

    public StationAreaAdapter(Context context, List<StationRetEntity.CityDataEntity> cities) {
        this.mContext = context;
        this.cities = cities;
    }

    public void setSelectedPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_station_area, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_tv_area)).setText(cities.get(position).getDistrict_name());
        convertView.setBackgroundResource(selectedIndex == position ? R.color.white : R.color.lightest_gray);
        return convertView;
    }
}
