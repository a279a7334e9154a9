/*
 * Shows the signed-in user's bus ticket orders in a paged list and handles the actions on each
 * order: paying, choosing seats online, signing in to get an electronic ticket, and navigating to
 * the boarding stop with an installed map app. Every server call is a form POST of a JSON string
 * in param_json to one router endpoint, with the method name inside the JSON and the session id
 * read from app preferences. loadOrders fills the shared orderList page by page; onRefresh resets
 * pageNo to 1, and a full page advances it. A refresh follows the swipe gesture, the fragment
 * being shown again, returns from the seat and e-ticket screens, and payment outcomes. Payments go
 * through showPayChooser and requestPay, then either the Alipay PayTask on a worker thread
 * reporting through mHandler, or a WeChat PayReq whose result comes back as a broadcast to
 * wechatPayReceiver.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.CheckTicketDosignEntity;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.bean.PayEntity;
import com.zalvetia.taobusticket.bean.PayResult;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.activity.EticketActivity;
import com.zalvetia.taobusticket.ui.activity.SeatOnlineActivity;
import com.zalvetia.taobusticket.ui.adapter.TicketListAdapter;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.util.MapNavigator;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.StringUtils;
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
 * The host activity must implement OnQueryListener, because onAttach throws otherwise. The list
 * uses SwipeRefreshLayout for pull-to-refresh and XRecyclerView only for loading more pages.
 */
