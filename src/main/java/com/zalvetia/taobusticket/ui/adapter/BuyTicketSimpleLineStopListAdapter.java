/*
 * Adapts a trip's stop list to rows that show a sign icon, the stop time and the stop name. isUp
 * is fixed per adapter and picks the icon, so the same OnStopsEntity list type serves both
 * boarding and alighting stops.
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
import com.zalvetia.taobusticket.bean.TripListEntity;

import java.util.List;

/**
 * 功能描述 ：车次中的上车或下车站点列表（isUp 为 true 时为上车站点）
 */
public class BuyTicketSimpleLineStopListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TripListEntity.TripDataEntity.OnStopsEntity> stops;
    private boolean isUp;

    public BuyTicketSimpleLineStopListAdapter(Context context, List<TripListEntity.TripDataEntity.OnStopsEntity> stops, boolean isUp) {
        this.mContext = context;
        this.stops = stops;
        this.isUp = isUp;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return stops == null ? 0 : stops.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getView do not guard against null, but they are only called for positions
        // below getCount, which is 0 in that case.
        return stops.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only for a new row. A recycled row keeps its views, and the icon
            // and both texts are set again below, so nothing from an earlier stop remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_line_stop_listview, parent, false);
        }
        TripListEntity.TripDataEntity.OnStopsEntity stop = stops.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_stop_sign))
                .setImageResource(isUp ? R.drawable.detail_item_sign_up : R.drawable.detail_item_sign_down);
        ((TextView) convertView.findViewById(R.id.tv_stop_time)).setText(stop.getStop_time());
        ((TextView) convertView.findViewById(R.id.tv_stop_name)).setText(stop.getStop_name());
        return convertView;
    }
}
