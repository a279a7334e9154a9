/*
 * Shows the signed-in user's orders in state "00A" as a paged list, and lets the user open, delete
 * or pay each one. loadOrders posts a request built from stored session values and the shared
 * pageNo counter. Its callback clears the list on page 1, appends rows, advances pageNo after a
 * full page and switches load-more on the XRecyclerView. Pull-to-refresh, a successful delete, a
 * RESULT_OK from the detail screen and every payment outcome reload from page 1 through onRefresh.
 * Paying goes from a channel dialog to a server pay call, then to the Alipay SDK on a worker
 * thread, with its result back via mHandler, or to a WeChat request whose outcome arrives later as
 * a broadcast to wechatPayReceiver.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.afollestad.materialdialogs.DialogAction;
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
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.bean.OrderItemListEntity.OrderListEntity;
import com.zalvetia.taobusticket.bean.PayEntity;
import com.zalvetia.taobusticket.bean.PayResult;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.activity.AllOrderActivity;
import com.zalvetia.taobusticket.ui.activity.OrderDetailActivity;
import com.zalvetia.taobusticket.ui.adapter.TicketOrderAdapter;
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
 * Implements SwipeRefreshLayout.OnRefreshListener so the swipe container calls onRefresh directly;
 * the XRecyclerView's own pull refresh is switched off and only its load-more is used.
 */
