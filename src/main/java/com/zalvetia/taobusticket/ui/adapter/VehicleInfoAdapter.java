/*
 * Lists the vehicles assigned to a chartered order, one row per vehicle showing its plate number,
 * capacity and phone. Rows are recycled through a ViewHolder that looks up the three text views
 * once in its constructor and is kept in the view's tag. getItem returns null and getItemId
 * returns 0 for every row, so vehicle data is read from the list, not through the adapter's item
 * methods.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.CharteredOrderItemDetailEntity;

import java.util.List;

/**
 * 功能描述 : 包租班车订单详情车辆信息任务单adapter
 */
public class VehicleInfoAdapter extends BaseAdapter {

    private Context context;
    private List<CharteredOrderItemDetailEntity.VehicleListBean> list;

    public VehicleInfoAdapter(Context context, List<CharteredOrderItemDetailEntity.VehicleListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // No null check, so a list must be supplied before the adapter is attached.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent view; the new holder finds the text views once for this
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chartered_bus_order_detail_carinfo_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are rewritten on each bind, so a recycled row shows only the vehicle now
        // at its position.
        holder.tvCarLoad.setText(list.get(position).getVehicleCapacity());
        holder.tvCarNumber.setText(list.get(position).getVehiclePlateNum());
        holder.tvCarPhone.setText(list.get(position).getPhone());
        return convertView;
    }

    /**
     * Holds the row view and its three text views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        public View itemView;
        public TextView tvCarNumber;//车牌号
        public TextView tvCarLoad;//核载
        public TextView tvCarPhone;//车电话

        public ViewHolder(View view) {
            itemView = view;
            tvCarNumber = (TextView) view.findViewById(R.id.tv_car_number);
            tvCarLoad = (TextView) view.findViewById(R.id.tv_car_load);
            tvCarPhone = (TextView) view.findViewById(R.id.tv_car_phone);
        }
    }
}
