/*
 * Shows a charter order's payment screen and lets the user pick one of three payment methods. The
 * choice is kept in payType, and a check icon is shown only on the chosen row. Title bar, more
 * menu and back handling come from the base activity. The service icon opens the phone dialer, and
 * submitting opens the payment result screen.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

public class CharterOrderPayActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.tv_bus_type)
    TextView tvBusType;
    @BindView(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.tv_bus_time)
    TextView tvBusTime;
    @BindView(R.id.tv_arrival_city)
    TextView tvArrivalCity;
    @BindView(R.id.tv_bus_no)
    TextView tvBusNo;
    @BindView(R.id.tv_contact_person)
    TextView tvContactPerson;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_travel_date)
    TextView tvTravelDate;
    @BindView(R.id.tv_all_pay)
    TextView tvAllPay;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.iv_select_wechat)
    ImageView ivSelectWechat;
    @BindView(R.id.iv_select_ali)
    ImageView ivSelectAli;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    @BindView(R.id.iv_select_bus_pay)
    ImageView ivSelectBusPay;
    @BindView(R.id.rl_bus_pay)
    RelativeLayout rlBusPay;
    @BindView(R.id.iv_services)
    ImageView ivServices;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_submit_pay)
    TextView tvSubmitPay;

    /**
     * Holds one of wechatPay, aliPay or busPay. Each payment row's click sets it; it stays
     * wechatPay until the user taps another row.
     */
    private String payType="wechatPay";//支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charter_order_pay);
        // Must come after setContentView, because binding searches the content view that was just
        // set, and a missing view throws here.
        ButterKnife.bind(this);
        setupTitleBar("订单支付", true,false);
        // moreImageView comes from the base activity and is used after setupTitleBar has
        // configured the title bar.
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(CharterOrderPayActivity.this, moreImageView);
            }
        });
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }
    private void initView() {
    }

    @OnClick({R.id.iv_services,R.id.rl_bus_pay,R.id.rl_wechat_pay, R.id.rl_ali_pay, R.id.tv_submit_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_services://客服电话
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Uri uri = Uri.parse("tel:" + "400-5550100".trim());
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(it);
                break;
            case R.id.rl_wechat_pay:
                // Each payment case shows exactly one of the three check icons and hides the other
                // two, so the visible icon always matches payType. For example, tapping the Alipay
                // row sets aliPay, hides the WeChat and bus icons and shows the Alipay icon.
                payType="wechatPay";
                ivSelectWechat.setVisibility(View.VISIBLE);
                ivSelectAli.setVisibility(View.GONE);
                ivSelectBusPay.setVisibility(View.GONE);
                break;
            case R.id.rl_ali_pay:
                payType="aliPay";
                ivSelectWechat.setVisibility(View.GONE);
                ivSelectAli.setVisibility(View.VISIBLE);
                ivSelectBusPay.setVisibility(View.GONE);
                break;
            case R.id.rl_bus_pay:
                payType="busPay";
                ivSelectWechat.setVisibility(View.GONE);
                ivSelectAli.setVisibility(View.GONE);
                ivSelectBusPay.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_submit_pay:
                // Starts the result screen through the base class helper. finish is not called, so
                // this screen stays on the back stack behind it.
                openActivity(PayResultActivity.class);
                break;

        }
    }
}