public class OrderWaitPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The three bound views are filled by ButterKnife.bind in onCreateView and are null before it
     * runs; mLlOrder is the region handed to initVaryView for the empty, retry and message states.
     */
    @BindView(R.id.ticket_order_list)
    XRecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;

    private LinearLayoutManager layoutManager;
    private TicketOrderAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; the click listeners index into it with the position held in the
     * clicked view's tag.
     */
    private List<OrderListEntity> orderList;
    private LoadingDialog        loadingDialog;
    /**
     * pageNo is the next page to request: it starts at 1, is reset to 1 by onRefresh and goes up
     * by one only after a full page arrives. pageSize is the size sent with each list request.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Transaction number of the order whose pay button was last pressed.
     */
    private String transNo;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_ticket_order, container, false);
        ButterKnife.bind(this, view);
        // Must run before loadOrders, since every load path calls the showVary methods on this
        // region.
        initVaryView(mLlOrder);

        // 注册微信支付结果广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalvetia.taobusticket.action.WECHAT_PAY");
        // Registered on the host activity and removed from it in onDestroy.
        getActivity().registerReceiver(wechatPayReceiver, filter);

        // initView ends by starting the first load, so the views have to be bound before this
        // call.
        initView();
        return view;
    }

    private void initView() {
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.view_loading));
        layoutManager = new LinearLayoutManager(getActivity());
        // Moves the refresh spinner's end position down by 24dp, converted to pixels for the
        // current screen density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orderList = new ArrayList<>();
        adapter = new TicketOrderAdapter(getActivity(), orderList);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's position as an Integer tag on the clicked view;
                // the cast depends on that tag being set.
                OrderListEntity order = orderList.get((int) v.getTag());
                // 打开预订单详情页
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderEntity", order);
                // Request code 1001 is matched in onActivityResult, which reloads from page 1 when
                // the detail screen returns RESULT_OK.
                openActivityForResultWithBundle(OrderDetailActivity.class, 1001, bundle);
            }
        });

        adapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListEntity order = orderList.get((int) v.getTag());
                // Held as final so the dialog's positive callback can still use it after this
                // click handler has returned.
                final String preOrderId = order.getOrderId();
                // 取消订单
                new MaterialDialog.Builder(getActivity())
                        .title("温馨提示")
                        .content("您确定要删除此订单吗?")
                        .positiveText("确定").positiveColor(getResources().getColor(R.color.text_light))
                        .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {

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
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button sends the delete request; the negative button
                        // and cancelling just dismiss the dialog.
                        cancelOrder(preOrderId);
                    }
                }).build().show();
            }
        });

        adapter.setOnPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListEntity order = orderList.get((int) v.getTag());
                // 支付订单
                transNo = order.getTransNo();
                // The channel that is actually requested comes from the user's choice in the
                // dialog.
                final String payPlat = order.getPayPlat();
                // 显示支付通道Dialog
                showPayChannelDialog(transNo, payPlat);
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        // Only onLoadMore does work here: it requests pageNo, which the previous full page has
        // already advanced. onRefresh stays empty because pull refresh is disabled below.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadOrders();
            }
        });

        mRecyclerView.setPullRefreshEnabled(false);// 屏蔽下拉刷新

        // SwipeRefresh initial
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light, android.R.color.holo_orange_light, R.color.colorPrimary);
        // Sets the pull distance, in pixels, needed to trigger onRefresh.
        mSwipeLayout.setDistanceToTriggerSync(400);

        // 刷新订单
        mSwipeLayout.setRefreshing(true);
        // This first load asks for page 1, since pageNo starts at 1.
        loadOrders();
    }

    /**
     * Sends one page request with the current pageNo, and the result goes to handleOrderList.
     * Without a network it shows the retry view, sends nothing and leaves pageNo unchanged.
     */
    public void loadOrders() {
        JSONObject param = new JSONObject();
        try {
            // Missing preferences become empty strings, so the request is still sent and the
            // server decides how to treat them.
            param.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            param.put("mobile", TaoApplication.getInstance().getPrefs().getString("userName", ""));
            param.put("type", "1");
            param.put("state", "00A");
            param.put("pageSize", pageSize);
            param.put("pageNo", pageNo);
            param.put("method", "zte.torderservices.torder.getOrderList");
        } catch (JSONException e) {
            // A JSONException only logs, and the request goes out with whatever fields were put
            // before it.
            e.printStackTrace();
        }
        // The availability check runs before every list request.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.post().url("http://m.transit-app.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.transit-app.example")
                    .addParams("param_json", param.toString()).build().execute(new ResponseCallback<OrderItemListEntity>(new GsonConverter()) {

                @Override
                public void onResponse(OrderItemListEntity response, int id) {
                    handleOrderList(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // Both indicators are stopped so neither spinner keeps running; the retry
                    // button restarts from page 1 through onRefresh.
                    mRecyclerView.loadMoreComplete();
                    mSwipeLayout.setRefreshing(false);
                    showVaryRetryMessage(true, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVaryMessage(true, null);
                            onRefresh();
                        }
                    });
                }

                // Example: a page-1 response of 10 rows clears the list, sets pageNo to 2 and
                // keeps load-more on. A following response of 4 rows appends them for 14 in all,
                // disables load-more and leaves pageNo at 2.
                public void handleOrderList(OrderItemListEntity response, int id) {
                    // Hides any message view left by an earlier error or empty state before the
                    // result is shown.
                    showVaryMessage(false, null);
                    String errorCode = response.getError_code();
                    String errorMessage = response.getError_msg();
                    // Only error code "0" counts as success; any other code keeps the current rows
                    // and toasts the server's message.
                    if ("0".equals(errorCode)) {
                        if (response.getOrderList() != null) {
                            // Page 1 means a fresh load, so old rows are dropped and load-more is
                            // turned back on in case an earlier short page disabled it.
                            if (pageNo == 1) {
                                mRecyclerView.setLoadingMoreEnabled(true);
                                orderList.clear();
                            }
                            // A page of 10 or more rows is treated as full and moves pageNo on; a
                            // shorter page marks the end of the list.
                            if (response.getOrderList().size() >= 10) {
                                pageNo = pageNo + 1;// 自动加1
                            } else {
                                mRecyclerView.setLoadingMoreEnabled(false);// 隐藏上拉加载更多
                            }
                            orderList.addAll(response.getOrderList());
                            adapter.notifyDataSetChanged();
                        }

                        // The empty view shows whenever no rows are held after this response,
                        // including a fresh load whose list came back null.
                        if (orderList == null || orderList.size() == 0) {
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVaryMessage(true, null);
                                    onRefresh();
                                }
                            });
                        }
                        // Finishes whichever indicator started this load, whether the swipe
                        // spinner or the load-more footer.
                        mRecyclerView.loadMoreComplete();
                        mSwipeLayout.setRefreshing(false);
                    } else {
                        mRecyclerView.loadMoreComplete();
                        mSwipeLayout.setRefreshing(false);
                        showToast(errorMessage);
                    }
                }
            });
        } else {
            // The retry button shows the message view and reloads from page 1.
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
        // Resetting to 1 makes handleOrderList clear the list before it adds the new first page.
        pageNo = 1;
        loadOrders();
    }

    // 显示支付方式选择列表
    private void showPayChannelDialog(final String orgTransNo, final String orgPayPlat) {
        // Two entries in fixed order: position 0 for WeChat and position 1 for Alipay.
        final MaterialSimpleListAdapter itemAdapter = new MaterialSimpleListAdapter(getActivity());
        itemAdapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("微信支付").icon(R.drawable.order_item_ico_wechat).backgroundColor(Color.WHITE).build());
        itemAdapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("支付宝支付").icon(R.drawable.order_item_ico_alipay).backgroundColor(Color.WHITE).build());
        new MaterialDialog.Builder(getActivity()).title("请选择支付方式").adapter(itemAdapter, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence charSequence) {
                dialog.dismiss();
                MaterialSimpleListItem item = (MaterialSimpleListItem) itemAdapter.getItem(position);
                // Depends on the item's toString giving back its label; a label that matches
                // neither branch sends no pay request.
                if ("微信支付".equals(item.toString())) {
                    requestPay(orgTransNo, "WZIPAY");

                } else if ("支付宝支付".equals(item.toString())) {
                    requestPay(orgTransNo, "ALIPAY");
                }
            }
        }).show();
    }

    /**
     * Asks the server to prepare payment for the transaction on the chosen platform and hands the
     * returned fields to the matching SDK. The loading dialog stays up until a response or an
     * error arrives.
     */
    private void requestPay(String orgTransNo, final String orgPayPlat) {
        loadingDialog.show();
        JSONObject param = new JSONObject();
        try {
            param.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            param.put("payType", "3");
            param.put("payPlat", orgPayPlat);// 微信："WZIPAY", 支付宝："ALIPAY"
            param.put("transNo", orgTransNo);// 交易单号
            param.put("orderType", "0");
            param.put("method", "zte.torderservices.torder.pay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.transit-app.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson").
                addHeader("h_domain", "m.transit-app.example").addParams("param_json", param.toString())
                .build().execute(new ResponseCallback<PayEntity>(new GsonConverter()) {

            @Override
            public void onResponse(PayEntity response, int id) {
                handlePayResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // On error the dialog is closed if it is still showing and no message is shown.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            public void handlePayResult(PayEntity response, int id) {
                loadingDialog.dismiss();
                String errorCode = response.getError_code();
                String errorMessage = response.getError_msg();
                if ("0".equals(errorCode)) {
                    // orgPayPlat is the platform this request was sent for, so the branch follows
                    // the user's choice rather than the response. If neither value matches, a
                    // successful response starts no payment.
                    if ("WZIPAY".equals(orgPayPlat)) {
                        String appid = response.getAppid();
                        String partnerId = response.getPartnerId();
                        String prepayId = response.getPrepayId();
                        String noncestr = response.getNoncestr();
                        String timestamp = response.getTimestamp();
                        String packageValue = response.getAppPackage();
                        String sign = response.getAppSign();
                        // A fixed string sent as the WeChat request's extData.
                        String ExtData = "app data";
                        // 调用微信支付
                        payWithWechat(appid, partnerId, prepayId, noncestr, timestamp, packageValue, sign, ExtData);
                    } else if ("ALIPAY".equals(orgPayPlat)) {
                        // 调用支付宝支付
                        payWithAlipay(response.getPayInfo());
                    }
                } else {
                    showToast(errorMessage);
                }
            }

        });
    }

    /**
     * 支付宝支付业务
     */
    public void payWithAlipay(final String orgPayInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result string returns to the main thread through mHandler with what set to 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(orgPayInfo, true);
                Message msg = new Message();
                msg.what = 1;// 支付宝支付结果
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {// 页面已关闭
                return;
            }
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw string from PayTask into its fields, including the
                    // status read below.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    // Status 9000 reloads the list in place, and 8000 only shows a toast and
                    // stays. Every other status shows a toast and opens AllOrderActivity.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // 刷新订单列表
                        mSwipeLayout.setRefreshing(true);
                        onRefresh();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(getActivity(), "订单支付失败,即将返回订单列表", Toast.LENGTH_SHORT).show();
                        openActivity(AllOrderActivity.class);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(getActivity(), "支付取消,即将返回订单列表", Toast.LENGTH_SHORT).show();
                        openActivity(AllOrderActivity.class);
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        Toast.makeText(getActivity(), "网络连接出错,即将返回订单列表", Toast.LENGTH_SHORT).show();
                        openActivity(AllOrderActivity.class);
                    } else {
                        // 其它值判断为支付失败
                        Toast.makeText(getActivity(), "支付不成功,即将返回订单列表", Toast.LENGTH_SHORT).show();
                        openActivity(AllOrderActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    protected void payWithWechat(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                                 String packageValue, String sign, String extData) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
        // Both the API object and the registration use the app id that the server returned for
        // this payment.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;// 此处为app申请的appId
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData; // optional
        // sendReq only hands the request to WeChat; the outcome comes back later as the WECHAT_PAY
        // broadcast, which wechatPayReceiver handles.
        api.sendReq(req);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orgId) {
        // Sends a removeOrder call for the given order id. On success it reloads from page 1 so
        // the removed row disappears; on failure it toasts the server's message.
        loadingDialog.show();
        JSONObject param = new JSONObject();
        try {
            param.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            param.put("orderId", orgId);
            param.put("method", "zte.torderservices.torder.removeOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.transit-app.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.transit-app.example")
                .addParams("param_json", param.toString()).build().execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {

            @Override
            public void onResponse(BaseEntity response, int id) {
                handleCancelResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // On a network error the dialog is closed and the list is left unchanged.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            public void handleCancelResult(BaseEntity response, int id) {
                loadingDialog.dismiss();
                String errorCode = response.getError_code();
                String errorMessage = response.getError_msg();
                if ("0".equals(errorCode)) {
                    showToast("订单取消成功!");
                    mSwipeLayout.setRefreshing(true);
                    onRefresh();
                } else {
                    showToast(errorMessage);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK reloads; a back press normally gives RESULT_CANCELED,
        // which leaves the list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Receives broadcasts for the WECHAT_PAY action. errorCode "0" goes to onWechatPaySuccess, and
     * any other value, including a missing extra, goes to onWechatPayFailure.
     */
    private BroadcastReceiver wechatPayReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String errorCode =intent.getStringExtra("errorCode");

            LogUtil.logWithTag("action", action);
            // The filter admits only this action, so this check passes for each broadcast the
            // receiver gets.
            if (action.equals("com.zalvetia.taobusticket.action.WECHAT_PAY")) {
                // "0" 表示支付成功
                if ("0".equals(errorCode)) {
                    onWechatPaySuccess();
                } else  {
                    onWechatPayFailure();
                }
            }
        }
    };

    /**
     * Reloads from page 1 with the spinner showing, so the order's new state comes from the server
     * rather than from the broadcast.
     */
    protected void onWechatPaySuccess() {
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Does the same reload as the success path, so a failed or cancelled payment still refreshes
     * the list.
     */
    protected void onWechatPayFailure() {
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onCreateView registered on the same activity.
        getActivity().unregisterReceiver(wechatPayReceiver);
    }

}
