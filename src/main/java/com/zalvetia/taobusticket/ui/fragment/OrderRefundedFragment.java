/*
 * Shows the user's orders for the fixed type and state sent with each request as a paged list, and
 * lets the user open or delete an order. initView wires the list, adapter and swipe layout and
 * starts the first request. loadOrders posts the current pageNo and either replaces the rows (page
 * 1) or appends to them, advancing pageNo after a full page. A swipe, a retry click, a successful
 * delete and RESULT_OK from the detail screen all go through onRefresh, which resets pageNo to 1
 * before reloading.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.activity.OrderDetailActivity;
import com.zalvetia.taobusticket.ui.adapter.TicketOrderAdapter;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so mSwipeLayout can call onRefresh directly; the list's own pull
 * refresh is turned off.
 */
public class OrderRefundedFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ticket_order_list)
    XRecyclerView mRecyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;

    private LinearLayoutManager layoutManager;

    private TicketOrderAdapter orderAdapter;
    /**
     * This is the very list the adapter displays; it is cleared and appended to, never replaced,
     * so the adapter always sees the current rows.
     */
    private List<OrderItemListEntity.OrderListEntity> orders;

    /**
     * Next page to request, starting at 1; it moves forward only after a page of at least 10 rows
     * arrives, and it goes back to 1 on every refresh.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size, but the full-page test in handleOrders compares against a literal 10,
     * so changing this value alone does not change when paging stops.
     */
    private int pageSize = 10;

    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_ticket_order, container, false);
        // Binding must come before initVaryView and initView, which read the bound fields and
        // would find them null otherwise.
        ButterKnife.bind(this, view);
        initVaryView(mLlOrder);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.view_loading));
        layoutManager = new LinearLayoutManager(getActivity());
        // Pushes the refresh spinner's end position down by 24dp converted to pixels; at a density
        // of 2.0 that is 48px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orders = new ArrayList<>();
        orderAdapter = new TicketOrderAdapter(getActivity(), orders);
        orderAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's tag is unboxed as its Integer position in orders; any other tag type
                // would fail the cast here.
                OrderItemListEntity.OrderListEntity entity = orders.get((int) view.getTag());
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderEntity", entity);
                // Request code 1001 is matched again in onActivityResult to reload the list when
                // the detail screen returns RESULT_OK.
                openActivityForResultWithBundle(OrderDetailActivity.class, 1001, bundle);
            }
        });
        orderAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id is read before the dialog opens and is kept final, so the confirm
                // callback uses it even if orders is reloaded in the meantime.
                final String orderId = orders.get((int) view.getTag()).getOrderId();
                new MaterialDialog.Builder(getActivity())
                        .title("温馨提示")
                        .content("您确定要删除此订单吗?")
                        .positiveText("确定").positiveColor(getResources().getColor(R.color.text_light))
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button sends the delete; the negative button
                                // or cancelling the dialog just dismisses it and sends nothing.
                                removeOrder(orderId);
                            }
                        })
                        .build().show();
            }
        });
        mRecyclerView.setAdapter(orderAdapter);

        mRecyclerView.setLoadingMoreProgressStyle(4);
        // Scrolling to the end asks for the next page at the current pageNo. This listener's
        // onRefresh does nothing because pull refresh on the list is turned off just below, and
        // refresh comes from mSwipeLayout instead.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadOrders();
            }
        });
        mRecyclerView.setPullRefreshEnabled(false);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, R.color.colorPrimary);
        mSwipeLayout.setDistanceToTriggerSync(400);
        // Shows the spinner for the first load; every outcome of loadOrders turns it off again.
        mSwipeLayout.setRefreshing(true);
        loadOrders();
    }

    /**
     * Posts a getOrderList request for pageNo and folds the reply into orders; it serves the first
     * load, load-more and, through onRefresh, every reload. A missing session id or user name is
     * sent as an empty string.
     */
    public void loadOrders() {
        final JSONObject params = new JSONObject();
        try {
            params.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            params.put("mobile", TaoApplication.getInstance().getPrefs().getString("userName", ""));
            params.put("type", "4");
            params.put("state", "00A");
            params.put("pageSize", pageSize);
            params.put("pageNo", pageNo);
            params.put("method", "zte.torderservices.torder.getOrderList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Every call posts to the same router URL; the server operation is chosen by the
            // method key inside the param_json form field.
            OkHttpUtils.post().url("http://m.coachline.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachline.example")
                    .addParams("param_json", params.toString())
                    .build()
                    .execute(new ResponseCallback<OrderItemListEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(OrderItemListEntity response, int id) {
                            handleOrders(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request ends both loading indicators and shows the empty
                            // view; clicking that view hides it and reloads from page 1.
                            e.printStackTrace();
                            mRecyclerView.loadMoreComplete();
                            mSwipeLayout.setRefreshing(false);
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showVaryMessage(true, null);
                                    onRefresh();
                                }
                            });
                        }

                        public void handleOrders(OrderItemListEntity orderList, int id) {
                            showVaryMessage(false, null);
                            // Only error_code "0" counts as success; any other code keeps the
                            // current rows and shows error_msg as a toast.
                            if ("0".equals(orderList.getError_code())) {
                                // A null list leaves orders untouched, so the earlier pages stay
                                // on screen.
                                if (orderList.getOrderList() != null) {
                                    // A pageNo of 1 marks a fresh load: the old rows are dropped
                                    // and load-more is turned back on, in case a short last page
                                    // had disabled it.
                                    if (pageNo == 1) {
                                        mRecyclerView.setLoadingMoreEnabled(true);
                                        orders.clear();
                                    }
                                    // Example with 23 orders: pages 1 and 2 bring 10 rows each and
                                    // move pageNo to 3. Page 3 brings 3 rows, so load-more is
                                    // disabled, pageNo stays at 3 and 23 rows are listed.
                                    if (orderList.getOrderList().size() >= 10) {
                                        pageNo++;
                                    } else {
                                        mRecyclerView.setLoadingMoreEnabled(false);
                                    }
                                    orders.addAll(orderList.getOrderList());
                                    orderAdapter.notifyDataSetChanged();
                                }
                                // An empty result after a successful reply shows the retry
                                // message, whose click reloads from page 1.
                                if (orders == null || orders.size() == 0) {
                                    showVaryRetryMessage(true, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showVaryMessage(true, null);
                                            onRefresh();
                                        }
                                    });
                                }
                                // Both indicators are ended on every path, so neither the
                                // load-more footer nor the spinner stays running.
                                mRecyclerView.loadMoreComplete();
                                mSwipeLayout.setRefreshing(false);
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mSwipeLayout.setRefreshing(false);
                                showToast(orderList.getError_msg());
                            }
                        }
                    });
        } else {
            // Without a network nothing is sent; the spinner stops, and a click on the retry view
            // reloads from page 1.
            mSwipeLayout.setRefreshing(false);
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVaryMessage(true, null);
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Resetting pageNo makes handleOrders treat the reply as a fresh first page and clear the
        // old rows.
        pageNo = 1;
        loadOrders();
    }

    /**
     * Asks the server to remove one order while loadingDialog is showing; on success the list is
     * reloaded from page 1, so the removed row disappears.
     */
    private void removeOrder(String orderId) {
        loadingDialog.show();
        final JSONObject params = new JSONObject();
        try {
            params.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            params.put("orderId", orderId);
            params.put("method", "zte.torderservices.torder.removeOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.coachline.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachline.example")
                .addParams("param_json", params.toString())
                .build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        handleRemoveResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void handleRemoveResult(BaseEntity entity, int id) {
                        loadingDialog.dismiss();
                        // The success rule matches the list's: error_code "0". Otherwise error_msg
                        // is shown and the list is left as it is.
                        if ("0".equals(entity.getError_code())) {
                            showToast("订单取消成功!");
                            // The spinner is switched on by hand because onRefresh is called
                            // directly here, not by a swipe.
                            mSwipeLayout.setRefreshing(true);
                            onRefresh();
                        } else {
                            showToast(entity.getError_msg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the 1001 request made by a row click, and only when the detail screen
        // reports RESULT_OK; any other result keeps the current rows.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
