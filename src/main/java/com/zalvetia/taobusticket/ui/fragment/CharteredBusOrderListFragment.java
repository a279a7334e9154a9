/*
 * Shows one page-by-page list of the user's chartered-bus reservations, filtered by the status
 * pair passed to newInstance, and lets the user cancel or pay for an order from its row.
 * loadOrders posts to the router endpoint and merges each page into the reservations list that the
 * adapter also reads; swipe-to-refresh resets to page one, and the list's own load-more fetches
 * the next page. Payment runs in two steps: requestPay fetches signed parameters, then
 * payWithWechat or payWithAlipay hands them to the payment SDK. WeChat results come back through a
 * broadcast receiver and Alipay results through mHandler, and both paths end by reloading the
 * list.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.CharteredOrderItemListEntity;
import com.zalvetia.taobusticket.bean.PayEntity;
import com.zalvetia.taobusticket.bean.PayResult;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.activity.AllOrderActivity;
import com.zalvetia.taobusticket.ui.activity.BookCharterBusActivity;
import com.zalvetia.taobusticket.ui.activity.CharteredBusOrderDetailActivity;
import com.zalvetia.taobusticket.ui.adapter.CharteredOrderAdapter;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout, not the XRecyclerView, drives
 * pull-to-refresh; the same onRefresh is reused after payment, cancellation and child-screen
 * results.
 */
