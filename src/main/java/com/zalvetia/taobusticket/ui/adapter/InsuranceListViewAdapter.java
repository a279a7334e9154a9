/*
 * Lists electronic insurance policies, one row per insured passenger, showing the name and the
 * policy number behind the 保单号： prefix.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.InsuranceItemEntity;

import java.util.List;

/**
 * 功能描述 ：电子保单列表，每位投保乘客一行：姓名与保单号
 */
public class InsuranceListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<InsuranceItemEntity.InsuranceListBean> insurances;

    public InsuranceListViewAdapter(Context context, List<InsuranceItemEntity.InsuranceListBean> insurances) {
        this.mContext = context;
        this.insurances = insurances;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return insurances == null ? 0 : insurances.size();
    }

    @Override
    public Object getItem(int i) {
        return insurances.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_insurance_listview, parent, false);
        }
        // Both texts are set for every row, including recycled ones. A null policy number would
        // show as "保单号：null", because string concatenation writes null that way.
        InsuranceItemEntity.InsuranceListBean insurance = insurances.get(position);
        ((TextView) convertView.findViewById(R.id.tv_passenger_name)).setText(insurance.getPassengerName());
        ((TextView) convertView.findViewById(R.id.tv_policy_no)).setText("保单号：" + insurance.getPolicyNo());
        return convertView;
    }
}
