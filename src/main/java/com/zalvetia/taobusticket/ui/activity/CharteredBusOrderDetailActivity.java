/*
 * Shows the details of one chartered-bus reservation and lets the user pay the amount currently
 * due through WeChat or Alipay. onCreate binds the views, registers a receiver for the WeChat
 * payment broadcast, attaches empty list adapters and calls loadOrderDetail. loadOrderDetail posts
 * the reservation ID from the launching intent. On a response with error code "0" it keeps the
 * result in orderDetail and fills the screen through initView, updatePriceViews and
 * updateTipsText. The pay button opens a channel chooser, and requestPay asks the server for
 * payment parameters. It hands them to the WeChat SDK, or to an Alipay task on a worker thread
 * whose result returns to mHandler on the main thread. orderDetail is the state that every render
 * and pay step reads.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.alipay.sdk.app.PayTask;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.CharteredOrderItemDetailEntity;
import com.zalvetia.taobusticket.bean.PayEntity;
import com.zalvetia.taobusticket.bean.PayResult;
import com.zalvetia.taobusticket.util.DateUtil;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.CharteredBusOrderDetailStopInfoAdapter;
import com.zalvetia.taobusticket.ui.adapter.VehicleInfoAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.view.WrapHeightListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CharteredBusOrderDetailActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.ll_round_trip)
    LinearLayout llRoundTrip;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.lly_driver_info)
    LinearLayout llyDriverInfo;
    @BindView(R.id.tv_argee_deal)
    TextView tvArgeeDeal;
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.iv_round_line)
    ImageView ivRoundLine;
    @BindView(R.id.tv_arrival_city)
    TextView tvArrivalCity;
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_arrival_addr)
    TextView tvArrivalAddr;
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @BindView(R.id.tv_order_start_arrival_time)
    TextView tvOrderStartArrivalTime;
    @BindView(R.id.tv_chose_car)
    TextView tvChoseCar;
    @BindView(R.id.tv_take_car_toll)
    TextView tvTakeCarToll;
    @BindView(R.id.whlv_car_info)
    WrapHeightListView whlvCarInfo;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_go_price)
    TextView tvGoPrice;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_linkman)
    TextView tvLinkman;
    @BindView(R.id.lly_booking_info)
    LinearLayout llyBookingInfo;
    @BindView(R.id.tv_pre_price)
    TextView tvPrePrice;
    @BindView(R.id.tv_trip_date)
    TextView tvTripDate;
    @BindView(R.id.rl_reback_date)
    RelativeLayout rlRebackDate;
    @BindView(R.id.tv_reback_date)
    TextView tvRebackDate;
    @BindView(R.id.tv_order_reback_time)
    TextView tvOrderRebackTime;
    @BindView(R.id.tv_order_reback_arrival_time)
    TextView tvOrderRebackArrivalTime;
    @BindView(R.id.tv_back_price)
    TextView tvBackPrice;
    @BindView(R.id.tv_total_price_status)
    TextView tvTotalPriceStatus;
    @BindView(R.id.tv_pre_price_status)
    TextView tvPrePriceStatus;
    @BindView(R.id.tv_go_price_status)
    TextView tvGoPriceStatus;
    @BindView(R.id.tv_back_price_status)
    TextView tvBackPriceStatus;
    @BindView(R.id.tv_tips_content)
    TextView tvTipsContent;
    @BindView(R.id.rly_go_price)
    RelativeLayout rlyGoPrice;
    @BindView(R.id.rly_back_price)
    RelativeLayout rlyBackPrice;
    @BindView(R.id.tv_go_stop_info)
    TextView tvGoStopInfo;
    @BindView(R.id.whlv_go_stop_info)
    WrapHeightListView whlvGoStopInfo;
    @BindView(R.id.tv_back_stop_info)
    TextView tvBackStopInfo;
    @BindView(R.id.whlv_back_stop_info)
    WrapHeightListView whlvBackStopInfo;
    @BindView(R.id.rly_reback_arrival_time)
    RelativeLayout rlyRebackArrivalTime;
    @BindView(R.id.rly_reback__time)
    RelativeLayout rlyRebackTime;
    @BindView(R.id.rly_road_price)
    RelativeLayout rlyRoadPrice;
    @BindView(R.id.tv_road_price)
    TextView tvRoadPrice;
    @BindView(R.id.tv_road_price_status)
    TextView tvRoadPriceStatus;

    /**
     * Null until the first response arrives. It is stored even when the response carries an error
     * code, which is why onBtnPayClick checks the error code again.
     */
    private CharteredOrderItemDetailEntity orderDetail;

    /**
     * One dialog is shared by the detail load and the pay request. Each of their callbacks
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * The same list instance is handed to carInfoAdapter. initView clears and refills it in place
     * and then notifies the adapter, instead of replacing the list the adapter holds.
     */
    private List<CharteredOrderItemDetailEntity.VehicleListBean> carList;
    private VehicleInfoAdapter carInfoAdapter;

    /**
     * Outbound and return stop lists, which the two stop adapters wrap in the same in-place way as
     * carList.
     */
    private List<CharteredOrderItemDetailEntity.StationsMapBean.SingleStationsBean> goStopList;
    private List<CharteredOrderItemDetailEntity.StationsMapBean.SingleStationsBean> backStopList;
    private CharteredBusOrderDetailStopInfoAdapter goStopAdapter;
    private CharteredBusOrderDetailStopInfoAdapter backStopAdapter;
    /**
     * Receives the WeChat payment result as a broadcast with an "errorCode" extra. "0" counts as
     * success; any other value, including a missing extra, counts as failure.
     */
    private BroadcastReceiver wechatPayReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String errorCode = intent.getStringExtra("errorCode");
            LogUtil.logWithTag("action", action);

            // The intent filter registers only this action, and this check ignores any other
            // action that reaches the receiver.
            if (action.equals("com.zalvetia.taobusticket.action.WECHAT_PAY")) {
                if ("0".equals(errorCode)) {
                    onWechatPaySuccess();
                } else {
                    onWechatPayFailure();
                }
            }

        }

    };
    /**
     * The order transaction number of the last pay attempt, taken from the reservation when the
     * pay button is clicked.
     */
    private String transNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_bus_order_detail);
        ButterKnife.bind(this);
        setupTitleBar("包车订单详情", true,false);
        // The result is set up front and never changed in this class. The calling screen therefore
        // gets RESULT_OK however this screen closes.
        setResult(RESULT_OK);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvetia.taobusticket.action.WECHAT_PAY");
        // Registered here and unregistered in onDestroy, so payment broadcasts are handled for the
        // whole life of the activity.
        this.registerReceiver(wechatPayReceiver, intentFilter);

        // moreImageView and setNavigationClickListener come from the base activity. The back
        // navigation simply closes this screen.
        moreImageView.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMenu(CharteredBusOrderDetailActivity.this, moreImageView);

            }
        }));
        setNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog is shown before the request starts. Every branch of loadOrderDetail dismisses
        // it, including the no-network branch.
        loadingDialog = new LoadingDialog(CharteredBusOrderDetailActivity.this, getString(R.string.view_loading));
        loadingDialog.show();

        // Each embedded list is made non-focusable so it does not take focus from the surrounding
        // layout. It gets an adapter over an empty list that initView fills later.
        whlvCarInfo.setFocusable(false);
        carList = new ArrayList<>();
        carInfoAdapter = new VehicleInfoAdapter(this, carList);
        whlvCarInfo.setAdapter(carInfoAdapter);

        whlvGoStopInfo.setFocusable(false);
        goStopList = new ArrayList<>();
        goStopAdapter = new CharteredBusOrderDetailStopInfoAdapter(this, goStopList);
        whlvGoStopInfo.setAdapter(goStopAdapter);

        whlvBackStopInfo.setFocusable(false);
        backStopList = new ArrayList<>();
        backStopAdapter = new CharteredBusOrderDetailStopInfoAdapter(this, backStopList);
        whlvBackStopInfo.setAdapter(backStopAdapter);
        // Loading comes last because the response handler writes into the lists and adapters
        // created above.
        loadOrderDetail();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * even though the Alipay result comes from a worker thread. Message what = 1 carries the raw
     * Alipay result string.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult is built from the raw string returned by PayTask.pay, and only its
                    // result status drives the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only the success branch keeps the screen open. Every other status shows
                        // its toast and then calls finish, which returns to the previous screen.
                        Toast.makeText(CharteredBusOrderDetailActivity.this,
                                "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CharteredBusOrderDetailActivity.this,
                                    "支付结果确认中", Toast.LENGTH_SHORT).show();
                                    finish();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(CharteredBusOrderDetailActivity.this,
                                    "订单支付失败,即将返回订单列表", Toast.LENGTH_SHORT).show();
                                    finish();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(CharteredBusOrderDetailActivity.this,
                                    "支付取消,即将返回订单列表", Toast.LENGTH_SHORT).show();
                                    finish();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(CharteredBusOrderDetailActivity.this,
                                    "网络连接出错,即将返回订单列表", Toast.LENGTH_SHORT).show();
                                    finish();
                        } else {
                            // 其他值判断为支付不成功
                            Toast.makeText(CharteredBusOrderDetailActivity.this,
                                    "支付不成功,即将返回订单列表", Toast.LENGTH_SHORT).show();
                                    finish();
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
     * Fills the static parts of the screen from orderDetail. It reads only the first trip, so the
     * response must contain at least one. Times are cut with substring: for a value like
     * "2016-07-20 08:30:00", substring(0, 16) gives "2016-07-20 08:30" and substring(0, 11) gives
     * "2016-07-20 " with its trailing space. A shorter string would throw
     * StringIndexOutOfBoundsException.
     */
    private void initView() {

        tvStartCity.setText(orderDetail.getReservation().getTrips().get(0).getOrigin());
        // Both address fields are always blanked. Only the city names are shown.
        tvStartAddr.setText("");
        tvArrivalAddr.setText("");
        tvArrivalCity.setText(orderDetail.getReservation().getTrips().get(0).getDestination());

        // A return-trip flag of "1" shows the three return rows. Their texts are filled only when
        // both the return time and the arrival-back time are non-null; otherwise the rows stay
        // visible with their layout text.
        if ("1".equals(orderDetail.getReservation().getTrips().get(0).getIsReturnTrip())) {
            rlyRebackTime.setVisibility(View.VISIBLE);
            rlyRebackArrivalTime.setVisibility(View.VISIBLE);
            rlRebackDate.setVisibility(View.VISIBLE);
            if (orderDetail.getReservation().getTrips().get(0).getReturnTime() != null && orderDetail.getReservation().getArrivedBackTime() != null) {
                tvOrderRebackTime.setText(orderDetail.getReservation().getTrips().get(0).getReturnTime().substring(0, 16));
                tvOrderRebackArrivalTime.setText(orderDetail.getReservation().getArrivedBackTime().substring(0, 16));
                String date = orderDetail.getReservation().getTrips().get(0).getReturnTime().substring(0, 11);
                tvRebackDate.setText(date + "  " + DateUtil.getWeekdayName(date));
            }

        } else {
            rlyRebackTime.setVisibility(View.GONE);
            rlyRebackArrivalTime.setVisibility(View.GONE);
            rlRebackDate.setVisibility(View.GONE);
        }

        // Outbound times and the trip date follow the same rule: they are filled only when both
        // the departure time and the arrival time are present.
        if (orderDetail.getReservation().getTrips().get(0).getDepartureTime() != null && orderDetail.getReservation().getArrivedTime() != null) {
            tvOrderStartTime.setText(orderDetail.getReservation().getTrips().get(0).getDepartureTime().substring(0, 16));
            tvOrderStartArrivalTime.setText(orderDetail.getReservation().getArrivedTime().substring(0, 16));
            String date = orderDetail.getReservation().getTrips().get(0).getDepartureTime().substring(0, 11);
            tvTripDate.setText(date + "  " + DateUtil.getWeekdayName(date));
        }

        tvChoseCar.setText(orderDetail.getReservation().getVehiclesStr());


        tvTakeCarToll.setText(orderDetail.getReservation().getTrips().get(0).getPassNumber());


        tvLinkman.setText(orderDetail.getReservation().getContactName());
        tvContactPhone.setText(orderDetail.getReservation().getPhone());


        // Replaces the vehicles in place. addAll throws if the response has no vehicle list,
        // unlike the station lists below, which are null-checked.
        carList.clear();
        carList.addAll(orderDetail.getVehicleList());
        carInfoAdapter.notifyDataSetChanged();

        goStopList.clear();
        // The list is cleared before the check, so a null or empty station list leaves no stale
        // stops. The header and list are hidden in that case.
        if (orderDetail.getStationsMap().getSingleStations() != null && orderDetail.getStationsMap().getSingleStations().size() > 0) {
            goStopList.addAll(orderDetail.getStationsMap().getSingleStations());
            tvGoStopInfo.setVisibility(View.VISIBLE);
            whlvGoStopInfo.setVisibility(View.VISIBLE);
        } else {
            tvGoStopInfo.setVisibility(View.GONE);
            whlvGoStopInfo.setVisibility(View.GONE);
        }

        goStopAdapter.notifyDataSetChanged();

        backStopList.clear();
        // Return stops follow the same rule as outbound stops.
        if (orderDetail.getStationsMap().getBackStations() != null && orderDetail.getStationsMap().getBackStations().size()> 0) {
            backStopList.addAll(orderDetail.getStationsMap().getBackStations());
            tvBackStopInfo.setVisibility(View.VISIBLE);
            whlvBackStopInfo.setVisibility(View.VISIBLE);
        }else{
            whlvBackStopInfo.setVisibility(View.GONE);
            tvBackStopInfo.setVisibility(View.GONE);
        }
        backStopAdapter.notifyDataSetChanged();
        // Prices and tips run last and read the same orderDetail.
        updatePriceViews();
        updateTipsText();


    }

    /**
     * Chooses the tip text from the reservation's order status. If the status does not parse, the
     * tip view is hidden and orderStatus stays 0, so the first branch still writes its text into
     * the hidden view.
     */
    private void updateTipsText() {

        String tipsContent ="";
        CharteredOrderItemDetailEntity.ReservationBean reservation = orderDetail.getReservation();
        int orderStatus = 0;
        try {
            orderStatus = Integer.parseInt(reservation.getOrderStatus());

        } catch (Exception e) {
            tvTipsContent.setVisibility(View.GONE);
        }

        // Numeric checks come first: below 1001, exactly 1001 and exactly 1005 each get a fixed
        // text. Any other code goes on to match the reservation status and order status strings as
        // pairs.
        if (orderStatus < 1001) {
            tipsContent = "订单提交成功,请保持电话畅通,客服人员将在工作时间(09:00-18:00)半个小时内处理您的订单,请稍后";
        } else if (orderStatus == 1001) {
            tipsContent = "客服人员已确认您的预约,请先支付预付款";
        } else if (orderStatus == 1005) {
            tipsContent = "已支付成功";
        } else {
            // The pairs are checked one after another, and a later match overwrites an earlier
            // one. For example, status "1002" with order status "1003" gives the final-balance
            // text. When no pair matches, the text stays empty.
            if (reservation.getStatus().equals("1000") && reservation.getOrderStatus().equals("1000")) {
               tipsContent = "待处理";
            }
            if (reservation.getStatus().equals("1001") && reservation.getOrderStatus().equals("1000")) {
                tipsContent = "待确认";
            }
            if (reservation.getStatus().equals("1002") && reservation.getOrderStatus().equals("1001")) {
               tipsContent = "待付款(预约款)";
            }
            if (reservation.getStatus().equals("1002") && reservation.getOrderStatus().equals("1002")) {
                tipsContent = "待发车";
            }
            if (reservation.getStatus().equals("1002") && reservation.getOrderStatus().equals("1003")) {
                tipsContent =  "待付款(尾付款)";
            }
        }
        tvTipsContent.setText(tipsContent);
    }

    /**
     * Amounts are shown with a "¥ " prefix. The one-way balance, two-way balance and toll rows are
     * hidden when their value is null or empty. These rows are only ever hidden here, never shown
     * again.
     */
    private void updatePriceViews() {

        tvTotalPrice.setText("¥ "+orderDetail.getReservation().getPrice());
        tvPrePrice.setText("¥ "+orderDetail.getReservation().getAdvancePayment());
        if (orderDetail.getOnewayRetainage() != null&&!orderDetail.getOnewayRetainage().equals("")) {
            tvGoPrice.setText("¥ "+orderDetail.getOnewayRetainage());
        } else {
            rlyGoPrice.setVisibility(View.GONE);
        }

        if (orderDetail.getTwowayRetainage() != null&&!orderDetail.getTwowayRetainage().equals("")) {
            tvBackPrice.setText("¥ "+orderDetail.getTwowayRetainage());
        } else {
            rlyBackPrice.setVisibility(View.GONE);
        }

        if (orderDetail.getReservation().getTollFare() != null&&!orderDetail.getReservation().getTollFare().equals("")) {
            tvRoadPrice.setText("¥ "+orderDetail.getReservation().getTollFare());
        } else {
            rlyRoadPrice.setVisibility(View.GONE);
        }

        // Each payment status string goes through formatPayStatus. A non-numeric status would
        // throw there.
        tvPrePriceStatus.setText(formatPayStatus(orderDetail.getAdvancePaymentStatus()));

        tvBackPriceStatus.setText(formatPayStatus(orderDetail.getTwowayStatus()));

        tvGoPriceStatus.setText(formatPayStatus(orderDetail.getOnewayStatus()));
        // i holds the label and j the amount for the pay button, chosen by order status. "1001"
        // selects the advance payment. "1003" selects the outbound balance, labelled by the
        // return-trip flag. "1012" selects the return balance. Any other status hides the button.
        String i = "";
        String j = "";
        if (orderDetail.getReservation().getOrderStatus().equals("1001")) {
            i = "预付款";
            j = orderDetail.getReservation().getAdvancePayment();
        } else if (orderDetail.getReservation().getOrderStatus().equals("1001") || orderDetail.getReservation().getOrderStatus().equals("1003")) {
            if (orderDetail.getReservation().getTrips().get(0).getIsReturnTrip().equals("1")) {
                i = "去程尾款";
                j = orderDetail.getOnewayRetainage();
            } else {
                i = "单程尾款";
                j = orderDetail.getOnewayRetainage();
            }
        } else if (orderDetail.getReservation().getOrderStatus().equals("1012")) {
            i = "返程尾款";
            j = orderDetail.getTwowayRetainage();
        }
        else {
            btn_pay.setVisibility(View.GONE);
        }

        // The text is set even when the button is hidden, with an empty label and amount. For
        // example, order status "1001" with advance payment "500" gives "支付预付款¥ 500".
        btn_pay.setText("支付" + i + "¥ " + j);

    }

    /**
     * 获取订单详情
     */
    public void loadOrderDetail() {

        // The launching intent must carry extras with "reservationId", or getExtras() returns null
        // and this line throws.
        String reservationId = getIntent().getExtras().getString("reservationId");
        final JSONObject object = new JSONObject();
        try {
            // 用户Session
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            // 用户ID
            object.put("userId", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            // 预订单ID
            object.put("reservationId", reservationId);
            // method 预约单接口
            object.put("method", "zte.tbusservices.reservation.reservationDetails");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Without a network connection the dialog is closed with no message, and the screen keeps
        // its layout defaults.
        if (NetworkUtils.isNetworkAvailable(CharteredBusOrderDetailActivity.this)) {
            OkHttpUtils.post().url("http://m.coachapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachapp.example").addParams("param_json", object.toString()).build()
                    .execute(new ResponseCallback<CharteredOrderItemDetailEntity>(new GsonConverter()) {
                // onResponse writes views directly, so it relies on OkHttpUtils delivering
                // callbacks on the main thread.
                @Override
                public void onResponse(CharteredOrderItemDetailEntity response, int id) {
                    orderDetail = response;
                    // Only error code "0" renders the screen. Any other code shows the server's
                    // message and leaves the views unfilled.
                    if ("0".equals(orderDetail.getError_code())) {
                        initView();
                        loadingDialog.dismiss();
                    } else {
                        loadingDialog.dismiss();
                        showToast(orderDetail.getError_msg());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            });
        } else {
            loadingDialog.dismiss();
        }

    }

    @NonNull
    private String formatPayStatus(String status) {
        String paymentStatus = "";
        if (status == null || status.equals("")) {
            paymentStatus = "";
        } else {
            int stausCode = Integer.parseInt(status);
            switch (stausCode) {
                case 1:
                    paymentStatus = "(未支付)";
                    break;
                case 2:
                    paymentStatus = "(支付中)";
                    break;
                case 3:
                    paymentStatus = "(已支付)";
                    break;
                case 4:
                    paymentStatus = "(支付失败)";
                    break;
                case 5:
                    paymentStatus = "(已退款)";
                    break;
                case 6:
                    paymentStatus = "(退款中)";
                    break;
                case 7:
                    paymentStatus = "(退款失败)";
                    break;
                default:
                    break;
            }
        }
        return paymentStatus;
    }

    @OnClick(R.id.btn_pay)
    void onBtnPayClick() {
        // 进入支付
        if (orderDetail == null || !"0".equals(orderDetail.getError_code()) || orderDetail.getReservation() == null) {
            return;
        }
        transNo = orderDetail.getReservation().getOrderTransNo();
        showPayChannelDialog(transNo,orderDetail.getReservation().getPlat_type());
    }

    @OnClick(R.id.tv_argee_deal)
    void onTvArgeeDealClick() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://m.coachapp.example/need_know_bus.html?isapp=y");
        bundle.putString("TITLE", "畅行包车协议");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    /**
     * Offers two payment channels. The selected item's toString() is compared with the same two
     * labels used to build the list, so both places must change together. The chosen label maps to
     * the pay platform code "WZIPAY" or "ALIPAY".
     */
    private void showPayChannelDialog(final String orderTransNo, final String platType) {
        final MaterialSimpleListAdapter items = new MaterialSimpleListAdapter(this);
            items.add(new MaterialSimpleListItem.Builder(this).content("微信支付").icon(R.drawable.order_item_ico_wechat).backgroundColor(-1).build());
            items.add(new MaterialSimpleListItem.Builder(this).content("支付宝支付").icon(R.drawable.order_item_ico_alipay).backgroundColor(-1).build());
        new MaterialDialog.Builder(this)
                .title("请选择支付方式")
                .adapter(items, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        dialog.dismiss();
                        MaterialSimpleListItem item = (MaterialSimpleListItem) items.getItem(which);
                            if("微信支付".equals(item.toString())) {
                            requestPay(orderTransNo, "WZIPAY");
                        } else if ("支付宝支付".equals(item.toString())) {
                            requestPay(orderTransNo, "ALIPAY");
                        }
                    }
                }).show();
    }

    /**
     * Asks the server to create a payment for transNo on the given platform, with payType "3" and
     * orderType "0" fixed. payPlat is captured so the response handler knows which SDK to start.
     */
    private void requestPay(String transNo, final String payPlat) {
        Log.d("xyz", " transNo: " + transNo);
        loadingDialog.show();
        final JSONObject object = new JSONObject();
        try {
            // 用户Session
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            // 支付方式
            object.put("payType", "3");
            // 支付平台
            object.put("payPlat", payPlat);
            // 订单号
            object.put("transNo", transNo);
            // 订单类型
            object.put("orderType", "0");
            // method 支付方法
            object.put("method", "zte.torderservices.torder.pay");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        OkHttpUtils.post().url("http://m.coachapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachapp.example").addParams("param_json", object.toString()).build()
                .execute(new ResponseCallback<PayEntity>(new GsonConverter()) {
            @Override
            public void onResponse(PayEntity response, int id) {
                // The dialog is closed before any SDK is started or an error toast is shown.
                loadingDialog.dismiss();
                if ("0".equals(response.getError_code())) {
                    // 判断客户端如果是微信，走微信订单
                    if ("WZIPAY".equals(payPlat)) {
                        String appid = response.getAppid();
                        String partnerid = response.getPartnerId();
                        String prepayid = response.getPrepayId();
                        String noncestr = response.getNoncestr();
                        String timestamp = response.getTimestamp();
                        String packageStr = response.getAppPackage();
                        String sign = response.getAppSign();
                        startWechatPay(appid, partnerid, prepayid, noncestr, timestamp, packageStr, sign, "app data");
                    } else if ("ALIPAY".equals(payPlat)) {
                        // For Alipay, the server's pay info string goes straight to startAliPay.
                        startAliPay(response.getPayInfo());
                    }
                } else {
                    showToast(response.getError_msg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 微信支付成功后的回调。
     */
    protected void onWechatPaySuccess() {
    }

    /**
     * 微信支付失败后的回调。
     */
    protected void onWechatPayFailure() {
        // A failed WeChat payment closes the screen. A successful one leaves it open, since
        // onWechatPaySuccess does nothing.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver cannot fire after the activity
        // is destroyed.
        unregisterReceiver(wechatPayReceiver);
    } public void startAliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result is
        // posted to mHandler with what = 1 for handling on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CharteredBusOrderDetailActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调起微信支付。
     *
     */
    protected void startWechatPay(String appId, String partnerId, String prepayId,
                                  String nonceStr, String timeStamp, String packageValue,
                                  String sign, String extData) {
        // Registers the app ID from the server response and sends the signed request to WeChat.
        // The outcome is not returned here; this screen learns it only through the broadcast
        // handled by wechatPayReceiver.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

        api.registerApp(appId);

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValue;
        request.sign = sign;
        request.extData = extData;
        api.sendReq(request);
    }

}
