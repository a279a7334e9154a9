/*
 * Supplies the grid of districts within one city: each cell, inflated from item_city_gridview,
 * shows one district name from the given list.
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
 * 功能描述 ：城市内区域网格Adapter
 */
public class DistrictGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied; changes to the list show after notifyDataSetChanged.
     */
    private List<OpenCityEntity.CityEntity.DistrictDatasEntity> districts;

    public DistrictGridAdapter(Context context, List<OpenCityEntity.CityEntity.DistrictDatasEntity> districts) {
        this.mContext = context;
        this.districts = districts;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return districts == null ? 0 : districts.size();
    }

    @Override
    public Object getItem(int i) {
        // Returned as Object; callers must cast it back to DistrictDatasEntity.
        return districts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when none is recycled; the name is set on every call, so
            // a reused cell never keeps an old district.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_gridview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(districts.get(position).getDistrict_name());
        return convertView;
    }
}
