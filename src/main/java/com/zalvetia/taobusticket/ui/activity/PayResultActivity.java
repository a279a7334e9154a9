/*
 * Shows the outcome of a ticket payment using the payMethod and price strings passed in the
 * launching intent's extras. onCreate inflates the layout, binds the views, reads the extras, sets
 * up the title bar and then calls initView to fill in the payment type label and the price. Two
 * buttons, bound through the generated binder to onClick, open MainActivity with an id or a
 * WebViewActivity showing a notice page.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

public class PayResultActivity extends BaseSwipeBackCompatActivity {


    /**
     * Both values stay null when there are no extras or a key is absent.
     */
    private String payMethod;
    private String price;

    @BindView(R.id.iv_pay_finish_tip)
    ImageView ivPayFinishTip;
    @BindView(R.id.tv_pay_finish_tip)
    TextView tvPayFinishTip;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_go_car)
    AppCompatButton tvGoCar;
    @BindView(R.id.tv_go_home)
    AppCompatButton tvGoHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            payMethod = bundle.getString("payMethod");
            price = bundle.getString("price");
        }

        setupTitleBar("预订结果", true, false);
        // moreImageView is inherited from the base activity.
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(PayResultActivity.this, moreImageView);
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
        // Calling equals on the literal keeps a null payMethod from throwing. An unrecognised
        // value leaves the label with its layout text.
        if ("wechatPay".equals(payMethod)) {
            tvPayType.setText("微信支付");
        } else if ("aliPay".equals(payMethod)) {
            tvPayType.setText("支付宝支付");
        } else if ("busPay".equals(payMethod)) {
            tvPayType.setText("上车支付");
        }

        // The price string is shown exactly as received, prefixed with the yuan sign and not
        // formatted as a number.
        tvPayPrice.setText("￥" + price);

    }

    @OnClick({R.id.tv_go_car, R.id.tv_go_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_car:
                Bundle bundle = new Bundle();
                // Sends the integer 1 to MainActivity under the key "id".
                bundle.putInt("id", 1);
                openActivityWithBundle(MainActivity.class, bundle);
                break;
            case R.id.tv_go_home:
                Bundle bundleWeb = new Bundle();
                // WebViewActivity receives the page address and its title under the keys URL and
                // TITLE.
                bundleWeb.putString("URL", "http://m.busticket.example/need_know.html?isapp=y");
                bundleWeb.putString("TITLE", "畅行购票须知");
                openActivityWithBundle(WebViewActivity.class, bundleWeb);
                break;
        }
    }
}
