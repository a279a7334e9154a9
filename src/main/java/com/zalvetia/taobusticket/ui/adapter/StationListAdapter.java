/*
 * Shows the stops of a trip. Each row has a sign for the stop's on/off role, its name and time,
 * and buttons that open a map or a panorama screen for the stop's coordinates. setSelectedIndex
 * marks one stop; on each bind the adapter writes that choice into the stop entity's selected
 * flag, and the flag then decides the name's color, weight and trailing icon. Boarding-side flags
 * "0" and "2" turn orange when selected, and alighting-side flags "1" and "3" turn blue. Recycled
 * views pass through updateHolder before rebinding.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripDetailEntity;
import com.zalvetia.taobusticket.ui.activity.StationMapActivity;
import com.zalvetia.taobusticket.ui.activity.StationPanoActivity;

import java.util.List;

/**
 * 功能描述 ：站点列表Adapter
 */
public class StationListAdapter extends BaseAdapter{

    private Context mContext;
    private List<TripDetailEntity.TripAreaStopsEntity> list;
    /**
     * -1 means no stop is selected, so every stop binds as unselected until setSelectedIndex is
     * called.
     */
    private int selectedIndex = -1;

    public StationListAdapter(Context context, List<TripDetailEntity.TripAreaStopsEntity> list){
        this.list = list;
        this.mContext = context;
    }

    /**
     * Refreshes the list so the selected flag of each visible stop is rewritten in getView.
     */
    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    /**
     * Returns null only when no list was given; otherwise the index must be in range.
     */
    public TripDetailEntity.TripAreaStopsEntity getStopAt(int index){
        return list==null?null:list.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getStopAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_station_listview, parent, false);
            holder = new ViewHolder();
            holder.tvStationName = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.tvAboutTime = (TextView) convertView.findViewById(R.id.tv_about_time);
            holder.tvStationTime = (TextView) convertView.findViewById(R.id.tv_station_time);
            holder.ivStationSign = (ImageView) convertView.findViewById(R.id.iv_station_img);
            holder.tvStationMap = (TextView) convertView.findViewById(R.id.iv_station_map);
            holder.ivStationLive = (ImageView) convertView.findViewById(R.id.iv_station_live);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Hook run only for recycled rows, before any field is rebound.
            updateHolder(holder);
        }

        final TripDetailEntity.TripAreaStopsEntity stopEntity = list.get(position);
        final String latitude = stopEntity.getLatitude();
        final String longitude = stopEntity.getLongitude();

        if (selectedIndex == position){
            // The entity itself is changed, so any other code holding the same stop objects sees
            // the selection. After a bind, only the stop at selectedIndex keeps true among the
            // stops bound.
            stopEntity.setSelected(true);
        }else{
            stopEntity.setSelected(false);
        }
        if ("0".equals(stopEntity.getOn_off_flag())) {
            // Flags "0" to "3" each pick a sign image. The estimated-time text is visible for "1"
            // and "3" and hidden, with its space kept, for "0" and "2".
            holder.ivStationSign.setImageResource(R.drawable.detail_item_sign_up);
            holder.tvAboutTime.setVisibility(View.INVISIBLE);
        } else if ("1".equals(stopEntity.getOn_off_flag())) {
            holder.ivStationSign.setImageResource(R.drawable.detail_item_sign_down);
            holder.tvAboutTime.setVisibility(View.VISIBLE);
        } else if ("2".equals(stopEntity.getOn_off_flag())) {
            holder.ivStationSign.setImageResource(R.drawable.detail_item_sign_start);
            holder.tvAboutTime.setVisibility(View.INVISIBLE);
        } else if ("3".equals(stopEntity.getOn_off_flag())) {
            holder.ivStationSign.setImageResource(R.drawable.detail_item_sign_end);
            holder.tvAboutTime.setVisibility(View.VISIBLE);
        }

        //上车站点选中后为橙色，下车站点选中后为蓝色
        if ("0".equals(stopEntity.getOn_off_flag()) || "2".equals(stopEntity.getOn_off_flag())) {
            if (stopEntity.isSelected()) {
                Drawable drawable= mContext.getResources().getDrawable(R.drawable.station_menu_ico_sel);
                // setCompoundDrawables draws only within the drawable's bounds, so the bounds are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.btn_orange_nor));
                holder.tvStationName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tvStationName.setCompoundDrawables(null,null,drawable,null);
            } else {
                // Unselected stops reset color, weight and icon, which clears a highlight left on
                // a recycled row.
                holder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.text_light));
                holder.tvStationName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tvStationName.setCompoundDrawables(null,null,null,null);
            }
        } else if ("1".equals(stopEntity.getOn_off_flag()) || "3".equals(stopEntity.getOn_off_flag())) {
            if (stopEntity.isSelected()) {
                Drawable drawable= mContext.getResources().getDrawable(R.drawable.station_menu_ico_sel);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Same selected styling as the boarding branch, but in blue.
                holder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.btn_blue_nor));
                holder.tvStationName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tvStationName.setCompoundDrawables(null,null,drawable,null);
            } else {
                holder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.text_light));
                holder.tvStationName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tvStationName.setCompoundDrawables(null,null,null,null);
            }
        }
        holder.tvStationName.setText(stopEntity.getStop_name());
        // Name and time are set after styling on every bind, whatever the flag.
        holder.tvStationTime.setText(stopEntity.getStop_time());
        //弹出地图
        holder.tvStationMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the coordinates captured at bind time; the bundle passes them with the
                // stop's name, address, district, time and contact details under fixed string
                // keys.
                Bundle bundle = new Bundle();
                bundle.putString("latitude",latitude);
                bundle.putString("longitude",longitude);
                bundle.putString("stationName",stopEntity.getStop_name());
                bundle.putString("stationAddress",stopEntity.getStop_address());
                bundle.putString("stationDis",stopEntity.getDistrict());
                bundle.putString("stationTime",stopEntity.getStop_time());
                bundle.putString("stationContactPerson",stopEntity.getStop_contact());
                bundle.putString("stationContactTel",stopEntity.getStop_contact_phone());
                Intent intent = new Intent();
                intent.setClass(mContext,StationMapActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //进入全景
        holder.ivStationLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panorama screen receives only the two coordinates.
                Bundle bundle = new Bundle();
                bundle.putString("latitude",latitude);
                bundle.putString("longitude",longitude);
                Intent intent = new Intent();
                intent.setClass(mContext,StationPanoActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Empty here; called for recycled rows before rebinding, and a subclass can override it to
     * reset extra view state.
     */
    protected void updateHolder(ViewHolder holder){}


    /**
     * Caches a stop row's child views; the map button is held as a TextView.
     */
    public static class ViewHolder {
        TextView tvStationName;
        TextView tvStationTime;
        TextView tvAboutTime;
        ImageView ivStationSign;
        TextView tvStationMap;
        ImageView ivStationLive;
    }
}
