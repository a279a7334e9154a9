/*
 * Lets the user pick one insurance product from a list passed in the starting Intent, then returns
 * the choice to the caller as an activity result. onCreate reads the list, binds the views and
 * builds the RecyclerView. Tapping a row flags it selected in the shared mProductList, and the two
 * bottom buttons either confirm the flagged product or, after a dialog, decline insurance. Both
 * outcomes set RESULT_OK with an isBuyInsurance extra of yes or no. Selection state lives only in
 * the list's beans, which the adapter and confirmInsurance both read.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.TripInstDetailEntity;
import com.zalvetia.taobusticket.ui.adapter.InsuranceProductAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.io.Serializable;
import java.util.List;

public class InsuranceProductActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.insurance_recyclerView)
    RecyclerView mInsuranceRecyclerView;
    @BindView(R.id.tv_no_insurance)
    TextView mTvNoInsurance;
    @BindView(R.id.tv_do_insurance)
    TextView mTvDoInsurance;

    /**
     * Shared by the adapter and confirmInsurance, and stays null when the Intent carries no
     * extras.
     */
    private List<TripInstDetailEntity.ProductListBean> mProductList;

    private InsuranceProductAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_product);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast is unchecked. Only the List type is verified here, so elements of another
            // type fail later, when they are read as ProductListBean.
            mProductList = (List<TripInstDetailEntity.ProductListBean>) bundle.getSerializable("insuranceProdList");
        }
        setupTitleBar("出行保障", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsuranceProductActivity.this.finish();
            }
        });
        initView();
    }

    private void initView() {
        mInsuranceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mInsuranceRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));
        // 设置ItemAnimator
        mInsuranceRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new InsuranceProductAdapter(this, mProductList);
        mAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row's view carries its adapter position as an Integer tag, which
                // indexes back into mProductList.
                TripInstDetailEntity.ProductListBean productBean = mProductList.get((Integer) view.getTag());
                // Selection is by product name, not by position. Every bean sharing the tapped
                // name becomes selected and all others are cleared, so with names A, B, A, tapping
                // either A selects positions 0 and 2.
                for (TripInstDetailEntity.ProductListBean bean : mProductList) {
                    if (productBean.getProduct_name().equals(bean.getProduct_name())) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                // A full refresh redraws every row, so the previously selected row loses its mark.
                mAdapter.notifyDataSetChanged();
            }
        });
        mInsuranceRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_no_insurance, R.id.tv_do_insurance})
    public void onViewClicked(View view) {
        // Any other view id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_no_insurance:
                showGiveUpDialog();
                break;
            case R.id.tv_do_insurance:
                confirmInsurance();
                break;
        }
    }

    private void confirmInsurance() {
        TripInstDetailEntity.ProductListBean productBean = null;
        // The loop never breaks, so if several beans are flagged the last one wins. With the
        // name-based selection above, that is the last bean bearing the chosen name.
        for (TripInstDetailEntity.ProductListBean bean : mProductList) {
            if (bean.isSelect()) {
                productBean = bean;
            }
        }
        if (productBean == null) {
            showToast("请选择一种保险产品");
        } else {
            Intent intent = new Intent();
            intent.putExtra("isBuyInsurance", "yes");
            // The whole list, selection flags included, goes back along with the chosen product's
            // own fields.
            intent.putExtra("productList", (Serializable) mProductList);
            intent.putExtra("product_id", productBean.getProduct_id());
            intent.putExtra("product_name", productBean.getProduct_name());
            intent.putExtra("product_price", productBean.getProduct_price());
            intent.putExtra("product_desc", productBean.getPolic_desc());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void showGiveUpDialog() {
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("出行保障为您和家人提供的一份安全保障，您确定要放弃保障?")
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.text_light))
                        // 反方向
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Negative only closes the dialog and leaves the user on the product list.
                        dialog.dismiss();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling the dialog closes the screen without calling setResult, so the
                    // caller receives RESULT_CANCELED rather than a decline.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        InsuranceProductActivity.this.finish();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Declining is reported as RESULT_OK with isBuyInsurance set to no and no
                        // product extras, which the caller can tell apart from the cancel path.
                        Intent intent = new Intent();
                        intent.putExtra("isBuyInsurance", "no");
                        setResult(RESULT_OK, intent);
                        InsuranceProductActivity.this.finish();
                    }
                })
                .build()
                .show();
    }
}
