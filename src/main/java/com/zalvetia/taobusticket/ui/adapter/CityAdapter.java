/*
 * Feeds the hot-city grid, with each cell showing one city name. getCity returns the typed
 * CityEntity for a position, so callers avoid casting getItem's Object.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OpenCityEntity;

import java.util.List;

/**
 * 功能描述 ：热门城市网格Adapter
 */
public class CityAdapter extends BaseAdapter {

    private Context mContext;
    private List<OpenCityEntity.CityEntity> cities;

    public CityAdapter(Context context, List<OpenCityEntity.CityEntity> cities) {
        this.mContext = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return cities == null ? 0 : cities.size();
    }

    public OpenCityEntity.CityEntity getCity(int position) {
        // Not bounds-checked; valid positions run from 0 to getCount() - 1.
        return cities.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Shares item_city_gridview and its tv_grid_name with DistrictGridAdapter, so both
            // grids use the same cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_gridview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(cities.get(position).getCity_name());
        return convertView;
    }
}
