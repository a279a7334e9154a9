/*
 * Lists stations by stop name for the right-hand list of the station dialog, with one row
 * highlighted in blue. Unlike PopItemAdapter, the selection is a single index held here, so at
 * most one row is blue. The starting value of -1 highlights none.
 */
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
 * 功能描述 ：站点弹窗右侧站点列表，选中的站点蓝字，-1 表示未选中
 */
public class StationAdapter extends BaseAdapter {

    private Context mContext;
    private List<StationRetEntity.CityDataEntity.StationDataEntity> stations;
    private int selectedIndex = -1;

    public StationAdapter(Context context, List<StationRetEntity.CityDataEntity.StationDataEntity> stations) {
        this.mContext = context;
        this.stations = stations;
    }

    /**
     * Stores the index and redraws the list at once. Any index outside 0 to count-1, such as -1,
     * leaves every row dark.
     */
    public void setSelectedPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return stations == null ? 0 : stations.size();
    }

    @Override
    public Object getItem(int i) {
        return stations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_station_dialog_listview, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
        tvName.setText(stations.get(position).getStop_name());
        // Both colors are set on every bind, because a recycled row would otherwise keep an
        // earlier highlight.
        tvName.setTextColor(mContext.getResources().getColor(selectedIndex == position ? R.color.main_blue : R.color.text_dark));
        return convertView;
    }
}
