/*
 * Shows each coupon entity as a card with its name, minimum order, amount, description and
 * validity dates. Cards whose status equals the usable label get the normal background and orange
 * text. All other cards get the disabled background and light text. The list comes from the
 * constructor and is held by reference.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.CouponEntity;

import java.sql.Date;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ItemViewHolder> {

    private LayoutInflater inflater;

    private View.OnClickListener itemClickListener;

    private List<CouponEntity> couponList;

    private Context context;

    public CouponListAdapter( Context context, List<CouponEntity> couponList){
        this.context = context;

        this.couponList = couponList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * 生成item ViewHolder
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon_recyclerview, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        view.setOnClickListener(itemClickListener);
        return viewHolder;
    }


    /**
     * 绑定item数据
     */

    public void bindItem(ItemViewHolder holder, int position) {

        CouponEntity couponEntity = couponList.get(position);

        holder.tvCoupon.setText(couponEntity.getUser_name());
        // Reads as "满X可用", meaning usable once the order reaches X, with X taken from the entity
        // unchanged.
        holder.tvCouponDesc.setText("满" + couponEntity.getOrder_money_from() + "可用");
        holder.tvCouponName.setText(couponEntity.getCpns_name());
        // Puts the fullwidth yuan sign before the discount value.
        holder.tvCouponPrice.setText("￥" + couponEntity.getPmt_solution());
        holder.tvCouponDescribe.setText(couponEntity.getPmt_describe());

        // java.sql.Date takes epoch milliseconds, and its toString prints yyyy-mm-dd in the
        // default time zone. For example, a begin of 0 and an end of 86400000 print as "1970-01-01
        // — 1970-01-02" in UTC.
        java.sql.Date dateStart = new Date(couponEntity.getPmt_time_begin());
        java.sql.Date dateEnd = new Date(couponEntity.getPmt_time_end());
        holder.tvCouponUseDate.setText(dateStart + " — " + dateEnd);

        // Compares against the literal "可使用", meaning usable. Putting the constant first means a
        // null status falls to the disabled look instead of throwing NullPointerException.
        if("可使用".equals(couponEntity.getStatus())){
            holder.rlCoupon.setBackgroundResource(R.drawable.person_my_tic_bg_nor);
            holder.tvCoupon.setTextColor(context.getResources().getColor(R.color.text_orange));
            holder.tvCouponPrice.setTextColor(context.getResources().getColor(R.color.text_orange));
            holder.tvCouponName.setTextColor(context.getResources().getColor(R.color.text_orange));
        }else{
            holder.rlCoupon.setBackgroundResource(R.drawable.person_my_tic_bg_dis);
            holder.tvCoupon.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.tvCouponPrice.setTextColor(context.getResources().getColor(R.color.text_light));
            holder.tvCouponName.setTextColor(context.getResources().getColor(R.color.text_light));
        }
    }


    @Override
    public int getItemCount() {
        return couponList.size();
    }

    /**
     * createItemHolder copies the current value onto each new card and bindItem never reattaches
     * it, so this must be set before holders are created.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The annotated fields are not private because the view binder assigns them directly;
     * ButterKnife.bind fills them from the inflated card.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_coupon)
        TextView tvCoupon;
        @BindView(R.id.tv_coupon_desc)
        TextView tvCouponDesc;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.tv_coupon_use_date)
        TextView tvCouponUseDate;
        @BindView(R.id.tv_coupon_describe)
        TextView tvCouponDescribe;
        @BindView(R.id.rl_coupon)
        RelativeLayout rlCoupon;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