public class CharteredBusOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Hosts the rows and supplies load-more paging; its own pull refresh is switched off in
     * initView.
     */
    @BindView(R.id.xrlv_order_list)
    XRecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Container handed to initVaryView, so the base class's empty, retry and message overlays are
     * drawn over this layout.
     */
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    /**
     * Kept as a field but only used during initView to attach to mRecyclerView.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request; onRefresh resets it to 1, and handleEntity advances it only after a
     * full page.
     */
    private int pageNo = 1; //页码
    /**
     * Sent with every request; handleEntity compares against a literal 10 rather than this field,
     * so the two must change together.
     */
    private int pageSize = 10; //页大小
    private CharteredOrderAdapter adapter;
    /**
     * One dialog shared by requestPay and cancelReservation; each callback dismisses it on success
     * or error.
     */
    private LoadingDialog loadingDialog;
    /**
     * The same list instance is given to the adapter, so mutating it and calling
     * notifyDataSetChanged is how the rows update; it must not be reassigned after initView.
     */
    private List<CharteredOrderItemListEntity.ReservationsBean> reservations;
    /**
     * Updated on each pay click with the chosen order's transaction number; the dialog and
     * requestPay receive it as a parameter as well.
     */
    private String transNo;

    /**
     * 按订单状态创建列表页
     */
    public static CharteredBusOrderListFragment newInstance(String status, String orderStatus) {
        // Both arguments are read again by loadOrders on every request, so they must be set before
        // the fragment first loads.
        Bundle bundle = new Bundle();
        CharteredBusOrderListFragment orderFrag = new CharteredBusOrderListFragment();
        bundle.putString("status", status);
        bundle.putString("order_status", orderStatus);
        orderFrag.setArguments(bundle);
        return orderFrag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initVaryView and initView, which both use the bound views.
        View contentView = inflater.inflate(R.layout.fragment_chartered_bus_order_list, container, false);
        ButterKnife.bind(this, contentView);
        initVaryView(mLlOrder);

        //注册微信支付结果的广播监听
        IntentFilter filter = new IntentFilter();
        // Must match the action string checked in payResultReceiver's onReceive.
        filter.addAction("com.zalvetia.taobusticket.action.WECHAT_PAY");
        // Registered against the activity each time the view is created and released in onDestroy,
        // so WeChat results reach this fragment only while it lives.
        getActivity().registerReceiver(payResultReceiver, filter);
        initView();
        return contentView;
    }

    /**
     * Turns the WeChat payment broadcast into a list refresh; both outcomes currently reload the
     * list.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra is read as a String, so only the exact text "0" counts as success; a
            // missing extra gives null and falls to the failure branch.
            String errCode = intent.getStringExtra("errorCode");
            LogUtil.logWithTag("action", action);
            if (action.equals("com.zalvetia.taobusticket.action.WECHAT_PAY")) {
                if ("0".equals(errCode)) {
                    onWechatPaySuccess();
                } else {
                    onWechatPayFailure();
                }
            }
        }
    };

    private void showCancelReasonDialog(View buttonView) {
        // Relies on the adapter storing the row position as the button's Integer tag; the
        // reservation id is resolved now, so later list changes do not alter which order is
        // cancelled.
        final String reservationId = reservations.get((int) buttonView.getTag()).getTrips().getReservation_id();
        List<String> cancelReason = new ArrayList<>();
        cancelReason.add("行程变动");
        cancelReason.add("价格过高");
        cancelReason.add("填写信息错误");
        cancelReason.add("其他平台预定");
        cancelReason.add("其他原因");
        // Free-text field shown under the choices; its content is sent only when the last choice
        // is selected.
        final EditText etDetailReason = new EditText(getActivity());
        // Caps the typed reason at 50 characters.
        etDetailReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText("请选择(点击)取消的原因");
        tvTitle.setTextColor(getResources().getColor(R.color.main_blue));
        tvTitle.setTextSize(20);
        tvTitle.setPadding(80, 100, 80, 0);
        tvTitle.setGravity(Gravity.CENTER);
        etDetailReason.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
        // A one-element array so the anonymous listeners can update the selection; it starts at 0
        // to match the preselected first item.
        final int[] selectdPos = {0};
        new AlertDialog.Builder(getActivity())
                .setCustomTitle(tvTitle)
                .setSingleChoiceItems(cancelReason.toArray(new String[cancelReason.size()]), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectdPos[0] = which;

                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Read when Confirm is pressed, so it reflects whatever the user typed
                        // last.
                        String cause = etDetailReason.getText().toString();
                        // Index 4 is the last choice; it requires text, and when the text is empty
                        // only a warning dialog is shown and no cancel request is sent.
                        if (selectdPos[0] == 4 && cause.equals("")) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .content("输入内容不能为空..")
                                    .positiveText("确定")
                                    .positiveColor(getResources().getColor(R.color.main_blue_light))
                                    .build()
                                    .show();
                        } else if (selectdPos[0] == 4&&!cause.equals("")) {
                            // The typed text becomes desc and the reason value is fixed at "5",
                            // matching index 4 plus one.
                            cancelReservation(reservationId, cause, "5");
                        } else {
                            // Other choices map index to value by adding one and ignore any typed
                            // text; for example picking index 2 sends reasonVal "3" with an empty
                            // desc.
                            cancelReservation(reservationId, "", selectdPos[0] + 1 + "");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setView(etDetailReason)
                .show();

    }

    //初始化
    private void initView() {
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.view_loading));
        layoutManager = new LinearLayoutManager(getActivity());
        // Converts 24dp to pixels so the refresh spinner sits the same distance below the top on
        // any screen density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1));
        // 设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Created before the adapter so both share this one list.
        reservations = new ArrayList<>();
        adapter = new CharteredOrderAdapter(getActivity(), reservations);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position comes from the row's tag; the reservation id is passed to whichever
                // screen opens.
                CharteredOrderItemListEntity.ReservationsBean reservationsBean = reservations.get((int) v.getTag());
                Bundle bundle = new Bundle();
                bundle.putString("reservationId", reservationsBean.getId());
                // Only when both status fields equal "1000" does the row reopen the booking
                // screen; every other combination opens the detail screen. Both use request code
                // 1001, which onActivityResult checks.
                if ("1000".equals(reservationsBean.getOrderStatus()) && "1000".equals(reservationsBean.getStatus())) {
                    openActivityForResultWithBundle(BookCharterBusActivity.class, 1001, bundle);
                } else {
                    openActivityForResultWithBundle(CharteredBusOrderDetailActivity.class, 1001, bundle);
                }
            }
        });
        adapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog(v);
            }
        });
        // Pay flow entry: store the order's transaction number, then let the user pick a payment
        // method.
        adapter.setPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharteredOrderItemListEntity.ReservationsBean reservationsBean = reservations.get((int) v.getTag());
                transNo = reservationsBean.getOrderTransNo();
                // Platform type is passed to showPayTypeDialog, which does not use it to change
                // the offered methods.
                String plat_type = reservationsBean.getPlat_type();
                showPayTypeDialog(transNo, plat_type);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        // onRefresh is left empty because pull refresh on this view is disabled below; only
        // onLoadMore is active, and it fetches whatever page pageNo now holds.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadOrders();
            }
        });
        // Prevents two competing pull-to-refresh gestures; SwipeRefreshLayout handles refresh and
        // this view handles only load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, R.color.colorPrimary);
        // Requires a longer pull (400 pixels) before a refresh fires.
        mSwipeLayout.setDistanceToTriggerSync(400);
        // Shows the spinner for the first load, which begins right away with pageNo still 1.
        mSwipeLayout.setRefreshing(true);
        loadOrders();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes handleEntity clear the list and re-enable load-more when the first
        // page returns.
        pageNo = 1;
        loadOrders();
    }

    /**
     * 分页加载包车订单列表
     */
    public void loadOrders() {
        // Request body sent as the single form field param_json; the "method" entry selects the
        // server operation on the shared router URL.
        JSONObject jsonObject = new JSONObject();
        try {
            // Missing preferences fall back to empty strings, so the request is still sent and any
            // rejection shows up in the response error code.
            jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObject.put("userId", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            jsonObject.put("type", "");
            jsonObject.put("status", getArguments().getString("status"));
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("orderStatus", getArguments().getString("order_status"));
            jsonObject.put("method", "zte.torderservices.reservation.getReservationList");
        } catch (JSONException e) {
            // A JSON failure is only logged and the partly built body is still sent.
            e.printStackTrace();
        }
        // When offline, no request is made and the retry overlay is shown instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.post()
                    .url("http://m.travelapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.travelapp.example")
                    .addParams("param_json", jsonObject.toString())
                    .build()
                    .execute(new ResponseCallback<CharteredOrderItemListEntity>(new GsonConverter()) {


                        @Override
                        public void onResponse(CharteredOrderItemListEntity orderListEntity, int id) {
                            handleEntity(orderListEntity, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Both loading indicators must be stopped here as well, or a failed
                            // request leaves the spinner or load-more footer running.
                            mRecyclerView.loadMoreComplete();
                            mSwipeLayout.setRefreshing(false);
                            // Network or parse failure shows the empty overlay whose click
                            // restarts from page one.
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVaryMessage(true, null);
                                    onRefresh();
                                }
                            });
                        }

                        // Applies one page of results: success code "0" merges rows, and anything
                        // else shows the server's message with a retry overlay.
                        public void handleEntity(CharteredOrderItemListEntity orderListEntity, int id) {
                            // Hides any overlay left by an earlier error before deciding what to
                            // show.
                            showVaryMessage(false, null);
                            Log.d("OrderList", "callback Error_code :" + orderListEntity.getError_code());
                            if ("0".equals(orderListEntity.getError_code())) {
                                if (orderListEntity.getReservations() != null) {
                                    // A first-page response replaces the list; later pages append
                                    // to it.
                                    if (pageNo == 1) {
                                        mRecyclerView.setLoadingMoreEnabled(true);
                                        reservations.clear();
                                    }
                                    // A full page of 10 or more means more may exist, so pageNo
                                    // advances; a shorter page turns load-more off. For example
                                    // pages of 10 and then 4 rows give pageNo 2 and 14 rows, with
                                    // load-more disabled.
                                    if (orderListEntity.getReservations().size() >= 10) {
                                        pageNo++;
                                    } else {
                                        mRecyclerView.setLoadingMoreEnabled(false);
                                    }
                                    // Appended after the clear decision so a first page never
                                    // keeps stale rows.
                                    reservations.addAll(orderListEntity.getReservations());
                                    adapter.notifyDataSetChanged();
                                }

                                // Checked even when the response held no list, so an empty first
                                // page shows the retry overlay instead of a blank screen.
                                if (reservations == null || reservations.size() == 0) {//暂无订单
                                    showVaryRetryMessage(true, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showVaryMessage(true, null);
                                            onRefresh();
                                        }
                                    });
                                }
                                // Runs on every successful response so the footer and spinner
                                // stop, even when the page added nothing.
                                mRecyclerView.loadMoreComplete();
                                mSwipeLayout.setRefreshing(false);
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mSwipeLayout.setRefreshing(false);
                                showVaryRetryMessage(true, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showVaryMessage(true, null);
                                        onRefresh();
                                    }
                                });
                                // Shows the server's message on top of the retry overlay so the
                                // user sees why the load failed.
                                showToast(orderListEntity.getError_msg());
                            }
                        }
                    });
        } else {
            // Only the swipe spinner is stopped here; no request was made.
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

    /**
     * Offers the two payment methods and maps the tapped item's text to the platform code sent by
     * requestPay.
     */
    private void showPayTypeDialog(final String transNo, String platType) {
        final MaterialSimpleListAdapter items = new MaterialSimpleListAdapter(getActivity());
        items.add(new MaterialSimpleListItem.Builder(getActivity()).content("微信支付").icon(R.drawable.order_item_ico_wechat).backgroundColor(Color.WHITE).build());
        items.add(new MaterialSimpleListItem.Builder(getActivity()).content("支付宝支付").icon(R.drawable.order_item_ico_alipay).backgroundColor(Color.WHITE).build());
        new MaterialDialog.Builder(getActivity())
                .title("请选择支付方式")
                .adapter(items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        dialog.dismiss();
                        MaterialSimpleListItem item = (MaterialSimpleListItem) items.getItem(position);
                        // The choice is matched by the item's text, so these strings must stay
                        // equal to the content set on the items above.
                        if ("微信支付".equals(item.toString())) {
                            CharteredBusOrderListFragment.this.requestPay(transNo, "WZIPAY");
                        } else if ("支付宝支付".equals(item.toString())) {
                            CharteredBusOrderListFragment.this.requestPay(transNo, "ALIPAY");
                        }
                    }
                })
                .show();
    }

    //获取支付信息,准备支付
    private void requestPay(final String transNo, final String payPlat) {
        // Shown until the pay response or error arrives; both callbacks dismiss it.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            // Fixed payType and orderType values travel with the platform code and transaction
            // number; this method does not vary them.
            jsonObject.put("payType", "3");
            jsonObject.put("payPlat", payPlat);
            jsonObject.put("transNo", transNo);
            jsonObject.put("orderType", "0");
            jsonObject.put("method", "zte.torderservices.torder.pay");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same router endpoint as loadOrders; the "method" field above selects the payment
        // operation.
        OkHttpUtils.post()
                .url("http://m.travelapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.travelapp.example")
                .addParams("param_json", jsonObject.toString())
                .build()
                .execute(new ResponseCallback<PayEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(PayEntity payEntity, int id) {
                        handleEntity(payEntity, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Dismissed only if still showing, since the error can arrive after the
                        // dialog has already closed.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void handleEntity(PayEntity payEntity, int id) {
                        // Dismissed before any SDK screen opens so it does not stay over the
                        // payment app.
                        loadingDialog.dismiss();
                        if ("0".equals(payEntity.getError_code())) {
                            // The platform chosen in the dialog, captured in the closure, decides
                            // which response fields are used.
                            if ("WZIPAY".equals(payPlat)) {
                                String appId = payEntity.getAppid();
                                String partnerId = payEntity.getPartnerId();
                                String prepayId = payEntity.getPrepayId();
                                String nonceStr = payEntity.getNoncestr();
                                String timestamp = payEntity.getTimestamp();
                                String packageStr = payEntity.getAppPackage();
                                String sign = payEntity.getAppSign();
                                // Fixed pass-through text placed in the WeChat request's extData.
                                String extData = "app data";
                                payWithWechat(appId, partnerId, prepayId, nonceStr, timestamp, packageStr, sign, extData);
                            } else if ("ALIPAY".equals(payPlat)) {
                                // For Alipay the server returns a single signed order string that
                                // is passed to the SDK unchanged.
                                String orderInfo = payEntity.getPayInfo();   // 订单信息
                                payWithAlipay(orderInfo);  // 调起支付宝支付
                            }
                        } else {
                            showToast(payEntity.getError_msg());
                        }

                    }
                });
    }


    public void payWithAlipay(final String payInfo) {
        // PayTask.pay blocks until the user finishes in the Alipay screen, so it runs off the main
        // thread and only posts its result string back.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // what = 1 is the only case handleMessage acts on; the raw result string travels
                // in obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果通过mHandler回到主线程
        Thread payThread = new Thread(payRunnable);
        // A new thread per payment; nothing here stops it if the fragment closes, which is why
        // handleMessage checks isAdded.
        payThread.start();
    }

    /**
     * A Handler built with no looper argument binds to the thread that creates the fragment, so
     * handleMessage runs there and may touch the views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The payment can finish after the fragment is detached; returning early avoids using
            // a null activity and views that are gone.
            if (!isAdded()) {// 页面已关闭
                return;
            }
            switch (msg.what) {
                case 1: {
                    // Parses the raw result string from PayTask so the status code can be
                    // compared.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”时按支付成功处理
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // A successful payment reloads from page one so the order's new status
                        // appears.
                        mSwipeLayout.setRefreshing(true);
                        onRefresh();
                    } else {
                        // “8000”表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(getActivity(), "订单支付失败,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            // Failure, cancel, network error and any unknown status each show
                            // their own toast and then open AllOrderActivity; none of them
                            // refreshes this list.
                            openActivity(AllOrderActivity.class);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(getActivity(), "支付取消,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(getActivity(), "网络连接出错,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                        } else {
                            // Any status not matched above falls here, so new codes from the SDK
                            // still lead back to the order screen.
                            Toast.makeText(getActivity(), "支付不成功,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Hands server-signed parameters to the WeChat SDK; the outcome is not returned here, and this
     * fragment reacts only through payResultReceiver.
     */
    protected void payWithWechat(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue,
                                 String sign, String extData) {
        // The app id comes from the pay response, so the API object is created and registered per
        // payment with that id.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), appId);
        msgApi.registerApp(appId);

        // Every field is copied as received; the signature was computed by the server, so changing
        // any value here would make it invalid.
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        request.extData = extData;
        // Returns after handing the request to WeChat; the list refresh waits for the broadcast.
        msgApi.sendReq(request);
    }

    /**
     * 取消包车预约
     * reasonVal: 1 行程变动 2 价格过高 3 填写信息错误 4 其他平台预定 5 其他原因
     * desc: 选择“其他原因”时填写的取消理由
     */
    private void cancelReservation(String reservationId, String desc, String reasonVal) {
        // Same shared loading dialog as requestPay; both callbacks below dismiss it.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObject.put("userId", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            jsonObject.put("desc", desc);
            jsonObject.put("reasonVal", reasonVal);
            jsonObject.put("type", "user");
            jsonObject.put("reservationId", reservationId);
            // Sent as a number, unlike the other values, and fixed for this user-initiated cancel.
            jsonObject.put("status", 1003);
            jsonObject.put("method", "zte.tbusservices.reservation.handleStatusByReservationId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("OrderList", "cancel reservation " + reservationId + ", reasonVal " + reasonVal);
        // Same router endpoint; the "method" value above selects the reservation status operation.
        OkHttpUtils.post()
                .url("http://m.travelapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.travelapp.example")
                .addParams("param_json", jsonObject.toString())
                .build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseEntity baseListEntity, int id) {
                        handleEntity(baseListEntity, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void handleEntity(BaseEntity baseListEntity, int id) {
                        loadingDialog.dismiss();
                        // On success the list reloads from page one so the cancelled order shows
                        // its new state.
                        if ("0".equals(baseListEntity.getError_code())) {
                            showToast("订单取消成功!");
                            mSwipeLayout.setRefreshing(true);
                            onRefresh();
                        } else {
                            showToast(baseListEntity.getError_msg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the two row screens, which both use request code 1001, trigger a
        // reload, and only when they report RESULT_OK.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }


    /**
     * Called from payResultReceiver; success and failure both reload the list from page one with
     * the spinner showing.
     */
    protected void onWechatPaySuccess() {
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    protected void onWechatPayFailure() {
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; without it the activity would keep delivering
        // broadcasts to a destroyed fragment.
        getActivity().unregisterReceiver(payResultReceiver);
    }

}
