/*
 * Lists the coupons a member may use against one order and closes when one is tapped. onCreate
 * binds the views, reads the company, price and seat ids from the intent, then initView wires the
 * list and starts the first loadCoupons. loadCoupons posts one JSON request. Its callback appends
 * the usable coupons to couponList, which the adapter shares, or shows retry and empty views. A
 * swipe calls onRefresh, which resets the page and clears the list before loading again.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.CouponEntity;
import com.zalvetia.taobusticket.bean.CouponListEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.ui.adapter.CouponListAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsDeductionActivity extends BaseSwipeBackCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.coupon_recyclerview) XRecyclerView mRecyclerView;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.ll_coupon_list) LinearLayout mLlCouponList;
    private LinearLayoutManager layoutManager;

    private List<CouponEntity> couponList;
    private CouponListAdapter couponAdapter;

    /**
     * Sent with every request. onRefresh puts it back to 1 and nothing here moves it forward, so
     * one request of up to pageSize (100) coupons fills the list.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    private String orderPrice;//订单金额
    private String companyId;//公司ID
    private String seatInstId;//座位信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_deduction);
        // Binding must follow setContentView so the ids resolve against this layout. initVaryView
        // uses mLlCouponList, which is set only after binding.
        ButterKnife.bind(this);
        initVaryView(mLlCouponList);

        // The extras are read before initView because initView ends by calling loadCoupons, which
        // sends these three values. Without extras they stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            companyId = bundle.getString("companyId");
            orderPrice = bundle.getString("orderPrice");
            seatInstId = bundle.getString("seatInstId");
        }
        setupTitleBar("可用优惠券",false,false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView(){
        layoutManager = new LinearLayoutManager(this);
        // Puts the refresh spinner's end position 24dp below the top. On a screen with density 2.0
        // that is 48 px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
        //RecyclerView Header
        View header = LayoutInflater.from(this).inflate(R.layout.header_coupon_recyclerview,
                (ViewGroup) findViewById(android.R.id.content), false);
        TextView tips = (TextView) header.findViewById(R.id.tv_text);
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mRecyclerView.addHeaderView(header);

        //初始化adapter
        couponList = new ArrayList<>();
        couponAdapter = new CouponListAdapter(this,couponList);
        // Tapping any coupon row closes this screen.
        couponAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.setAdapter(couponAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadCoupons();
            }
        });

        // XRecyclerView's own pull and load-more gestures are turned off. Refreshing is driven by
        // mSwipeLayout, which calls onRefresh below.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary,android.R.color.holo_green_light,
                android.R.color.holo_orange_light, R.color.colorPrimary);
        // The user must drag 400 px before a release starts a refresh.
        mSwipeLayout.setDistanceToTriggerSync(400);
        // The spinner is shown and the first load starts straight away, without a pull gesture.
        mSwipeLayout.setRefreshing(true);
        loadCoupons();
    }

    private void loadCoupons(){
        // Builds the whole request as one JSON object and posts it as the form field param_json.
        // The session and member ids come from the app's shared preferences.
        showVaryLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("userSessionId",TaoApplication.getInstance().getPrefs().getString("userSessionId",""));
            json.put("member_id",TaoApplication.getInstance().getPrefs().getString("customerId",""));
            json.put("company_id",companyId);
            json.put("order_orig_price",orderPrice);
            json.put("goods_id",seatInstId);
            json.put("pageSize",pageSize);
            json.put("pageNo",pageNo);
            json.put("method","zte.memberServer.member.qryMemberCouponsPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no network, no request is sent. The retry view's click shows loading and calls
        // onRefresh, which clears the list and calls this method again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post().url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain","m.ticketing.example")
                    .addParams("param_json",json.toString())
                    .build()
                    .execute(new ResponseCallback<CouponListEntity>(new GsonConverter()) {
                @Override
                public void onResponse(CouponListEntity response, int id) {
                    onCouponsLoaded((CouponListEntity)response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    mSwipeLayout.setRefreshing(false);
                    // A failed call stops the spinner and offers the same retry path as the
                    // offline case.
                    showVaryEmptyMessage(true, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVaryLoading();
                            onRefresh();
                        }
                    });
                }

                // Results are appended, not replaced. A reload must clear couponList first, as
                // onRefresh does, or the same coupons would appear twice.
                public void onCouponsLoaded(CouponListEntity entity,int id){
                    hideVaryMessage();
                    // An error code of "0" marks success. Any other code only shows the server's
                    // message as a toast.
                    if ("0".equals(entity.getError_code())) {
                        if (entity.getCanUseList() != null) {
                            couponList.addAll(entity.getCanUseList());
                            couponAdapter.notifyDataSetChanged();
                        }
                        // Checked after appending, so the message shows when the call succeeds but
                        // the list is still empty.
                        if (couponList == null || couponList.size() == 0) {
                            showVaryRetryMessage(true, "抱歉,没有可用的优惠券~", null);
                        }
                        mSwipeLayout.setRefreshing(false);
                    } else {
                        showToast(entity.getError_msg());
                    }
                }
            });
        }else {
            mSwipeLayout.setRefreshing(false);
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVaryLoading();
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Clearing before loading keeps old and new rows from mixing, since onCouponsLoaded only
        // appends.
        pageNo = 1;
        couponList.clear();
        loadCoupons();
    }
}