public class RidingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @BindView(R.id.recyclerview_ticket_list)
    XRecyclerView mRecyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.ll_empty_source)
    LinearLayout mEmptySourceLayout;

    @BindView(R.id.btn_go_buy)
    AppCompatButton mBtnGoBuy;

    @BindView(R.id.ll_trip)
    LinearLayout mLlTrip;

    /**
     * One dialog shared by signOrder and requestPay. It is shown before each of those requests and
     * dismissed in their response and error callbacks.
     */
    private LoadingDialog loadingDialog;
    private View view;
    private LinearLayoutManager layoutManager;
    /**
     * The one list instance handed to TicketListAdapter in initView. loadOrders only clears and
     * appends to it, then calls notifyDataSetChanged, so row positions used as click tags index
     * into it.
     */
    private List<OrderItemListEntity.OrderListEntity> orderList;
    private TicketListAdapter ticketAdapter;
    /**
     * The 1-based page number of the next request. onRefresh resets it to 1, and onOrderListResult
     * increments it only after a page of at least 10 rows.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as pageSize. Its value matches the literal 10 that onOrderListResult uses
     * to decide whether more pages may exist.
     */
    private int pageSize = 10;


    /**
     * 创建当前fragment
     */
    public static RidingFragment newInstance(String param) {
        // The param string is stored in the fragment arguments under the key "agrs1", spelled
        // exactly as written.
        RidingFragment fragment = new RidingFragment();

        // 传递参数
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", param);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initVaryView and initView, since both use the bound views.
        // initVaryView also has to run before initView, because initView starts loadOrders, which
        // may call the showVary methods.
        view = inflater.inflate(R.layout.fragment_riding, container, false);
        //绑定ButterKnife
        ButterKnife.bind(this, view);

        //初始化变换视图
        initVaryView(mLlTrip);

        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again after being hidden, it shows the spinner
        // and reloads from page 1.
        if (!hidden) {//show
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }


    /**
     * Builds the loading dialog, registers the WeChat pay receiver, and wires the three adapter
     * click listeners. It then starts the first load with the refresh spinner already on.
     */
    private void initView() {
        loadingDialog = new LoadingDialog(
                getActivity(), getString(R.string.view_loading));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvetia.taobusticket.action.WECHAT_PAY");
        // Registered on the activity here and unregistered in onDestroy, so payment broadcasts
        // reach this fragment for as long as it exists.
        getActivity().registerReceiver(wechatPayReceiver, intentFilter);

        mBtnGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // queryListener is set in onAttach, which runs before onCreateView, so it is
                // non-null by the time this button can be clicked.
                queryListener.jumpToBuyTicket("跳转购票页");
            }
        });


        layoutManager = new LinearLayoutManager(getActivity());
        float dapMenuBottomPadding = 24;
        // Converts 24dp to pixels for the spinner's end offset; on a screen with density 3.0 this
        // gives 72px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dapMenuBottomPadding, getResources().getDisplayMetrics()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orderList = new ArrayList<>();
        ticketAdapter = new TicketListAdapter(getActivity(), orderList);
        ticketAdapter.setChooseSeatListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag must be an Integer position into orderList; the cast
                // fails on any other tag.
                final OrderItemListEntity.OrderListEntity order = orderList.get((Integer) view.getTag());

                // Pay status "1" or "2" is treated as not yet paid: the dialog asks the user to
                // pay first, and its positive button opens the payment chooser. Any other status
                // goes straight to seat selection.
                if ("1".equals(order.getPayStatus()) || "2".equals(order.getPayStatus())) {
                    new MaterialDialog.Builder(getActivity())
                            .contentGravity(GravityEnum.CENTER)
                            .content("亲,如需在线选座,请先完成订单支付哦.")
                            .positiveText("去支付")
                            .positiveColor(getResources().getColor(R.color.main_blue))
                            .negativeColor(getResources().getColor(R.color.main_black))
                            .negativeText("再等等吧")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    dialog.dismiss();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    showPayChooser(order.getTransNo(), "");
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tripDate", order.getTripDate());
                    bundle.putString("tripInstId", order.getTripInstId());
                    bundle.putString("areaId",order.getAreaId());
                    bundle.putString("orderId", order.getOrderId());
                    bundle.putString("ticketNum",order.getTicketNum());
                    // Request code 1000 makes onActivityResult refresh only when the seat screen
                    // returns RESULT_OK.
                    openActivityForResultWithBundle(SeatOnlineActivity.class,1000, bundle);
                }
            }
        });
        ticketAdapter.setCheckTicketListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OrderItemListEntity.OrderListEntity order = orderList.get((Integer) view.getTag());
                // Logs the whole order, serialized with Gson, under the tag "trace".
                Log.d("trace", new Gson().toJson(order));

                // This is the same payment gate as for seat selection, so no e-ticket is offered
                // for status "1" or "2".
                if ("1".equals(order.getPayStatus()) || "2".equals(order.getPayStatus())) {
                    new MaterialDialog.Builder(getActivity())
                            .contentGravity(GravityEnum.CENTER)
                            .content("亲,如需获取电子车票,请先完成订单支付哦.")
                            .positiveText("去支付")
                            .positiveColor(getResources().getColor(R.color.main_blue))
                            .negativeColor(getResources().getColor(R.color.main_black))
                            .negativeText("再等等吧")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    dialog.dismiss();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    showPayChooser(order.getTransNo(), "");
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else if ("3".equals(order.getPayStatus())) {
                    // For pay status "3", status "1" first needs a sign-in through signOrder, and
                    // status "2" opens the e-ticket directly. Any other status, or any other pay
                    // status, does nothing on click.
                    if (order.getStatus().equals("1")) {
                        // otherSysIsCancel "1" shows a plain confirmation, "0" shows a
                        // confirmation with a code input, and any other value shows no dialog.
                        if (order.getOtherSysIsCancel().equals("1")){

                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .contentGravity(GravityEnum.CENTER)
                                    .content("1、本电子车票用于向司乘人员出示，作乘车凭证使用。\n2、请您在确定到达上车地点后方可出示，一旦出示后即视为已成功乘车，不可再做退票改签!")
                                    .positiveText("马上出示")
                                    .positiveColor(getResources().getColor(R.color.main_blue))
                                    .negativeColor(getResources().getColor(R.color.main_black))
                                    .negativeText("再等等吧")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                            // An empty code makes signOrder leave validateCode out
                                            // of the request.
                                            signOrder(order, "");
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();


                        }else if (order.getOtherSysIsCancel().equals("0")){

                            new MaterialDialog.Builder(getActivity())
                                    .title("温馨提示")
                                    .contentGravity(GravityEnum.CENTER)
                                    .content("1、本电子车票用于向司乘人员出示，作乘车凭证使用。\n2、请您在确定到达上车地点后方可出示，一旦出示后即视为已成功乘车，不可再做退票改签!\n3、请输入对应的验票码:")
                                    .positiveText("马上出示")
                                    .positiveColor(getResources().getColor(R.color.main_blue))
                                    .negativeColor(getResources().getColor(R.color.main_black))
                                    .negativeText("再等等吧")
                                    .inputRange(4, 4)
                                    .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL)
                                    .input("", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                            signOrder(order, input.toString());
                                            dialog.dismiss();
                                        }
                                    })
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        }


                    } else if (order.getStatus().equals("2")) {
                        // The ticket is already signed, so it opens the e-ticket with request code
                        // 1001, and onActivityResult then refreshes whatever the result.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderEntity", order);
                        openActivityForResultWithBundle(EticketActivity.class, 1001, bundle);
                    }

                }


            }
        });
        ticketAdapter.setTakeBusListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderItemListEntity.OrderListEntity order = orderList.get((Integer) view.getTag());
                // Only map apps found on the device are offered. If none are found, the user gets
                // a toast and no dialog appears.
                List<String> packageNames = StringUtils.getInstalledMapPackages(getActivity());
                if (packageNames.size() > 0) {
                    showMapChooser(packageNames, order);
                } else {
                    showToast("没有安装任何地图应用！");
                }
            }
        });
        mRecyclerView.setAdapter(ticketAdapter);

        //设置个性化loading
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses loadOrders with the current pageNo, which the last full page
                // already advanced.
                loadOrders();
            }
        });
        // XRecyclerView's own pull-to-refresh is disabled, so the empty onRefresh above never
        // fires, and pulling down is handled only by mSwipeLayout.
        mRecyclerView.setPullRefreshEnabled(false);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                R.color.colorPrimary);
        // The user must drag 400 before a swipe triggers onRefresh.
        mSwipeLayout.setDistanceToTriggerSync(400);
        // The spinner is turned on before the first load; every outcome of loadOrders turns it off
        // again.
        mSwipeLayout.setRefreshing(true);

        //请求数据
        loadOrders();

    }

    /**
     * Posts the doSign request for one order, sending the order's trip date, pay status, contact
     * phone and otherSysIsCancel. On error_code "0" it opens EticketActivity with request code
     * 1001, so returning from it reloads the list.
     */
    private void signOrder(final OrderItemListEntity.OrderListEntity order, String inputCode) {
        loadingDialog.show();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userSessionId",
                    TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObj.put("orderId", order.getOrderId());
            jsonObj.put("classDay", order.getTripDate());
            jsonObj.put("hasPay", order.getPayStatus());
            jsonObj.put("mobile", order.getOnContactTel());
            jsonObj.put("loginKey", "自助签到");
            jsonObj.put("type", "0");
            // validateCode is included only when the user typed a code, which happens only in the
            // otherSysIsCancel "0" dialog.
            if (!inputCode.equals("")){
                jsonObj.put("validateCode", inputCode);
            }
            jsonObj.put("otherSysIsCancel", order.getOtherSysIsCancel());
            jsonObj.put("signType", "1");
            jsonObj.put("method", "zte.torderservices.torder.waiter.doSign");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Every request in this class uses the same endpoint and h_domain header. The body is the
        // single form field param_json, holding the JSON above as a string.
        OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachline.example")
                .addParams("param_json", jsonObj.toString())
                .build().execute(new ResponseCallback<CheckTicketDosignEntity>(new GsonConverter()) {
            @Override
            public void onResponse(CheckTicketDosignEntity response, int id) {
                onSignResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error only the dialog is dismissed, and the user sees no message.
                e.printStackTrace();
                loadingDialog.dismiss();
            }

            public void onSignResult(CheckTicketDosignEntity response, int id) {
                loadingDialog.dismiss();
                if ("0".equals(response.getError_code())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderEntity", order);
                    openActivityForResultWithBundle(EticketActivity.class, 1001, bundle);
                } else {//失败
                    // If getError_msg returns null, String.valueOf turns it into the text "null"
                    // instead of throwing.
                    showToast(String.valueOf(response.getError_msg()));
                }
            }
        });
    }

    /**
     * 车票列表
     */
    public void loadOrders() {
        // The empty placeholder is hidden at the start and shown again only if a successful
        // response leaves orderList empty.
        mEmptySourceLayout.setVisibility(View.GONE);

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userSessionId",
                    TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObj.put("mobile", TaoApplication.getInstance().getPrefs().getString("userName", ""));
            jsonObj.put("type", "0");
            jsonObj.put("pageSize", pageSize);
            jsonObj.put("pageNo", pageNo);
            jsonObj.put("method", "zte.torderservices.torder.getOrderList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When offline, no request is sent. Instead the retry view appears, and clicking it shows
        // the loading message and calls loadOrders again.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachline.example")
                    .addParams("param_json", jsonObj.toString())
                    .build().execute(new ResponseCallback<OrderItemListEntity>(new GsonConverter()) {
                @Override
                public void onResponse(OrderItemListEntity response, int id) {
                    onOrderListResult(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    mRecyclerView.loadMoreComplete();
                    mSwipeLayout.setRefreshing(false);
                    // A failed request stops both indicators and offers a retry. The retry keeps
                    // the current pageNo, so a failed load-more retries the same page.
                    showVaryRetryMessage(true, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVaryMessage(true, null);
                            loadOrders();
                        }
                    });
                }

                // Example: on refresh, pageNo is 1 and the server returns 10 rows, so the list is
                // cleared, load-more is enabled, pageNo becomes 2 and 10 rows show. A following
                // load-more that returns 4 rows appends to give 14 rows, disables load-more and
                // leaves pageNo at 2.
                public void onOrderListResult(OrderItemListEntity response, int id) {
                    showVaryMessage(false, null);
                    if ("0".equals(response.getError_code())) {
                        // A null orderList in the response leaves the current rows untouched, but
                        // the empty check below still runs.
                        if (response.getOrderList() != null) {
                            if (pageNo == 1) {
                                mRecyclerView.setLoadingMoreEnabled(true);
                                // The list is cleared only when page 1 arrives, not when the
                                // refresh starts, so old rows stay visible during a refresh.
                                orderList.clear();
                            }
                            if (response.getOrderList().size() >= 10) {
                                pageNo++;
                            } else {
                                mRecyclerView.setLoadingMoreEnabled(false);
                            }
                            orderList.addAll(response.getOrderList());
                            ticketAdapter.notifyDataSetChanged();
                        }

                        if (orderList == null || orderList.size() == 0){
                            mEmptySourceLayout.setVisibility(View.VISIBLE);
                        }

                        mRecyclerView.loadMoreComplete();
                        mSwipeLayout.setRefreshing(false);
                    } else {//失败
                        mRecyclerView.loadMoreComplete();
                        mSwipeLayout.setRefreshing(false);
                        showToast(response.getError_msg());
                    }
                }
            });
        } else {
            mSwipeLayout.setRefreshing(false);
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVaryMessage(true, null);
                    loadOrders();
                }
            });
        }
    }

    /**
     * Adds one item for each of the four recognized map packages and skips any other package. The
     * dialog can therefore be empty if the installed apps include none of these four.
     */
    public void showMapChooser(List<String> packageNames, final OrderItemListEntity.OrderListEntity order) {
        final MaterialSimpleListAdapter dulAdapter = new MaterialSimpleListAdapter(getActivity());
        for (int i = 0; i < packageNames.size(); i++) {
            if ("com.baidu.BaiduMap".equals(packageNames.get(i))) {
                dulAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("百度地图")
                        .icon(R.drawable.icon_baidu_map)
                        .backgroundColor(Color.WHITE)
                        .build());
            } else if ("com.autonavi.minimap".equals(packageNames.get(i))) {
                dulAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("高德地图")
                        .icon(R.drawable.icon_ali_map)
                        .backgroundColor(Color.WHITE)
                        .build());
            } else if ("com.tencent.map".equals(packageNames.get(i))) {
                dulAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("腾讯地图")
                        .icon(R.drawable.icon_tecent_map)
                        .backgroundColor(Color.WHITE)
                        .build());
            } else if ("com.google.android.apps.maps".equals(packageNames.get(i))) {
                dulAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("谷歌地图")
                        .icon(R.drawable.icon_google_map)
                        .backgroundColor(Color.WHITE)
                        .build());
            }
        }
        new MaterialDialog.Builder(getActivity())
                .title("选择以下方式找到线路")
                .adapter(dulAdapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        dialog.dismiss();
                        // The chosen item is matched by its toString against the label text used
                        // when it was added, so labels here and above must stay identical.
                        MaterialSimpleListItem dulItem = (MaterialSimpleListItem) dulAdapter.getItem(which);
                        if ("百度地图".equals(dulItem.toString())) {
                            // Baidu navigation gets the order's lat/lng, while Amap and Tencent
                            // get gdLat/gdLng. The start point is read from the "Latitude" and
                            // "Longitude" preferences.
                            MapNavigator.startBaiduNavigation(getActivity(), "当前位置", order.getOnStopName(),
                                    TaoApplication.getInstance().getPrefs().getString("Latitude"),
                                    TaoApplication.getInstance().getPrefs().getString("Longitude"),
                                    order.getLat(), order.getLng());
                        } else if ("高德地图".equals(dulItem.toString())) {
                            MapNavigator.startAmapNavigation(getActivity(),
                                    "coachline", "当前位置", order.getOnStopName(),
                                    TaoApplication.getInstance().getPrefs().getString("Latitude"),
                                    TaoApplication.getInstance().getPrefs().getString("Longitude"),
                                    order.getGdLat(), order.getGdLng());
                        } else if ("腾讯地图".equals(dulItem.toString())) {
                            MapNavigator.startQqNavigation(getActivity(), "当前位置", order.getOnStopName(),
                                    TaoApplication.getInstance().getPrefs().getString("Latitude"),
                                    TaoApplication.getInstance().getPrefs().getString("Longitude"),
                                    order.getGdLat(), order.getGdLng());
                        } else if ("谷歌地图".equals(dulItem.toString())) {
                            // The Google branch passes only the destination, without a start point
                            // or stop name.
                            MapNavigator.startGoogleNavigation(getActivity(), order.getLat(), order.getLng());
                        }

                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the e-ticket screen always refreshes without turning on the spinner. The
        // seat screen refreshes, with the spinner, only on RESULT_OK.
        if (requestCode == 1001) {
            onRefresh();
        }else if ( requestCode == 1000 && resultCode == Activity.RESULT_OK ){
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    //固定刷新方法
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onOrderListResult clear the list and re-enable load-more.
        pageNo = 1;
        loadOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast while the fragment attaches, so the buy button never runs without a listener.
        if (activity instanceof OnQueryListener) {
            this.queryListener = (OnQueryListener) activity;
        } else {
            throw new IllegalStateException("Acitivty必须实现接口onQueryListener");
        }
    }

    private OnQueryListener queryListener;

    /**
     * Implemented by the host activity to switch to the ticket-buying page; the key passed is a
     * fixed label.
     */
    public interface OnQueryListener {
        void jumpToBuyTicket(String key);
    }

    /**
     * Offers exactly two payment methods and matches the choice by label text. WeChat maps to
     * payPlat "WZIPAY" and Alipay to "ALIPAY".
     */
    private void showPayChooser(final String transNo, final String bankAccount) {
        final MaterialSimpleListAdapter dulAdapter = new MaterialSimpleListAdapter(getActivity());
        dulAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("微信支付")
                .icon(R.drawable.order_item_ico_wechat)
                .backgroundColor(Color.WHITE)
                .build());
        dulAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("支付宝支付")
                .icon(R.drawable.order_item_ico_alipay)
                .backgroundColor(Color.WHITE)
                .build());
        new MaterialDialog.Builder(getActivity())
                .title("请选择支付方式")
                .adapter(dulAdapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        dialog.dismiss();
                        MaterialSimpleListItem dulItem = (MaterialSimpleListItem) dulAdapter.getItem(which);
                        if ("微信支付".equals(dulItem.toString())) {
                            requestPay(transNo, "WZIPAY");
                        } else if ("支付宝支付".equals(dulItem.toString())) {
                            requestPay(transNo, "ALIPAY");
                        }

                    }
                })
                .show();
    }

    /**
     * Asks the server to start payment for a transaction number. On error_code "0", payPlat
     * decides whether the response fields go into a WeChat PayReq or the Alipay payInfo string.
     */
    private void requestPay(String transNo, final String payPlat) {
        Log.d("trace", " transNo: " + transNo);
        loadingDialog.show();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userSessionId",
                    TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObj.put("payType", "3");
            jsonObj.put("payPlat", payPlat);
            jsonObj.put("transNo", transNo);
            jsonObj.put("orderType", "0");
            jsonObj.put("method", "zte.torderservices.torder.pay");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpUtils.post().url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachline.example")
                .addParams("param_json", jsonObj.toString())
                .build().execute(new ResponseCallback<PayEntity>(new GsonConverter()) {
            @Override
            public void onResponse(PayEntity response, int id) {
                onPayResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // On an error the dialog is dismissed only if it is still showing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            public void onPayResult(PayEntity response, int id) {
                loadingDialog.dismiss();
                Log.d("trace", "pay error_code: " + response.getError_code());
                if ("0".equals(response.getError_code())) {
                    if ("WZIPAY".equals(payPlat)) {
                        String appid = response.getAppid(); //公众账号ID
                        String partnerid = response.getPartnerId(); //商户号
                        String prepayid = response.getPrepayId(); //-预支付交易会话 ID
                        String noncestr = response.getNoncestr(); //-随机字符串
                        String timestamp = response.getTimestamp(); //-时间戳
                        String packageValue = response.getAppPackage(); //-扩展字段
                        String sign = response.getAppSign(); //-签名
                        // The fixed text "app data" is passed as extData on the WeChat request.
                        payByWechat(appid, partnerid, prepayid, noncestr, timestamp, packageValue, sign, "app data");

                    } else if ("ALIPAY".equals(payPlat)) {
                        payByAlipay(response.getPayInfo());
                    }

                } else {//失败提示
                    showToast(response.getError_msg());
                }
            }
        });
    }

    /**
     * Listens for the WECHAT_PAY action. An errorCode extra of "0" counts as success and any other
     * value, including a missing one, counts as failure. Both outcomes currently lead to a
     * refresh.
     */
    private BroadcastReceiver wechatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String errorCode = intent.getStringExtra("errorCode");
            LogUtil.logWithTag("action", action);
            if (action.equals("com.zalvetia.taobusticket.action.WECHAT_PAY")) {
                if ("0".equals(errorCode)) {
                    onPaySuccess();
                } else {
                    onPayFailed();
                }
            }
        }
    };

    /**
     * A protected hook that subclasses may override; here success simply reloads the list from
     * page 1.
     */
    protected void onPaySuccess() {
        onRefresh();
    }

    /**
     * Also reloads, so the list reflects the server's payment state after any WeChat outcome.
     */
    protected void onPayFailed() {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, while getActivity still returns the
        // activity it was registered on.
        getActivity().unregisterReceiver(wechatPayReceiver);
        super.onDestroy();
    }

    /**
     * 支付宝支付
     */
    public void payByAlipay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string comes back to the UI through mHandler as message 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument constructor while the fragment is being constructed, so it
     * handles messages on that thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The pay thread can finish after the fragment is detached; returning here avoids
            // calling getActivity when it would be null.
            if (!isAdded()) {// 页面已关闭
                return;
            }
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw result string; the value returned by getResult is
                    // not used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        onRefresh();
                    } else {
                        // Status "8000" also refreshes, because its toast says the result is still
                        // being confirmed. The other failure codes only show a toast and leave the
                        // list as it is.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                            onRefresh();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(getActivity(), "订单支付失败", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(getActivity(), "网络连接出错", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getActivity(), "支付不成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //微信支付
    protected void payByWechat(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String sign, String extData) {
        // Registers the appid from the server response, then sends a PayReq built from the signed
        // server fields. This method returns nothing about the outcome, which reaches this
        // fragment only through wechatPayReceiver.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appid);
        api.registerApp(appid);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;//商户号
        request.prepayId= prepayid;//预支付交易会话
        request.nonceStr= noncestr;//随机字符串
        request.timeStamp= timestamp;//时间戳
        request.packageValue = packageValue;//扩展字段
        request.sign= sign;  //签名
        request.extData = extData; // optional

        api.sendReq(request);
    }
}
