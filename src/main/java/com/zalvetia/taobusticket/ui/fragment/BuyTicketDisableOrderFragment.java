/*
 * Shows a paged list of ticket orders fetched from a remote router, with swipe-to-refresh at the
 * top and load-more at the bottom. initView wires the recycler, adapter and refresh widgets around
 * one shared list and then starts the first request. loadOrders posts a parameter block built from
 * stored session values and the current page number. The callback merges the results, advances the
 * page while full pages keep arriving, and stops both spinners on every outcome. onRefresh resets
 * the page to 1 so that the next response replaces the list rather than extending it.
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
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.ui.adapter.TicketOrderAdapter;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyTicketDisableOrderFragment extends com.zalvetia.taobusticket.ui.base.BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.chartered_order_list)
    XRecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.ll_empty_source)
    LinearLayout mEmptySourceLayout;
    private LinearLayoutManager layoutManager;
    private TicketOrderAdapter ticketOrderAdapter;
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced, and the adapter is notified afterwards.
     */
    private List<OrderItemListEntity.OrderListEntity> orderList ;
    /**
     * The 1-based page number sent as pageNo. It advances only after a full page arrives, and a
     * value of 1 makes the response clear the list first.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageSize, but the full-page test in the callback compares against a literal 10, so
     * the two must stay equal.
     */
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chartered_order, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        //创建默认的线性LayoutManager
        layoutManager = new LinearLayoutManager(getActivity());
        // The refresh spinner travels from 0 to 24dp converted to pixels for this screen's
        // density, for example 48px at density 2.0.
        mSwipeLayout.setProgressViewOffset(false,
                0, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                24, getResources().getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        //添加ItemDecoration
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orderList = new ArrayList<OrderItemListEntity.OrderListEntity>();
        ticketOrderAdapter = new TicketOrderAdapter(getActivity(), orderList);
        mRecyclerView.setAdapter( ticketOrderAdapter);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests the current pageIndex, which the previous full page has already
                // advanced.
                loadOrders();
            }
        });
        mRecyclerView.setPullRefreshEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        //设置下拉圆圈上的颜色，这里使用了主题内的色调
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, R.color.colorPrimary);

        //设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setDistanceToTriggerSync(400);
        // The spinner is shown for the initial load, and the callback turns it off whether the
        // request succeeds or fails.
        mSwipeLayout.setRefreshing(true);
        loadOrders();

    }

    public void loadOrders() {
        // Hidden while the request runs, and the callback shows it again only if the list is still
        // empty.
        mEmptySourceLayout.setVisibility(View.GONE);
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonParam.put("mobile", TaoApplication.getInstance().getPrefs().getString("userName", ""));
            jsonParam.put("type", "0");
            jsonParam.put("state", "00X");
            jsonParam.put("pageSize", pageSize);
            jsonParam.put("pageNo", pageIndex);
            jsonParam.put("method", "zte.torderservices.torder.getOrderList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fixed query string carries the signing and format parameters, while the order query
        // itself travels in the param_json form field.
        OkHttpUtils.post()
                .url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain","m.coachline.example")
                .addParams("param_json",jsonParam.toString())
                .build()
                .execute(new ResponseCallback<OrderItemListEntity>( new GsonConverter()) {
                    @Override
                    public void onResponse(OrderItemListEntity o, int i) {
                        onOrderListLoaded((OrderItemListEntity) o,i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failure leaves pageIndex and the list unchanged, so a retry asks for the
                        // same page. Both spinners are still stopped so the screen does not keep
                        // waiting.
                        e.printStackTrace();
                        mRecyclerView.loadMoreComplete();
                        mSwipeLayout.setRefreshing(false);
                    }

                    public void onOrderListLoaded(OrderItemListEntity entity, int id) {
                        // Only error_code "0" counts as success, and any other code shows
                        // error_msg as a toast.
                        if("0".equals(entity.getError_code())){
                            if(entity.getOrderList()!=null) {
                                // A reload clears the old rows and turns load-more back on, since
                                // an earlier short page may have switched it off.
                                if (pageIndex == 1) {
                                    mRecyclerView.setLoadingMoreEnabled(true);
                                    orderList.clear();
                                }
                                // A page of 10 or more orders means more may follow, so pageIndex
                                // advances, while fewer orders ends paging. For example, 10 orders
                                // on page 1 move pageIndex to 2, and 4 orders on page 2 leave it
                                // at 2 and disable load-more.
                                if(entity.getOrderList().size() >= 10){
                                    pageIndex++;
                                }else{
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                }
                                orderList.addAll(entity.getOrderList());
                                ticketOrderAdapter.notifyDataSetChanged();
                            }
                            // Also reached when the response has no order list. A success with
                            // nothing to show therefore still reveals the empty view.
                            if(orderList==null || orderList.size()==0){
                                mEmptySourceLayout.setVisibility(View.VISIBLE);
                            }
                            mRecyclerView.loadMoreComplete();
                            mSwipeLayout.setRefreshing(false);
                        }else{
                            showToast(entity.getError_msg());
                            mRecyclerView.loadMoreComplete();
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The reset comes before loading so that the response clears the list instead of appending
        // to it.
        pageIndex = 1;
        loadOrders();
    }
}
