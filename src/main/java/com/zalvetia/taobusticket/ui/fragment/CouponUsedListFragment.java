/*
 * Shows a member's used coupons in a list with pull-to-refresh. onCreateView binds the views, and
 * initView sets up the list with a header and starts the first load. loadCoupons posts a JSON
 * request built from the stored session and customer ids. Its callback appends the returned used
 * coupons to couponList, which the adapter also reads. onRefresh resets pageNo to 1 and clears the
 * list before reloading, so a refresh replaces the rows rather than adding to them. Errors, a
 * missing network or an empty result switch the view to a retry state whose click reloads through
 * onRefresh.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.CouponEntity;
import com.zalvetia.taobusticket.bean.CouponListEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.ui.adapter.CouponListAdapter;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponUsedListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.coupon_recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.ll_coupon_list)
    LinearLayout mLlCouponList;
    private List<CouponEntity> couponList;
    private CouponListAdapter adapter;

    /**
     * Page number sent with each request; onRefresh puts it back to 1 before reloading.
     */
    private int pageNo = 1;
    /**
     * Up to 100 coupons are asked for in one request.
     */
    private int pageSize = 100;

    /**
     * couponStatus goes into the arguments bundle so it survives when the fragment is recreated.
     */
    public static CouponUsedListFragment newInstance(int couponStatus) {
        CouponUsedListFragment fragment = new CouponUsedListFragment();
        Bundle args = new Bundle();
        args.putInt("couponStatus", couponStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        // Binding has to come first: initVaryView and initView both use the bound fields, which
        // would otherwise be null.
        ButterKnife.bind(this, view);
        initVaryView(mLlCouponList);
        initView();
        return view;
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(getActivity());
        // At a density of 2.0, 24dp becomes 48px, so the spinner's end offset is 48 pixels; the
        // int cast drops any fractional pixel.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL));

        // The content view is passed only for layout params; attachToRoot false leaves the header
        // unattached so addHeaderView can place it.
        View mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_coupon_recyclerview,(ViewGroup)getActivity().findViewById(android.R.id.content),false);
        mRecyclerView.addHeaderView(mHeader);
        // The adapter reads this same list, so the later addAll or clear followed by
        // notifyDataSetChanged is what updates the screen.
        couponList = new ArrayList<>();
        adapter = new CouponListAdapter(getActivity(), couponList);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadCoupons();
            }
        });


        // XRecyclerView's own load-more and pull-refresh are both switched off, which leaves
        // mSwipeLayout as the refresh gesture.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                R.color.colorPrimary);

        // Pull distance in pixels needed to fire onRefresh.
        mSwipeLayout.setDistanceToTriggerSync(400);
        // The spinner covers the first load started on the next line; every result path below
        // turns it off again.
        mSwipeLayout.setRefreshing(true);
        loadCoupons();
    }

    private void loadCoupons() {
        JSONObject param = new JSONObject();
        try {
             // Missing preferences fall back to an empty string, so the request still goes out.
             param.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            param.put("member_id", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            param.put("pageSize", pageSize);
            param.put("pageNo", pageNo);
            param.put("method", "zte.memberServer.member.qryMemberCouponsPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no network, no request is made; the else branch stops the spinner and shows a retry
        // view instead.
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.post().url("http://m.ticket-service.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson").addHeader("h_domain", "m.ticket-service.example").addParams("param_json", param.toString()).build().execute(new ResponseCallback<CouponListEntity>(new GsonConverter()) {

                @Override
                public void onResponse(CouponListEntity response, int id) {
                    handleResponse(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // The spinner is stopped before the empty message shows, so the two states
                    // never appear together.
                    mSwipeLayout.setRefreshing(false);
                    showVaryEmptyMessage(true, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showVaryMessage(true, null);
                            onRefresh();
                        }
                    });
                }

                public void handleResponse(CouponListEntity response, int id) {
                    showVaryMessage(false, null);
                    // Only error_code "0" takes the list path. Any other code shows error_msg as a
                    // toast and then a retry view.
                    if ("0".equals(response.getError_code())) {
                        if (response.getUsedList() != null) {
                            // The new coupons are appended, not swapped in. After onRefresh the
                            // list is already empty, so three returned coupons give exactly three
                            // rows.
                            couponList.addAll(response.getUsedList());
                            adapter.notifyDataSetChanged();
                        }

                        // This check runs after the append, so the retry message also shows when
                        // getUsedList was null.
                        if (couponList == null || couponList.size() == 0) {
                            showVaryRetryMessage(true, "抱歉,没有查询到优惠券~", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVaryMessage(true, null);
                                    onRefresh();
                                }
                            });
                        }
                        mSwipeLayout.setRefreshing(false);
                    } else {
                        showToast(response.getError_msg());
                        mSwipeLayout.setRefreshing(false);
                        showVaryRetry(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showVaryMessage(true, null);
                                onRefresh();
                            }
                        });
                    }
                }
            });
        }else {
            mSwipeLayout.setRefreshing(false);
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVaryMessage(true, null);
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // clear must come before loadCoupons, or the appended response would repeat the rows
        // already shown.
        pageNo = 1;
        couponList.clear();
        loadCoupons();
    }
}
