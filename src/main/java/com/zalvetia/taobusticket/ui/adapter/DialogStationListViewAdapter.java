/*
 * Supplies station entries to a list widget, one row per entry, each showing its stop name.
 * getCount and getStop treat a null list as empty, so getView is not asked for rows then. getView
 * inflates a row only when no recycled view is passed, keeps its ViewHolder in the view's tag and
 * reads it back on reuse. The holder's fields are filled by ButterKnife when it is built.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.StationRetEntity;

import java.util.List;

/**
 * 站点列表Adapter
 *
 */
public class DialogStationListViewAdapter extends BaseAdapter {

    private List<StationRetEntity.CityDataEntity.StationDataEntity> stopList;
    private int selectedIndex = 0;
    private Context mContext;

    @Override
    public Object getItem(int i) {
        return getStop(i);
    }


    public DialogStationListViewAdapter(Context context, List<StationRetEntity.CityDataEntity.StationDataEntity> list) {
        super();
        this.stopList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return stopList == null ? 0 : stopList.size();
    }


    /**
     * Returns null rather than throwing when no list was given; an index out of range still throws
     * from List.get.
     */
    public StationRetEntity.CityDataEntity.StationDataEntity getStop(int position) {
        return stopList == null ? null : stopList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_station_dialog_listview, viewGroup, false);
            holder = new ViewHolder(view);
            holder.tvItemName = (TextView) view.findViewById(R.id.tv_item_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both backgrounds are set on every call, so a reused row looks the same as a fresh one,
        // whatever it carried before.
        holder.rlItem.setBackgroundResource(R.color.transparent);
        holder.tvItemName.setBackgroundResource(R.color.white);
        StationRetEntity.CityDataEntity.StationDataEntity stopInfo = stopList.get(i);
        holder.tvItemName.setText(stopInfo.getStop_name());
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
