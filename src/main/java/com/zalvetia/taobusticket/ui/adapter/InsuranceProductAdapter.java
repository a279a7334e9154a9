/*
 * Lists insurance products in a RecyclerView, each row with a checkbox, name, price and a
 * collapsible description. The create and bind callbacks delegate to createItemViewHolder and
 * bindItemViewHolder. expandedPosition is state shared between binding and each holder's click
 * handler. A tap on the detail layout changes it and asks the RecyclerView to rebind the rows
 * involved, and binding then shows the description only at that position.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripInstDetailEntity;

import java.util.List;

public class InsuranceProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TripInstDetailEntity.ProductListBean> products;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    /**
     * -1 means no row is expanded; any other value is the layout position of the one open row.
     */
    int expandedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public InsuranceProductAdapter(Context context, List<TripInstDetailEntity.ProductListBean> datas) {
        this.context = context;
        this.products = datas;
        inflater = LayoutInflater.from(this.context);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_insurance_product_recyclerview, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The listener is attached once, when the row is created, so setClickListener must be
        // called before rows are made; rows created earlier keep the listener they got.
        view.setOnClickListener(clickListener);
        return holder;
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        TripInstDetailEntity.ProductListBean bean = products.get(position);
        holder.tvProductName.setText(bean.getProduct_name());
        holder.tvProductPrice.setText(bean.getProduct_price() + "元/份 ");
        // Checked state and description visibility are set in both branches because a reused
        // holder keeps whatever its previous row had.
        if (bean.isSelect()) {
            holder.ckbInsurance.setChecked(true);
        } else {
            holder.ckbInsurance.setChecked(false);
        }
        // Paragraph tags become font tags, each followed by a break, so "<p>a</p><p>b</p>" turns
        // into "<font>a</font><br><font>b</font><br>" before Html.fromHtml renders it.
        String result = bean.getPolic_desc().replace("<p", "<font").replace("</p>", "</font><br>");
        holder.mTvProductDesc.setText(Html.fromHtml(result));

        if (position == expandedPosition) {
            holder.mLlProductDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mLlProductDesc.setVisibility(View.GONE);
        }
        // The name layout carries the position as its tag so the shared listener can tell which
        // product was tapped.
        holder.mLlProductName.setTag(position);
        holder.mLlProductName.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * Inner rather than static, so onClick can read and write the adapter's expandedPosition and
     * call its notifyItemChanged.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.ckb_insurance)
        CheckBox ckbInsurance;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.iv_sub)
        ImageView ivSub;
        @BindView(R.id.tv_product_desc)
        TextView mTvProductDesc;
        @BindView(R.id.ll_product_desc)
        LinearLayout mLlProductDesc;
        @BindView(R.id.ll_product_name)
        LinearLayout mLlProductName;
        @BindView(R.id.ll_insurance_detail)
        LinearLayout mLlInsuranceDetail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mLlInsuranceDetail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Tapping the open row closes it. Tapping another row, say row 5 while row 2 is open,
            // sets expandedPosition to 5 and rebinds rows 2 and 5, so one collapses and the other
            // expands.
            if (expandedPosition == getLayoutPosition()) {
                expandedPosition = -1;
                notifyItemChanged(getLayoutPosition());
            } else {
                int oldPos = expandedPosition;
                expandedPosition = getLayoutPosition();
                notifyItemChanged(oldPos);
                notifyItemChanged(expandedPosition);
            }
        }
    }

}
