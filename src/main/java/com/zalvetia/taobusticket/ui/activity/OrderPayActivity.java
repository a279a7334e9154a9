/*
 * Drives the checkout screen for one bus trip. It loads trip details, lets the user set adult and
 * child ticket counts, passengers, payment method and insurance, and asks the server for the order
 * price. It then validates and locks seats and submits either a new booking or a reschedule of an
 * existing ticket. Every server call posts a JSON payload as the param_json form field to one
 * router endpoint, and the JSON's method field picks the operation; callbacks fill shared fields
 * and chain the next call. Submission runs buy check, confirm dialog, seat lock, then save or
 * change, and hands off to WeChat Pay or Alipay, whose results return through a broadcast receiver
 * and a main-thread Handler.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.gun0912.tedpermission.PermissionListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;
import com.zalvetia.taobusticket.bean.OrderPriceEntity;
import com.zalvetia.taobusticket.bean.OrderRetEntity;
import com.zalvetia.taobusticket.bean.PassenEntity;
import com.zalvetia.taobusticket.bean.PayResult;
import com.zalvetia.taobusticket.bean.RetSeatNoEntity;
import com.zalvetia.taobusticket.bean.SelectedSeatEntity;
import com.zalvetia.taobusticket.bean.TripInstDetailEntity;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.ui.dialog.OrderConfirmDialog;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.SelectPassengerRecylerViewAdapter;
import com.zalvetia.taobusticket.ui.adapter.SelectedSeatAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.view.MyLinearLayoutManager;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付
 */
public class OrderPayActivity extends BaseSwipeBackCompatActivity {

    /**
     * Shows the seats returned by the seat-selection screen under request 1000; this activity
     * attaches an adapter to it only in that result branch.
     */
    @BindView(R.id.seat_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Backed by passengerList through passengerAdapter; deleting a row here also lowers the
     * matching adult or child ticket count and triggers a new price query.
     */
    @BindView(R.id.passenger_list_view)
    RecyclerView mPassengerListView;//乘客列表

    @BindView(R.id.tv_bus_type)
    TextView tvBusType;
    @BindView(R.id.tv_travel_date)
    TextView tvTravelDate;
    @BindView(R.id.tv_on_stop_time)
    TextView tvOnStopTime;
    @BindView(R.id.tv_on_stop_name)
    TextView tvOnStopName;
    @BindView(R.id.tv_on_dis_name)
    TextView tvOnDisName;
    @BindView(R.id.tv_off_stop_time)
    TextView tvOffStopTime;
    @BindView(R.id.tv_off_stop_name)
    TextView tvOffStopName;
    @BindView(R.id.tv_off_dis_name)
    TextView tvOffDisName;
    @BindView(R.id.tv_trip_week)
    TextView tvTripWeek;
    @BindView(R.id.tv_adult_price)
    TextView tvAdultPrice;
    @BindView(R.id.tv_child_price)
    TextView tvChildPrice;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;//保险名称
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;//保险价格
    /**
     * Shows "x" followed by the copy count, which the price response sets to the total ticket
     * count, so 2 adults and 1 child show "x3份"; it is emptied when insurance is cleared and set
     * to "x0份" when the last passenger is removed.
     */
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;//保险数量

    /**
     * Text mirror of adultTicketCount; the branches that change the count also write it back here
     * as a string, including the reset to 0 when submission finds no passenger.
     */
    @BindView(R.id.tv_adult_tic_num)
    TextView tvAdultTicNum;
    @BindView(R.id.tv_child_tic_num)
    TextView tvChildTicNum;

    /**
     * Filled from the price response's discountPrice; set back to "0.0元" locally when the last
     * passenger is deleted.
     */
    @BindView(R.id.tv_coupon_deduction)
    TextView tvCouponDeduction;//优惠券抵扣
    /**
     * Final amount shown to the user: payPrice without its minus sign, plus the insurance total on
     * a new online order, or the recomputed difference after an insurance change in reschedule
     * mode.
     */
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;//最终订单价格

    @BindView(R.id.tv_ticket_instruction)
    TextView tvTicInstruction;

    @BindView(R.id.iv_adult_tic_plus)
    ImageView ivAdultTicPlus;
    @BindView(R.id.iv_adult_tic_minus)
    ImageView ivAdultTicMinus;
    @BindView(R.id.iv_child_tic_plus)
    ImageView ivChildTicPlus;
    @BindView(R.id.iv_child_tic_minus)
    ImageView ivChildTicMinus;
    @BindView(R.id.iv_select_wechat)
    ImageView ivSelectWechat;
    @BindView(R.id.iv_select_ali)
    ImageView ivSelectAli;
    @BindView(R.id.iv_select_bus_pay)
    ImageView ivSelectBusPay;
    @BindView(R.id.iv_services)
    ImageView ivServices;
    /**
     * Made unclickable when the trip forbids coupons, and hidden once a reschedule price response
     * arrives.
     */
    @BindView(R.id.rl_coupon_deduction)
    RelativeLayout rlCouponDeduction;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    /**
     * Hidden in reschedule mode when the original order was paid online, so only the old online
     * method can be picked.
     */
    @BindView(R.id.rl_bus_pay)
    RelativeLayout rlBusPay;

    @BindView(R.id.rl_add_passenger)
    RelativeLayout rlAddPassenger;

    @BindView(R.id.rl_choose_seat)
    RelativeLayout rlChooseSeat;//选择座位

    @BindView(R.id.rl_insurance_product)
    RelativeLayout mRlInsuranceProduct;
    @BindView(R.id.rl_no_insurance)
    RelativeLayout rlNoInsurance;
    @BindView(R.id.rl_adult_tic)
    RelativeLayout rlAuditTic;
    @BindView(R.id.rl_child_tic)
    RelativeLayout rlChildTic;

    /**
     * Shown when the trip disallows coupons; the clear-tip icon hides it again.
     */
    @BindView(R.id.rl_order_tips)
    RelativeLayout rlOrderTips;
    @BindView(R.id.iv_clear_tip)
    ImageView ivClearTip;
    /**
     * Relabelled to the reschedule confirmation text in reschedule mode; the same click handler
     * serves both modes.
     */
    @BindView(R.id.tv_submit_pay)
    TextView tvSubmitPay;

    /**
     * Shows originalPrice as returned by the price query, or "0.0元" after the last passenger is
     * removed.
     */
    @BindView(R.id.tv_all_pay)
    TextView tvAllPay;

    /**
     * Locked and prefilled from the launch extras in reschedule mode, prefilled from preferences
     * for a logged-in booking; it must be non-empty before the buy check runs.
     */
    @BindView(R.id.tv_contact_person)
    EditText tvContactPerson;
    /**
     * Must pass StringUtils.isMobileNumber before submission; it is sent as contactTel in both
     * save and change requests.
     */
    @BindView(R.id.tv_contact_phone)
    EditText tvContactPhone;

    /**
     * Reschedule-only rows for the deducted original fare, change fee, refund difference and extra
     * payment; the price response turns them visible, and the insurance result toggles the refund
     * and pay rows against each other.
     */
    @BindView(R.id.rl_original_tic_fee)
    RelativeLayout mRlOriginalTicFee;
    @BindView(R.id.tv_original_tic_fee)
    TextView mTvOriginalTicFee;
    @BindView(R.id.rl_change_fee)
    RelativeLayout mRlChangeFee;
    @BindView(R.id.tv_change_fee)
    TextView mTvChangeFee;
    @BindView(R.id.rl_back_difference_fee)
    RelativeLayout mRlBackDifferenceFee;
    @BindView(R.id.tv_back_difference_fee)
    TextView mTvBackDifferenceFee;
    @BindView(R.id.rl_pay_difference_fee)
    RelativeLayout mRlPayDifferenceFee;
    @BindView(R.id.tv_pay_difference_fee)
    TextView mTvPayDifferenceFee;

    /**
     * Insurance section; visible with online payment when the trip supports insurance, hidden with
     * bus pay or when a reschedule price reply finds no products.
     */
    @BindView(R.id.ll_accident_insurance)
    LinearLayout mLlAccidentInsurance;

    /**
     * Recreated on each seat-selection result over the returned list; its cancel click removes the
     * seat at the tapped position.
     */
    private SelectedSeatAdapter selectedSeatAdapter;
    private MyLinearLayoutManager layoutManager;
    /**
     * Passengers chosen for this order, shared by the adapter, the delete handler, the ticket
     * checks and saveOrder; it is created in initPassengerList, which onCreate calls before the
     * trip-detail load adds to it.
     */
    private List<PassenEntity.MemberTicketListEntity> passengerList;
    private SelectPassengerRecylerViewAdapter passengerAdapter;

    /**
     * Decides payMode in the price and buy-check requests, lock_type in the seat lock and payPlat
     * when saving, and which pay SDK starts afterwards; it stays "wechatPay" until a reschedule
     * plat or a click changes it.
     */
    private String payMethod = "wechatPay";//微信支付：wechatPay 支付宝：aliPay 上车支付：busPay
    private String tripDate;//班次日期
    private String userName;//用户名
    private String tripId;
    private String tripCode;
    /**
     * Taken from the "tripTickInstId" extra and sent to trip detail and as ticket_inst_id in each
     * price entry.
     */
    private String tripTicketInstId;
    private String seatInstId;//座位实例ID
    private String ticketBuyLimit;//一个人最多购票数量限制
    private String ticketCount;//班次所剩座位数
    private String companyId;//公司ID
    private String companyName;//公司名称
    private String areaId;//地区id
    private String lineName;//线路名称
    private String tripInstId;//班次实例ID
    /**
     * Order total before discounts, as a string. Count changes set it locally as adults ×
     * adultPrice + children × childPrice, so 2 × 30.0 + 1 × 15.0 gives "75.0". The price response
     * then overwrites it, and useCoupon sends it as order_orig_price.
     */
    private String originalPrice;//原价总价
    /**
     * Amount to pay as computed by the server, kept as String.valueOf of a double; it can be
     * negative in reschedule mode, which is why the displays strip the minus sign, and it is
     * passed on as "price" to the result screen.
     */
    private String payPrice = "0.0";//实际支付价格
    private String onStopId;//上车地id
    private String offStopId;//下车地ID
    private String payPlat;
    /**
     * Set only in reschedule mode from the original ticket, and sent unchanged as the item's
     * priceType when changing the order.
     */
    private String priceType;//价格类型  0成人、1儿童
    /**
     * Reschedule only: sent as orderItemIds in the price query and as relId in the change request.
     */
    private String orderItemId;
    /**
     * The click handlers keep the two counts at 5 together at most, with children no more than
     * adults; queryOrderPrice, submitOrder and saveOrder size their entries from these counts, not
     * from passengerList.
     */
    private int adultTicketCount = 0;//成人票数
    private int childTicketCount = 0;//儿童票数
    /**
     * Transaction number from the save or change reply, stored when the server answers with code
     * "0".
     */
    private String transNo;
    /**
     * Parsed with Double.valueOf from the trip-detail strings, so a non-numeric price makes the
     * response handler throw before any view is filled.
     */
    private double adultPrice;//成人票价
    private double childPrice;//儿童票价
    /**
     * Replaced by the list returned from request 1000 and shown through selectedSeatAdapter.
     */
    private ArrayList<SelectedSeatEntity> selectedSeats = new ArrayList<SelectedSeatEntity>();
    /**
     * Whole trip-detail response. Kept for fields read later: area name, trip type, stop names and
     * departure time when building order items, and the policy path for the insurance notice.
     */
    private TripInstDetailEntity tripInstDetail;
    /**
     * Latest price response, stored even when its error code is not "0"; changeOrder reads its
     * amounts and fee, and refuses to run while it is null.
     */
    private OrderPriceEntity orderPriceEntity;
    /**
     * Held in a field so its own button listener can dismiss it before submitOrder runs.
     */
    private OrderConfirmDialog insuranceDialog;
    /**
     * Seat numbers from the seat lock, adults first then children: with 2 adults and 1 child,
     * "12,13,14" gives the adults 12 and 13 and the child 14. When the server returns none, each
     * slot holds "99".
     */
    private String[] seatNos;

    /**
     * Copied from trip detail; the call dialog in permissionListener dials it.
     */
    private String servicePhone;//乘车公司电话
    /**
     * One progress dialog reused by all requests. It is shown in onCreate, by refreshOrderPrice,
     * by saveOrder and by the login result, and dismissed by the last callback of each chain and
     * on failures.
     */
    private LoadingDialog loadingDialog;

    /**
     * When true, a booking's price refresh first cancels and re-applies coupons before querying;
     * trip detail sets it from use_coupons, where "0" means allowed.
     */
    private boolean useCoupons;//是否能使用优惠券 true 能、false 否

    private String isReschedule;//是否改签    0 否  1 是
    /**
     * Ticket being rescheduled, read from the "ticketInfo" extra; it supplies price type, item id
     * and the passenger's ticket id, name and id card, and it is set only when isReschedule is
     * "1".
     */
    private OrderDetailEntity.OrderItemListEntity orderItem;

    //保险相关
    private String supportInsurance;//是否支持保险 yes 是 、no 否
    /**
     * Sent with save and change requests and handed to the confirm dialog. Online payment turns it
     * on when insurance is supported, bus pay turns it off, and the insurance picker result
     * replaces it.
     */
    private String isBuyInsurance;//是否购买保险 yes、no
    private String insuranceProductId;//保险产品id
    private String insuranceProductName;//保险产品名称
    /**
     * Per-ticket price as a string; displays multiply it by the ticket total, so "5" with 3
     * tickets adds 15.0. It is emptied when insurance is cleared, and the displays check for
     * emptiness before parsing.
     */
    private String insurancePrice;//保险价格
    private String insuranceDesc;//保险描述
    /**
     * Insurance amount from the reschedule price response, stored as String.valueOf of a double;
     * the insurance result handler parses it in reschedule mode, so a price query must have
     * answered before that result arrives.
     */
    private String insuranceBalance;//保险余额
    /**
     * Products offered by trip detail. The trip-detail handler appends to it and the login result
     * clears it. The picker result swaps in the list the picker returns, and that list is passed
     * to the picker as a Serializable.
     */
    private List<TripInstDetailEntity.ProductListBean> insuranceProductList;//保险产品列表
    /**
     * Default product from trip detail; the reschedule price handler falls back to it when the old
     * order carries no insurance balance.
     */
    private TripInstDetailEntity.RecommendProductBean recommendProduct;//保险推荐产品

    /**
     * Reads the launch extras and registers the WeChat result receiver, then starts the
     * trip-detail load behind the loading dialog; initPassengerList has to run before
     * loadTripDetail because the response handler adds to the lists it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);

        //获取上个页面传过来的变量参数
        Bundle bundle = getIntent().getExtras();
        // Without extras the trip ids stay null; JSONObject.put with a null value removes the key,
        // so those fields are simply absent from the trip-detail request.
        if (null != bundle) {
            tripDate = bundle.getString("tripDate");
            tripId = bundle.getString("tripId");
            tripTicketInstId = bundle.getString("tripTickInstId");
            areaId = bundle.getString("areaId");
            onStopId = bundle.getString("onStopId");
            offStopId = bundle.getString("offStopId");
            isReschedule = bundle.getString("isReschedule");
            // Reschedule mode needs the original ticket, and payPlat from the old order is mapped
            // to the local method names, so "ALIPAY" becomes "aliPay"; an unknown plat leaves
            // "wechatPay" in place.
            if ("1".equals(isReschedule)) {
                orderItem = (OrderDetailEntity.OrderItemListEntity) getIntent().getExtras().getSerializable("ticketInfo");
                payPlat = bundle.getString("payPlat");
                priceType = orderItem.getPriceType();
                orderItemId = orderItem.getOrderItemId();
                if ("WZIPAY".equals(payPlat)) {
                    payMethod = "wechatPay";
                } else if ("ALIPAY".equals(payPlat)) {
                    payMethod = "aliPay";
                } else if ("CARPAY".equals(payPlat)) {
                    payMethod = "busPay";
                }
            }
        }

        setupTitleBar("订单支付", true, false);
        // moreImageView, setupTitleBar and the navigation listener come from the base activity;
        // navigation simply finishes this screen.
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(OrderPayActivity.this, moreImageView);
            }
        });
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The action carries WeChat Pay's outcome. It is registered here and unregistered in
        // onDestroy, and the two calls must stay paired, since unregistering a receiver that was
        // never registered throws.
        intentFilter.addAction("com.zalvetia.taobusticket.action.WECHAT_PAY");
        registerReceiver(wechatPayReceiver, intentFilter);

        // Stays up until the trip-detail chain ends, through either an error, the
        // no-default-passenger branch or the price response.
        loadingDialog = new LoadingDialog(this, getString(R.string.view_loading));
        loadingDialog.show();

        initPassengerList();
        loadTripDetail();
    }

    /**
     * Rereads userName on each return, for example after the login screen. It is the mobile and
     * user id in buy-check and order requests and the default contact phone, and it defaults to ""
     * so initView can take its length.
     */
    @Override
    public void onResume() {
        super.onResume();
        userName = TaoApplication.getInstance().getPrefs().getString("userName", "");
    }


    /**
     * 班次详情数据加载完成后，初始化View数据
     */
    private void initView() {
        // Runs once trip detail has set the prices. Reschedule mode locks the contact fields,
        // hides passenger adding and builds the single passenger from orderItem at the fare just
        // loaded; a booking only prefills the contact from preferences.
        if ("1".equals(isReschedule)) {
            tvContactPerson.setText(getIntent().getExtras().getString("contactPerson"));
            tvContactPhone.setText(getIntent().getExtras().getString("contactPhone"));
            tvContactPerson.setFocusable(false);
            tvContactPerson.setEnabled(false);
            tvContactPhone.setFocusable(false);
            tvContactPhone.setEnabled(false);
            rlAddPassenger.setVisibility(View.GONE);
            tvSubmitPay.setText("确认改签");

            // priceType "0" or "1" gives one ticket of that kind and a matching seat_type, which
            // the delete handler and saveOrder use to sort passengers; any other value counts one
            // adult ticket but adds no passenger.
            if ("0".equals(priceType)) {//成人票
                adultTicketCount = 1;
                childTicketCount = 0;
                PassenEntity.MemberTicketListEntity passenger = new PassenEntity.MemberTicketListEntity();
                passenger.setPrice(adultPrice + "");//设置成人票价
                passenger.setId_card(orderItem.getIdCard());
                passenger.setMem_ticket_id(orderItem.getMemTicketId());
                passenger.setName(orderItem.getMemName());
                passenger.setSeat_type("0");
                passengerList.add(passenger);
                passengerAdapter.notifyDataSetChanged();
            } else if ("1".equals(priceType)) {//儿童票
                adultTicketCount = 0;
                childTicketCount = 1;
                PassenEntity.MemberTicketListEntity passenger = new PassenEntity.MemberTicketListEntity();
                passenger.setPrice(childPrice + "");//设置儿童票价
                passenger.setId_card(orderItem.getIdCard());
                passenger.setMem_ticket_id(orderItem.getMemTicketId());
                passenger.setName(orderItem.getMemName());
                passenger.setSeat_type("1");
                passengerList.add(passenger);
                passengerAdapter.notifyDataSetChanged();
            } else {
                adultTicketCount = 1;
                childTicketCount = 0;
            }
            //刷新总价
            refreshOrderPrice();

            // Sets the pay rows from the old payPlat. It runs after refreshOrderPrice has sent its
            // request but before the reply, so the price handler sees the payMethod and
            // isBuyInsurance set here. The two online plats keep insurance on and hide bus pay;
            // CARPAY turns insurance off.
            if ("WZIPAY".equals(payPlat)) {
                mLlAccidentInsurance.setVisibility(View.VISIBLE);
                isBuyInsurance = "yes";
                payMethod = "wechatPay";
                ivSelectWechat.setVisibility(View.VISIBLE);
                ivSelectAli.setVisibility(View.GONE);
                ivSelectBusPay.setVisibility(View.GONE);
                rlBusPay.setVisibility(View.GONE);
            } else if ("ALIPAY".equals(payPlat)) {
                mLlAccidentInsurance.setVisibility(View.VISIBLE);
                isBuyInsurance = "yes";
                payMethod = "aliPay";
                ivSelectWechat.setVisibility(View.GONE);
                ivSelectAli.setVisibility(View.VISIBLE);
                ivSelectBusPay.setVisibility(View.GONE);
                rlBusPay.setVisibility(View.GONE);
            } else if ("CARPAY".equals(payPlat)) {
                mLlAccidentInsurance.setVisibility(View.GONE);
                isBuyInsurance = "no";
                payMethod = "busPay";
                ivSelectWechat.setVisibility(View.GONE);
                ivSelectAli.setVisibility(View.GONE);
                ivSelectBusPay.setVisibility(View.VISIBLE);
            }
        } else {//非改签联系人信息
            // A logged-in user gets the stored name, or userName when no name is saved, with the
            // cursor moved to the end; the phone field receives userName.
            if (StringUtils.isLogin()) {
                String name = TaoApplication.getInstance().getPrefs().getString("name", "");
                if (StringUtils.isEmpty(name)) {
                    tvContactPerson.setText(userName);
                    tvContactPerson.setSelection(userName.length());
                } else {
                    tvContactPerson.setText(name);
                    tvContactPerson.setSelection(name.length());
                }
                tvContactPhone.setText(userName);
            }
        }

        // Written last so the reschedule counts, and the one adult ticket that trip detail sets
        // for default passengers, both reach the views.
        tvAdultTicNum.setText(adultTicketCount + "");
        tvChildTicNum.setText(childTicketCount + "");
    }

    /**
     * 加载班次详情
     */
    private void loadTripDetail() {
        // Asks for trip detail by date, ticket instance, stops, area and trip, with
        // is_support_insurance "yes" so the reply can list insurance products; the login result
        // calls this again after clearing both lists.
        JSONObject json = new JSONObject();
        try {
            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("trip_date", tripDate);//班次日期
            json.put("trip_tick_inst_id", tripTicketInstId);//班次金额实例id
            json.put("on_stop_id", onStopId);//上车地点id
            json.put("off_stop_id", offStopId);//下车地点id
            json.put("area_id", areaId);//城市地区id
            json.put("trip_id", tripId);
            json.put("is_support_insurance", "yes");//是否支持保险  yes 是 no 否
            json.put("os_flag", "2");
            json.put("method", "zte.ttrainservices.trip.tripinstdetail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketing.example").addParams("param_json", json.toString()).build()
                .execute(new ResponseCallback<TripInstDetailEntity>(new GsonConverter()) {

                    @Override
                    public void onResponse(TripInstDetailEntity response, int id) {
                        handleTripInstDetail(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    // Keeps the whole response, then on code "0" copies ids, fares and display
                    // text; adultPrice and childPrice parsed here are the base of every later
                    // total. Any other code dismisses the dialog and toasts the server message,
                    // and initView is not called.
                    private void handleTripInstDetail(TripInstDetailEntity response, int id) {
                        tripInstDetail = response;
                        if ("0".equals(response.getError_code())) {
                            servicePhone = response.getService_phone();
                            tripCode = response.getTrip_code();
                            seatInstId = response.getSeat_inst_id();
                            ticketBuyLimit = response.getTicket_buy_limit();
                            ticketCount = response.getTicket_count();
                            companyId = response.getCompany_id();
                            companyName = response.getCompany_name();
                            lineName = response.getLine_name();
                            tripInstId = response.getTrip_inst_id();
                            adultPrice = Double.valueOf(response.getPrice());
                            childPrice = Double.valueOf(response.getChild_price());
                            // originalPrice starts as one adult fare, matching the single adult
                            // ticket that default passengers produce.
                            originalPrice = response.getPrice();
                            //班次类型 0 城际快线 1 高校专线
                            if ("0".equals(response.getTrip_type())) {
                                tvBusType.setText("城际快线");
                            } else if ("1".equals(response.getTrip_type())) {
                                tvBusType.setText("高校专线");
                            }
                            //时间部分设置
                            tvTravelDate.setText(response.getCn_mmdd());
                            tvOnStopTime.setText(response.getOn_stop_time());
                            tvOnStopName.setText(response.getOn_stop_name());
                            tvOnDisName.setText(response.getOn_city_dis());
                            tvOffStopTime.setText("预计" + response.getOff_stop_time());
                            tvOffStopName.setText(response.getOff_stop_name());
                            tvOffDisName.setText(response.getOff_city_dis());
                            tvTripWeek.setText(response.getCn_weekday());

                            //价格部分设置
                            tvAdultPrice.setText(response.getPrice());
                            tvChildPrice.setText(response.getChild_price());
                            //是否使用优惠券  0 使用，1 不使用
                            if ("0".equals(response.getUse_coupons())) {//能使用优惠券
                                // Coupons allowed: the tip row hides and useCoupons sends booking
                                // price refreshes through cancelCoupon and useCoupon; "1" shows
                                // the tip and blocks the coupon row.
                                rlOrderTips.setVisibility(View.GONE);
                                useCoupons = true;
                            } else if ("1".equals(response.getUse_coupons())) {
                                rlOrderTips.setVisibility(View.VISIBLE);
                                rlCouponDeduction.setClickable(false);
                                useCoupons = false;
                            }
                            // Pay options come from pay_type only for new bookings: "0" online
                            // only, "1" bus only, "2" both. In reschedule mode initView sets them
                            // from the old payPlat.
                            if (!("1".equals(isReschedule))) {//不是改签操作
                                //支付方式 0线上支付，1上车支付，2两者都支持
                                if ("0".equals(response.getPay_type())) {//0线上支付
                                    rlBusPay.setVisibility(View.GONE);
                                    rlWechatPay.setVisibility(View.VISIBLE);
                                    rlAliPay.setVisibility(View.VISIBLE);
                                } else if ("1".equals(response.getPay_type())) {//1上车支付
                                    rlBusPay.setVisibility(View.VISIBLE);
                                    rlWechatPay.setVisibility(View.GONE);
                                    rlAliPay.setVisibility(View.GONE);
                                } else if ("2".equals(response.getPay_type())) {//2两者都支持
                                    rlBusPay.setVisibility(View.VISIBLE);
                                    rlWechatPay.setVisibility(View.VISIBLE);
                                    rlAliPay.setVisibility(View.VISIBLE);
                                }

                                // Insurance support opts the user in by default. A recommended
                                // product with a non-empty id becomes the selection and is flagged
                                // selected in the list later passed to the picker; without one the
                                // row reads as not chosen.
                                if ("yes".equals(response.getIs_support_insurance())) {
                                    supportInsurance = "yes";
                                    isBuyInsurance = "yes";
                                    insuranceProductList.addAll(response.getProductList());
                                    mLlAccidentInsurance.setVisibility(View.VISIBLE);
                                    if (response.getRecommendProduct() != null && StringUtil.isNotEmpty(response.getRecommendProduct().getProduct_id())) {
                                        recommendProduct = response.getRecommendProduct();
                                        insuranceProductName = response.getRecommendProduct().getProduct_name();
                                        insurancePrice = response.getRecommendProduct().getProduct_price();
                                        insuranceProductId = response.getRecommendProduct().getProduct_id();
                                        insuranceDesc = response.getRecommendProduct().getPolic_desc();

                                        tvProductName.setText(response.getRecommendProduct().getProduct_name());
                                        tvProductPrice.setText(response.getRecommendProduct().getProduct_price() + "元");
                                        // Shows one copy when default passengers exist, otherwise
                                        // zero; the price response later replaces this with the
                                        // real ticket total.
                                        if (response.getList() != null && response.getList().size() > 0) {
                                            tvProductNum.setText("x1份");
                                        } else {
                                            tvProductNum.setText("x0份");
                                        }
                                        for (TripInstDetailEntity.ProductListBean pb : insuranceProductList) {
                                            if (insuranceProductId.equals(pb.getProduct_id())) {
                                                pb.setSelect(true);
                                            }
                                        }
                                    } else {
                                        tvProductName.setText("保险");
                                        tvProductPrice.setText("未选择");
                                        tvProductNum.setText("");
                                    }
                                } else {
                                    supportInsurance = "no";
                                    isBuyInsurance = "no";
                                }
                                //默认乘客列表
                                if (response.getList() != null && response.getList().size() > 0) {
                                    // Default passengers are all priced at the adult fare and
                                    // together give one adult ticket, however many there are; with
                                    // none, the dialog is dismissed here because no price query
                                    // follows.
                                    List<PassenEntity.MemberTicketListEntity> passengerDataList = new ArrayList<PassenEntity.MemberTicketListEntity>();
                                    for (TripInstDetailEntity.ListBean passenData : response.getList()) {
                                        PassenEntity.MemberTicketListEntity passenger = new PassenEntity.MemberTicketListEntity();
                                        passenger.setId_card(passenData.getId_card());
                                        passenger.setMem_ticket_id(passenData.getMem_ticket_id());
                                        passenger.setName(passenData.getName());
                                        passenger.setPrice(response.getPrice());//设置成人票价
                                        passenger.setMem_id(passenData.getMem_id());
                                        passenger.setSeat_type(passenData.getSeat_type());
                                        passengerDataList.add(passenger);
                                    }
                                    passengerList.addAll(passengerDataList);
                                    passengerAdapter.notifyDataSetChanged();
                                    adultTicketCount = 1;
                                    //刷新总价
                                    refreshOrderPrice();
                                } else {
                                    loadingDialog.dismiss();
                                }
                            } else {//改签操作
                                // Reschedule mode gets the same insurance setup as a booking, but
                                // no pay options or default passengers; its single passenger is
                                // built in initView.
                                if ("yes".equals(response.getIs_support_insurance())) {
                                    supportInsurance = "yes";
                                    isBuyInsurance = "yes";
                                    mLlAccidentInsurance.setVisibility(View.VISIBLE);
                                    insuranceProductList.addAll(response.getProductList());
                                    if (response.getRecommendProduct() != null && StringUtil.isNotEmpty(response.getRecommendProduct().getProduct_id())) {
                                        recommendProduct = response.getRecommendProduct();
                                        insuranceProductName = response.getRecommendProduct().getProduct_name();
                                        insurancePrice = response.getRecommendProduct().getProduct_price();
                                        insuranceProductId = response.getRecommendProduct().getProduct_id();
                                        insuranceDesc = response.getRecommendProduct().getPolic_desc();

                                        tvProductName.setText(response.getRecommendProduct().getProduct_name());
                                        tvProductPrice.setText(response.getRecommendProduct().getProduct_price() + "元");
                                        if (response.getList().size() > 0) {
                                            tvProductNum.setText("x1份");
                                        } else {
                                            tvProductNum.setText("x0份");
                                        }
                                        for (TripInstDetailEntity.ProductListBean pb : insuranceProductList) {
                                            if (insuranceProductId.equals(pb.getProduct_id())) {
                                                pb.setSelect(true);
                                            }
                                        }
                                    } else {
                                        tvProductName.setText("保险");
                                        tvProductPrice.setText("未选择");
                                        tvProductNum.setText("");
                                    }
                                } else {
                                    supportInsurance = "no";
                                    isBuyInsurance = "no";
                                }
                            }
                            // Called after every field above is set, since initView reads both
                            // fares and builds on the insurance state chosen here.
                            initView();
                        } else {
                            loadingDialog.dismiss();
                            showToast(response.getError_msg());
                        }
                    }
                }
        );
    }

    /**
     * One ButterKnife handler for all tappable controls. Ticket buttons change a count, recompute
     * originalPrice locally and then ask the server through refreshOrderPrice; navigation buttons
     * open other screens with request codes handled in onActivityResult.
     */
    @OnClick({R.id.rl_add_passenger, R.id.rl_choose_seat, R.id.iv_adult_tic_plus, R.id.iv_adult_tic_minus,
            R.id.iv_child_tic_plus, R.id.iv_child_tic_minus, R.id.rl_coupon_deduction, R.id.rl_wechat_pay,
            R.id.rl_ali_pay, R.id.rl_bus_pay, R.id.tv_ticket_instruction, R.id.tv_submit_pay, R.id.iv_clear_tip,
            R.id.rl_insurance_product, R.id.rl_no_insurance, R.id.tv_insurance_know})
    public void onClick(View view) {
        Bundle b;
        switch (view.getId()) {
            // Not logged in opens login under 1001, whose result reloads the trip; otherwise the
            // passenger picker gets both fares, the pay method and the current list, and answers
            // through 1010.
            case R.id.rl_add_passenger: //打开乘车人列表
                if (!StringUtils.isLogin()) {
                    openActivityForResult(LoginActivity.class, 1001);
                } else {
                    b = new Bundle();
                    b.putString("openType", "select");
                    b.putString("adultPrice", String.valueOf(adultPrice));
                    b.putString("childPrice", String.valueOf(childPrice));
                    b.putString("payMethod", payMethod);
                    b.putSerializable("checkedData", (Serializable) passengerList);
                    openActivityForResultWithBundle(CommonPassengerActivity.class, 1010, b);
                }
                break;
            case R.id.rl_choose_seat:
                // The chosen seats come back through request 1000.
                openActivityForResult(SeatOnlineActivity.class, 1000);
                break;
            case R.id.iv_adult_tic_plus://成人票 加
                // Checked before incrementing, so the sum tops out at 5: with 4 tickets one more
                // adult is added, with 5 the toast appears.
                if ((adultTicketCount + childTicketCount) < 5) {
                    adultTicketCount++;
                    tvAdultTicNum.setText("" + adultTicketCount);
                    double adultTicTotal = adultTicketCount * adultPrice;
                    double childTicTotal = childTicketCount * childPrice;
                    double priceSum = adultTicTotal + childTicTotal;
                    originalPrice = "" + priceSum;
                    refreshOrderPrice();
                } else {
                    showToast("总票数不能多于5张");
                }
                break;
            case R.id.iv_adult_tic_minus://成人票 减
                // A decrement that leaves fewer adults than children is undone: 1 adult with 1
                // child stays at 1 adult. Reaching zero with no children sends no price request.
                if (adultTicketCount != 0) {
                    adultTicketCount--;
                    if (childTicketCount > adultTicketCount) {
                        adultTicketCount++;
                        showToast("儿童票数不能多于成人票数");
                    } else {
                        tvAdultTicNum.setText("" + adultTicketCount);
                        if (adultTicketCount == 0 && childTicketCount != 0) {
                            showToast("很抱歉，不能只购买儿童票");
                            childTicketCount = 0;
                            tvChildTicNum.setText("" + childTicketCount);
                        } else if (adultTicketCount == 0 && childTicketCount == 0) {
                            // 没有票时不刷新价格
                        } else {
                            double adultTicTotal = adultTicketCount * adultPrice;
                            double childTicTotal = childTicketCount * childPrice;
                            double priceSum = adultTicTotal + childTicTotal;
                            originalPrice = "" + priceSum;
                            refreshOrderPrice();
                        }
                    }
                }
                break;
            case R.id.iv_child_tic_plus://儿童票 加
                if (adultTicketCount > 0) {
                    // Child tickets also need a method other than bus pay; both a full order and
                    // bus pay show the same 5-ticket toast.
                    if ((adultTicketCount + childTicketCount) < 5 && !"busPay".equals(payMethod)) {
                        childTicketCount++;
                        // Incremented first and reverted when it passes the adults, so 2 adults
                        // with 2 children stay at 2 children.
                        if (childTicketCount > adultTicketCount) {
                            childTicketCount--;
                            showToast("儿童票数不能多于成人票数");
                        } else {
                            tvChildTicNum.setText("" + childTicketCount);
                            double adultTicTotal = adultTicketCount * adultPrice;
                            double childTicTotal = childTicketCount * childPrice;
                            double priceSum = adultTicTotal + childTicTotal;
                            originalPrice = "" + priceSum;
                            refreshOrderPrice();
                        }
                    } else {
                        showToast("总票数不能多于5张");
                    }
                } else {
                    showToast("很抱歉，不能只购买儿童票");
                }
                break;
            case R.id.iv_child_tic_minus://儿童票 减
                // Fewer children cannot break the children-not-above-adults rule, so only the zero
                // floor is checked.
                if (childTicketCount != 0) {
                    childTicketCount--;
                    tvChildTicNum.setText("" + childTicketCount);
                    double adultTicTotal = adultTicketCount * adultPrice;
                    double childTicTotal = childTicketCount * childPrice;
                    double priceSum = adultTicTotal + childTicTotal;
                    originalPrice = "" + priceSum;
                    refreshOrderPrice();
                }
                break;
            case R.id.rl_coupon_deduction://优惠券抵扣
                // The coupon screen gets company, seat instance and the current originalPrice, and
                // opens without a result request.
                if (!StringUtils.isLogin()) {
                    openActivityForResult(LoginActivity.class, 1001);
                } else {
                    b = new Bundle();
                    b.putString("companyId", companyId);
                    b.putString("seatInstId", seatInstId);
                    b.putString("orderPrice", originalPrice);
                    openActivityWithBundle(CouponsDeductionActivity.class, b);
                }
                break;
            case R.id.rl_wechat_pay://微信支付
                // Returning to online payment re-enables insurance when the trip supports it.
                if ("yes".equals(supportInsurance)) {
                    mLlAccidentInsurance.setVisibility(View.VISIBLE);
                    isBuyInsurance = "yes";
                }
                String payMethod_wzi = payMethod;
                payMethod = "wechatPay";
                ivSelectWechat.setVisibility(View.VISIBLE);
                ivSelectAli.setVisibility(View.GONE);
                ivSelectBusPay.setVisibility(View.GONE);
                // Only leaving bus pay needs a new price, because both online methods send payMode
                // "2" to the price query; a WeChat-to-Alipay switch would send the same request.
                if (!("aliPay".equals(payMethod_wzi)) && !("wechatPay".equals(payMethod_wzi))) {
                    refreshOrderPrice();
                }
                break;
            case R.id.rl_ali_pay://支付宝支付
                if ("yes".equals(supportInsurance)) {
                    mLlAccidentInsurance.setVisibility(View.VISIBLE);
                    isBuyInsurance = "yes";
                }
                String payMethod_ali = payMethod;
                payMethod = "aliPay";
                ivSelectWechat.setVisibility(View.GONE);
                ivSelectAli.setVisibility(View.VISIBLE);
                ivSelectBusPay.setVisibility(View.GONE);
                // Same rule as the WeChat row: only a switch away from bus pay refreshes the
                // price.
                if (!("aliPay".equals(payMethod_ali)) && !("wechatPay".equals(payMethod_ali))) {
                    refreshOrderPrice();
                }
                break;
            case R.id.rl_bus_pay://上车支付
                // Bus pay allows at most three tickets, and with 5 tickets the dialog asks to
                // remove 2. Confirming switches to bus pay without changing the counts, so
                // checkBuyAndConfirm blocks submission until the total is 3 or less.
                if ((adultTicketCount + childTicketCount) > 3) {
                    new MaterialDialog.Builder(this)
                            .content("上车支付最多只能购买三张票，请删除" + ((adultTicketCount + childTicketCount) - 3) + "位乘客后再下单吗?")
                            .positiveText(R.string.common_confirm)
                            .negativeText(R.string.common_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Bus pay turns insurance off, hiding its section, only when
                                    // the trip supports it.
                                    if ("yes".equals(supportInsurance)) {
                                        mLlAccidentInsurance.setVisibility(View.GONE);
                                        isBuyInsurance = "no";
                                    }
                                    payMethod = "busPay";
                                    ivSelectWechat.setVisibility(View.GONE);
                                    ivSelectAli.setVisibility(View.GONE);
                                    ivSelectBusPay.setVisibility(View.VISIBLE);
                                    refreshOrderPrice();
                                    new MaterialDialog.Builder(OrderPayActivity.this).content("亲:选择上车支付,将不能使用优惠券/专享价等特权哦!").positiveText(R.string.common_i_know).show();
                                }
                            }).show();
                } else {
                    if ("yes".equals(supportInsurance)) {
                        mLlAccidentInsurance.setVisibility(View.GONE);
                        isBuyInsurance = "no";
                    }
                    payMethod = "busPay";
                    ivSelectWechat.setVisibility(View.GONE);
                    ivSelectAli.setVisibility(View.GONE);
                    ivSelectBusPay.setVisibility(View.VISIBLE);
                    // With zero adults there is nothing to price, so the request is skipped.
                    if (adultTicketCount > 0) {
                        refreshOrderPrice();
                    }
                    new MaterialDialog.Builder(this)
                            .content("亲:选择上车支付,将不能使用优惠券/专享价等特权哦!")
                            .positiveText("知道了")
                            .show();
                }
                break;
            case R.id.tv_ticket_instruction://购票须知
                b = new Bundle();
                // Opens the ticket-purchase notice in the in-app web view.
                b.putString("URL", "http://m.ticketing.example/need_know.html?isapp=y");
                b.putString("TITLE", "畅行购票须知");
                openActivityWithBundle(WebViewActivity.class, b);
                break;
            case R.id.tv_submit_pay://提交订单
                // Only an explicit "0" runs the new-booking checks; any other value, including a
                // missing extra, passes "1".
                if ("0".equals(isReschedule)) {
                    checkBuyAndConfirm("0");
                } else {
                    checkBuyAndConfirm("1");
                }
                break;
            case R.id.iv_clear_tip://清除提示框
                rlOrderTips.setVisibility(View.GONE);
                break;
            case R.id.rl_insurance_product://保险产品
                // The product row opens the picker only while no product is bought; once one is
                // chosen the separate no-insurance row becomes visible and opens the same picker
                // under request 1011.
                if (!"yes".equals(isBuyInsurance) || !StringUtil.isNotEmpty(insuranceProductId)) {
                    b = new Bundle();
                    b.putSerializable("insuranceProdList", (Serializable) insuranceProductList);
                    openActivityForResultWithBundle(InsuranceProductActivity.class, 1011, b);
                }
                break;
            case R.id.rl_no_insurance://无保险
                b = new Bundle();
                b.putSerializable("insuranceProdList", (Serializable) insuranceProductList);
                openActivityForResultWithBundle(InsuranceProductActivity.class, 1011, b);
                break;
            case R.id.tv_insurance_know://投保须知
                b = new Bundle();
                // Builds the notice address from the policy path in trip detail, so it relies on
                // trip detail having loaded.
                b.putString("URL", "http://m.ticketing.example/" + tripInstDetail.getPolic_url() + "?isapp=1");
                b.putString("TITLE", "投保须知");
                openActivityWithBundle(WebViewActivity.class, b);
                break;
            default:
                break;
        }
    }

    /**
     * 初始乘车人列表控件
     */
    private void initPassengerList() {
        // Sets up the passenger list view and creates passengerList and insuranceProductList;
        // onCreate calls it before the trip-detail load that fills them.
        layoutManager = new MyLinearLayoutManager(this);
        mPassengerListView.setLayoutManager(layoutManager);
        mPassengerListView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mPassengerListView.setItemAnimator(new DefaultItemAnimator());//初始化refresh动画

        passengerList = new ArrayList<PassenEntity.MemberTicketListEntity>();
        // The adapter gets isReschedule as read from the extras, since onCreate parses them before
        // calling this.
        passengerAdapter = new SelectPassengerRecylerViewAdapter(OrderPayActivity.this, passengerList, isReschedule);
        passengerAdapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position arrives as the view's tag; seat_type picks which count drops,
                // and a passenger with any other seat type lowers neither.
                PassenEntity.MemberTicketListEntity passenger = passengerList.get((Integer) view.getTag());
                if ("0".equals(passenger.getSeat_type())) {//删除的是成人票
                    adultTicketCount = adultTicketCount - 1;
                } else if ("1".equals(passenger.getSeat_type())) {
                    childTicketCount = childTicketCount - 1;
                }
                // intValue() selects List.remove(int); passing the boxed Integer would call
                // remove(Object) and remove nothing.
                passengerList.remove(((Integer) view.getTag()).intValue());
                passengerAdapter.notifyDataSetChanged();
                tvAdultTicNum.setText("" + adultTicketCount);
                tvChildTicNum.setText("" + childTicketCount);
                // With passengers left, the total is recomputed and queried; with none, the totals
                // are zeroed locally and no request is made.
                if (passengerList.size() > 0) {
                    originalPrice = "" + (adultTicketCount * adultPrice + childTicketCount * childPrice);
                    refreshOrderPrice();
                } else {
                    tvProductNum.setText("x0份");
                    originalPrice = "0.0";
                    payPrice = "0.0";
                    tvCouponDeduction.setText("0.0" + "元");
                    tvAllPay.setText(originalPrice + "元");
                    tvOrderPrice.setText("￥" + payPrice);
                }
            }
        });
        mPassengerListView.setAdapter(passengerAdapter);

        insuranceProductList = new ArrayList<TripInstDetailEntity.ProductListBean>();
    }

    /**
     * 刷新订单提交后的实际价格
     */
    private void refreshOrderPrice() {
        // Entry point for price updates; the dialog shown here is dismissed by the last callback.
        // Reschedule queries with orderType "1". A booking with coupons first cancels and then
        // re-applies them against the current originalPrice, then queries with "0".
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if ("1".equals(isReschedule)) {
            queryOrderPrice("1");
        } else {
            //优惠券是否可用，可用需要进行重置
            if (useCoupons) {
                cancelCoupon();
            } else {
                queryOrderPrice("0");
            }
        }
    }

    /**
     * 取消优惠券选择（重置优惠券价格）
     */
    private void cancelCoupon() {
        // First step of the coupon chain. Only the session is sent; success calls useCoupon, and a
        // failure ends the chain with the dialog dismissed and, for an error code, the server
        // message shown.
        JSONObject json = new JSONObject();
        try {
            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("method", "com.ztesoft.net.service.cancelCoupon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketing.example").addParams("param_json", json.toString()).build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                handleBaseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            private void handleBaseResponse(BaseEntity response, int id) {
                if ("0".equals(response.getError_code())) {
                    useCoupon();
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(response.getError_msg());
                }
            }
        });
    }

    /**
     * 使用优惠券
     */
    private void useCoupon() {
        // Second step: asks for an automatic coupon for the company, seat instance and
        // originalPrice. Success calls queryOrderPrice("0"), so the price reply already includes
        // the discount.
        JSONObject json = new JSONObject();
        try {
            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("company_id", companyId);//公司ID
            json.put("order_orig_price", originalPrice);//订单原始价格
            json.put("goods_id", seatInstId);//座位实例ID
            json.put("method", "zte.memberServer.member.usecouponautoreq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketing.example").addParams("param_json", json.toString()).build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                handleBaseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            private void handleBaseResponse(BaseEntity response, int id) {
                if ("0".equals(response.getError_code())) {
                    queryOrderPrice("0");
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(response.getError_msg());
                }
            }
        });
    }

    /**
     * 获取订单价格
     *
     * @param orderType 订单提交动作 0订票 1改签
     */
    private void queryOrderPrice(String orderType) {
        // Builds one orderItemBusiReq entry per ticket, adults first. 2 adults and 1 child at 30.0
        // and 15.0 give three entries with goods_price "30.0", "30.0" and "15.0"; zero tickets
        // send an empty array.
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < adultTicketCount; i++) {
                JSONObject tempOrder = new JSONObject();
                tempOrder.put("userid", companyId);
                tempOrder.put("goods_id", seatInstId);//座位实例ID
                tempOrder.put("ticket_inst_id", tripTicketInstId);
                tempOrder.put("price_type", "0");//0 成人票 1儿童票
                tempOrder.put("chl_type", "1");//订单渠道
                tempOrder.put("goods_price", String.valueOf(adultPrice));
                array.put(tempOrder);
            }
            for (int j = 0; j < childTicketCount; j++) {
                JSONObject tempOrder = new JSONObject();
                tempOrder.put("userid", companyId);
                tempOrder.put("goods_id", seatInstId);
                tempOrder.put("ticket_inst_id", tripTicketInstId);
                tempOrder.put("price_type", "1");
                tempOrder.put("chl_type", "1");
                tempOrder.put("goods_price", String.valueOf(childPrice));
                array.put(tempOrder);
            }
            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("orderItemBusiReq", array);
            // Both online methods map to "2" and bus pay to "1", which is why switching between
            // the online methods needs no new query.
            if ("wechatPay".equals(payMethod) || "aliPay".equals(payMethod)) {
                json.put("payMode", "2");
            } else if ("busPay".equals(payMethod)) {
                json.put("payMode", "1");
            }
            // A reschedule also names the item being changed and the new ticket instance.
            if ("1".equals(isReschedule)) {
                json.put("orderItemIds", orderItemId);
                json.put("tripTicketInstId", tripTicketInstId);
            }
            json.put("orderType", orderType);//0订票 1改签
            json.put("chlType", "2");
            json.put("doActive", "yes");
            json.put("method", "com.ztesoft.net.mall.core.busi.req.orderactivitypayreq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketing.example").addParams("param_json", json.toString()).build()
                .execute(new ResponseCallback<OrderPriceEntity>(new GsonConverter()) {
            @Override
            public void onResponse(OrderPriceEntity response, int id) {
                handleOrderPrice(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // Dismisses the dialog first and keeps the response even on error. On code "0" it
            // takes originalPrice and payPrice from the server, replacing the locally computed
            // total.
            private void handleOrderPrice(OrderPriceEntity response, int id) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String errorCode = response.getError_code();
                orderPriceEntity = response;
                if ("0".equals(errorCode)) {
                    originalPrice = String.valueOf(response.getOrderActivityReq().getOrderprice().getOriginalPrice());//原始价格
                    payPrice = String.valueOf(response.getOrderActivityReq().getOrderprice().getOrderPayPrice());//支付价格
                    tvCouponDeduction.setText(response.getOrderActivityReq().getOrderprice().getDiscountPrice() + "元");
                    tvAllPay.setText(originalPrice + "元");//全额支付
                    // 显示用的支付价格去掉负号
                    String displayPrice;
                    // A negative payPrice such as "-12.5", a reschedule that refunds, is shown as
                    // "12.5"; payPrice itself keeps the sign.
                    if (payPrice.contains("-")) {
                        displayPrice = payPrice.replace("-", "");
                    } else {
                        displayPrice = payPrice;
                    }
                    String productNumMoney = "";

                    // Insurance is added to the shown total only for a new online order that buys
                    // a priced product: displayPrice "75.0", price "5" and 3 tickets show
                    // "90.0元（含保险15.0元） ".
                    if (("wechatPay".equals(payMethod) || "aliPay".equals(payMethod)) && "yes".equals(isBuyInsurance) && (!"1".equals(isReschedule)) && StringUtil.isNotEmpty(insurancePrice)) {
                        productNumMoney = String.valueOf((childTicketCount + adultTicketCount) * Double.valueOf(insurancePrice));
                    }
                    if (StringUtil.isNotEmpty(productNumMoney) && (!"1".equals(isReschedule))) {
                        tvOrderPrice.setText(Double.valueOf(displayPrice) + (childTicketCount + adultTicketCount) * Double.valueOf(insurancePrice) + "元（含保险" + productNumMoney + "元） ");
                    } else {
                        tvOrderPrice.setText(displayPrice + "元");
                    }
                    // The copy count follows the ticket total whether or not insurance is bought.
                    tvProductNum.setText("x" + (childTicketCount + adultTicketCount) + "份");

                    // Reschedule rows: the change fee row appears when the fee is non-zero, the
                    // refund and extra-pay rows when their amounts are positive; this handler does
                    // not hide rows it showed earlier.
                    if ("1".equals(isReschedule)) {//改签显示原始票价加退改签费
                        insuranceBalance = String.valueOf(response.getOrderActivityReq().getOrderprice().getInsuranceBalance());
                        mTvOriginalTicFee.setText(response.getOrderActivityReq().getOrderprice().getDeductionAmount() + "元");
                        mRlOriginalTicFee.setVisibility(View.VISIBLE);
                        rlCouponDeduction.setVisibility(View.GONE);
                        if (response.getOrderActivityReq().getOrderprice().getHandingFee() != 0) {
                            mRlChangeFee.setVisibility(View.VISIBLE);
                            mTvChangeFee.setText(response.getOrderActivityReq().getOrderprice().getHandingFee() + "元");
                        }
                        if (response.getOrderActivityReq().getOrderprice().getRefundBalance() > 0) {
                            mRlBackDifferenceFee.setVisibility(View.VISIBLE);
                            mTvBackDifferenceFee.setText(response.getOrderActivityReq().getOrderprice().getRefundBalance() + "元");
                        }
                        if (response.getOrderActivityReq().getOrderprice().getPayBalance() > 0) {
                            mRlPayDifferenceFee.setVisibility(View.VISIBLE);
                            mTvPayDifferenceFee.setText(response.getOrderActivityReq().getOrderprice().getPayBalance() + "元");
                        }

                        // For an online reschedule, a zero insurance balance brings back the
                        // recommended product and its total; otherwise a product whose price
                        // equals the balance is marked bought. The first test does not depend on
                        // the product, so it repeats once per list entry with the same result.
                        if ("wechatPay".equals(payMethod) || "aliPay".equals(payMethod)) {
                            if (insuranceProductList.size() > 0) {
                                for (TripInstDetailEntity.ProductListBean pb : insuranceProductList) {
                                    if (response.getOrderActivityReq().getOrderprice().getInsuranceBalance() == 0 && recommendProduct != null) {
                                        isBuyInsurance = "yes";
                                        insurancePrice = recommendProduct.getProduct_price();
                                        insuranceProductId = recommendProduct.getProduct_id();
                                        insuranceProductName = recommendProduct.getProduct_name();
                                        tvOrderPrice.setText(Double.valueOf(displayPrice) + (childTicketCount + adultTicketCount) * Double.valueOf(insurancePrice) + "元（含保险" + String.valueOf((childTicketCount + adultTicketCount) * Double.valueOf(insurancePrice)) + "元） ");
                                    } else if (StringUtil.isNotEmpty(pb.getProduct_price()) && response.getOrderActivityReq().getOrderprice().getInsuranceBalance() == Double.valueOf(pb.getProduct_price())) {
                                        isBuyInsurance = "yes";
                                        insurancePrice = pb.getProduct_price();
                                        insuranceProductId = pb.getProduct_id();
                                        pb.setSelect(true);
                                    }
                                }
                            } else {
                                // No products on offer means insurance is switched off and its
                                // section hidden.
                                isBuyInsurance = "no";
                                insurancePrice = "";
                                insuranceProductId = "";
                                mLlAccidentInsurance.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    showToast(response.getError_msg());
                }
            }
        });
    }

    /**
     * 检查是否可以买票然后提交订单
     */
    private void checkBuyAndConfirm(final String orderType) {
        // Gate before submission: login, a non-empty contact and a valid mobile, then for a
        // booking the counts against passengers, and last the method cap of 5 online or 3 for bus
        // pay; only then is the buy check sent.
        if (!(StringUtils.isLogin())) {
            openActivityForResult(LoginActivity.class, 1001);
        } else {
            if (StringUtils.isEmpty(tvContactPerson.getText().toString())) {
                showToast("请填写联系人");
            } else if (StringUtils.isEmpty(tvContactPhone.getText().toString())) {
                showToast("请填写联系人号码");
            } else if (!StringUtils.isMobileNumber(tvContactPhone.getText().toString())) {
                showToast("请填写正确的手机号码");
            } else {
                if ("0".equals(orderType)) {
                    // With no adult ticket or no passenger, the adult count is reset to 0 on
                    // screen and submission stops.
                    if (adultTicketCount <= 0 || passengerList.size() < 1) {
                        showToast("请至少选择一位乘客下单");
                        adultTicketCount = 0;
                        tvAdultTicNum.setText("" + adultTicketCount);
                        return;
                    } else if (childTicketCount > adultTicketCount) {
                        showToast("儿童票数不能多于成人票数");
                        return;
                    }
                    // Counts child-seat passengers so tickets cannot outnumber passengers: 3
                    // passengers with one child seat allow at most 2 adult and 1 child tickets.
                    // saveOrder depends on this, because it reads adults and children by ticket
                    // index.
                    int childPassengers = 0;
                    for (PassenEntity.MemberTicketListEntity passenger : passengerList) {
                        if ("1".equals(passenger.getSeat_type())) {//儿童
                            childPassengers++;
                        }
                    }
                    if (adultTicketCount > passengerList.size() - childPassengers || childTicketCount > childPassengers) {
                        showToast("票数不能多于已选乘客数");
                        return;
                    }
                }
                // The bus-pay dialog can leave 4 or 5 tickets selected, and this check is where
                // such an order is rejected.
                if (("wechatPay".equals(payMethod) || "aliPay".equals(payMethod)) && (adultTicketCount + childTicketCount) > 5) {
                    showToast("总票数不能多于5张");
                } else if ("busPay".equals(payMethod) && (adultTicketCount + childTicketCount) > 3) {
                    showToast("您好，上车支付最多只能购买三张票");
                } else {
                    // The buy check sends userName as mobile, the boarding stop as stop_id, the
                    // area, and the date under two keys.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
                        json.put("mobile", userName);
                        json.put("tripCode", tripCode);
                        json.put("tripDate", tripDate);
                        if ("wechatPay".equals(payMethod) || "aliPay".equals(payMethod)) {
                            json.put("payMode", "2");
                        } else if ("busPay".equals(payMethod)) {
                            json.put("payMode", "1");
                        }
                        json.put("area_id", areaId);
                        json.put("stop_id", onStopId);
                        json.put("trip_date", tripDate);
                        json.put("orderType", orderType);
                        json.put("method", "zte.torderservices.torder.buyCheck");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkHttpUtils.post()
                            .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                            .addHeader("h_domain", "m.ticketing.example").addParams("param_json", json.toString()).build()
                            .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {

                                @Override
                                public void onResponse(BaseEntity response, int id) {
                                    handleBaseResponse(response, id);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    e.printStackTrace();
                                    loadingDialog.dismiss();
                                }

                                // On success a booking shows OrderConfirmDialog with the insurance
                                // choice and submits only from its button, since touching outside
                                // does not close it; a reschedule submits at once. A failed check
                                // shows the server message in a dialog.
                                private void handleBaseResponse(BaseEntity response, int id) {
                                    if ("0".equals(response.getError_code())) {
                                        if (!"1".equals(isReschedule)) {//非改签操作，弹出投保须知，并提交订单
                                            insuranceDialog = new OrderConfirmDialog(OrderPayActivity.this, isBuyInsurance, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    insuranceDialog.dismiss();
                                                    submitOrder();
                                                }
                                            });
                                            insuranceDialog.setCanceledOnTouchOutside(false);
                                            insuranceDialog.show();
                                        } else {//改签操作，直接提交订单
                                            submitOrder();
                                        }
                                    } else {
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        new MaterialDialog.Builder(OrderPayActivity.this).content(response.getError_msg()).positiveText("我知道了").show();
                                    }
                                }
                            }
                    );
                }
            }
        }
    }


    /**
     * 提交预订单（获取随机座位）
     */
    private void submitOrder() {
        // Locks seat_count seats on the trip instance, with lock_type following the pay method;
        // the reply fills seatNos before the chain continues to changeOrder or saveOrder.
        JSONObject json = new JSONObject();
        try {
            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("trip_inst_id", tripInstId);//班次实例ID
            json.put("trip_date", tripDate);//班次日期
            json.put("area_id", areaId);//地区id
            json.put("seat_count", String.valueOf(adultTicketCount + childTicketCount));//要购买座位数量
            if ("wechatPay".equals(payMethod) || "aliPay".equals(payMethod)) {
                json.put("lock_type", "0");//锁定方式 0线上支付锁  1上车支付锁
            } else if ("busPay".equals(payMethod)) {
                json.put("lock_type", "1");
            }
            json.put("method", "zte.ttrainservices.trip.seatrandom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketing.example").addParams("param_json", json.toString()).build()
                .execute(new ResponseCallback<RetSeatNoEntity>(new GsonConverter()) {
            @Override
            public void onResponse(RetSeatNoEntity response, int id) {
                handleSeatRandom(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            private void handleSeatRandom(RetSeatNoEntity response, int id) {
                if ("0".equals(response.getError_code())) {
                    String seats = response.getSeat_nos();
                    // A blank seat list still lets the order go ahead, using an array sized to the
                    // ticket total with each entry "99".
                    if (StringUtil.isNotEmpty(seats)) {
                        seatNos = seats.split(",");
                    } else {
                        seatNos = new String[adultTicketCount + childTicketCount];
                        Arrays.fill(seatNos, "99");
                    }
                    if ("1".equals(isReschedule)) {//是否改签 0 否  1 是
                        changeOrder();
                    } else {
                        saveOrder();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(response.getError_msg());
                }
            }
        });
    }

    /**
     * 保存订单，发起支付请求
     */
    private void saveOrder() {
        // Makes sure the dialog is up for the save request, since the confirm dialog path may
        // reach here with it closed.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        JSONObject json = new JSONObject();
        JSONArray orders = new JSONArray();
        JSONObject order = new JSONObject();
        JSONArray orderItems = new JSONArray();

        // Any seat type other than "1" counts as adult here, matching the adults-first order of
        // seatNos.
        List<PassenEntity.MemberTicketListEntity> adults = new ArrayList<PassenEntity.MemberTicketListEntity>();
        List<PassenEntity.MemberTicketListEntity> children = new ArrayList<PassenEntity.MemberTicketListEntity>();
        for (PassenEntity.MemberTicketListEntity d : passengerList) {
            if ("1".equals(d.getSeat_type())) {//儿童票
                children.add(d);
            } else {//成人票
                adults.add(d);
            }
        }

        try {
            // Items are built from the counts, not the list sizes, so adults must hold at least
            // adultTicketCount entries and children at least childTicketCount, which the booking
            // checks ensure. Seat i goes to adult i, and seat adultTicketCount + i to child i.
            for (int i = 0; i < adultTicketCount; i++) {
                JSONObject orderItem = new JSONObject();
                orderItem.put("areaId", areaId);
                orderItem.put("areaName", tripInstDetail.getArea_name());//票池大区域名称
                orderItem.put("lineName", lineName);//线路名称
                orderItem.put("tripCode", tripCode);//班次代码(必选)
                orderItem.put("tripId", tripId);
                orderItem.put("tripInstId", tripInstId);//班次实例ID(必选)
                orderItem.put("seatInstId", seatInstId);//座位实例ID(必选)
                orderItem.put("tripType", tripInstDetail.getTrip_type());//班次类型
                orderItem.put("seatNo", seatNos[i]);//座位号
                orderItem.put("priceType", "0");//0 成人票 1儿童票
                orderItem.put("marketPrice", String.valueOf(adultPrice));//当前成人票价格
                orderItem.put("classDay", tripDate);//班次日期
                orderItem.put("classTime", tripInstDetail.getOn_stop_time());//出发时间
                orderItem.put("onStopId", onStopId);//上车地id
                orderItem.put("onStopName", tripInstDetail.getOn_stop_name());//上车站点名称
                orderItem.put("offStopId", offStopId);//目的地id
                orderItem.put("offStopName", tripInstDetail.getOff_stop_name());//下车站点名称
                orderItem.put("operType", "0");//0新增 1改签
                orderItem.put("relId", "");//改签时才需要
                orderItem.put("userId", userName);//当前登录用户id(手机号)
                orderItem.put("passengerId", userName);//乘车人id
                orderItem.put("memberTicketId", adults.get(i).getMem_ticket_id());
                orderItem.put("memberName", adults.get(i).getName());
                orderItem.put("idCard", adults.get(i).getId_card());
                orderItems.put(orderItem);
            }
            for (int i = 0; i < childTicketCount; i++) {
                JSONObject orderItem = new JSONObject();
                orderItem.put("areaId", areaId);
                orderItem.put("areaName", tripInstDetail.getArea_name());//票池大区域名称
                orderItem.put("lineName", lineName);//线路名称
                orderItem.put("tripCode", tripCode);//班次代码(必选)
                orderItem.put("tripId", tripId);
                orderItem.put("tripInstId", tripInstId);//班次实例ID(必选)
                orderItem.put("seatInstId", seatInstId);//座位实例ID(必选)
                orderItem.put("tripType", tripInstDetail.getTrip_type());//班次类型
                orderItem.put("seatNo", seatNos[adultTicketCount + i]);//座位号
                orderItem.put("priceType", "1");//0 成人票 1儿童票
                orderItem.put("marketPrice", String.valueOf(childPrice));//当前儿童票价格
                orderItem.put("classDay", tripDate);//班次日期
                orderItem.put("classTime", tripInstDetail.getOn_stop_time());//出发时间
                orderItem.put("onStopId", onStopId);//上车地id
                orderItem.put("onStopName", tripInstDetail.getOn_stop_name());//上车站点名称
                orderItem.put("offStopId", offStopId);//目的地id
                orderItem.put("passengerId", userName);//乘车人id
                orderItem.put("offStopName", tripInstDetail.getOff_stop_name());//下车站点名称
                orderItem.put("operType", "0");//0新增 1改签
                orderItem.put("relId", "");//改签时才需要
                orderItem.put("userId", userName);//当前登录用户id(手机号)
                orderItem.put("memberTicketId", children.get(i).getMem_ticket_id());
                orderItem.put("memberName", children.get(i).getName());
                orderItem.put("idCard", children.get(i).getId_card());
                orderItems.put(orderItem);
            }
            order.put("tripCode", tripCode);//班次代码
            order.put("tripDate", tripDate);//班次日期
            order.put("acceptMode", "B");//卖票渠道
            // WeChat and Alipay send payMode "2" with their plat and payType "3"; bus pay sends
            // payMode "1" and CARPAY without a payType.
            if ("wechatPay".equals(payMethod)) {
                order.put("payMode", "2");//1上车支付 2线上支付
                order.put("payPlat", "WZIPAY");
                order.put("payType", "3");//3app支付
            } else if ("aliPay".equals(payMethod)) {
                order.put("payMode", "2");
                order.put("payPlat", "ALIPAY");
                order.put("payType", "3");//3app支付
            } else if ("busPay".equals(payMethod)) {
                order.put("payMode", "1");//1上车支付 2线上支付
                order.put("payPlat", "CARPAY");//上车支付plat 为CARPAY
            }
            // The insurance fields go out as currently held, so an order without insurance sends
            // "no" together with whatever id and price remain.
            order.put("isBuyInsurance", isBuyInsurance);//是否购买保险 yes 是、no 否
            order.put("insurProdId", insuranceProductId);//保险产品id
            order.put("insurancePrice", insurancePrice);//保险费用
            order.put("orderdesc", "Android端提交订票");//买票备注
            order.put("bizType", "0");//业务类型0-购票1-改签2-退票  买票传0
            order.put("orderType", "0");//0订票
            order.put("contactPerson", tvContactPerson.getText().toString());
            order.put("contactTel", tvContactPhone.getText().toString());
            order.put("companyId", companyId);
            order.put("companyName", companyName);
            order.put("lineName", lineName);
            order.put("mobile", userName);
            order.put("torderItems", orderItems);
            orders.put(order);

            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("returnType", "0");//返回参数类型 0返回params返回示例  1返回xml
            json.put("torderAddReqs", orders);
            json.put("os_flag", "2");
            json.put("method", "zte.torderservices.torder.save");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addParams("param_json", json.toString()).build().execute(new ResponseCallback<OrderRetEntity>(new GsonConverter()) {
            @Override
            public void onResponse(OrderRetEntity response, int id) {
                handleSaveOrder(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // On success it stores transNo and starts the chosen SDK. An online order the server
            // marks SUCCESS with no pay data, and any bus-pay order, go straight to the result
            // screen with payPrice.
            private void handleSaveOrder(OrderRetEntity response, int id) {
                loadingDialog.dismiss();
                if ("0".equals(response.getError_code())) {
                    transNo = response.getTransNo();
                    if ("wechatPay".equals(payMethod)) {
                        // WeChat needs both prepayId and a signature; only then is the pay request
                        // built from the server fields.
                        if (StringUtil.isNotEmpty(response.getPrepayId()) && StringUtil.isNotEmpty(response.getAppSign())) {
                            String appid = response.getAppid();
                            String partnerId = response.getPartnerId();
                            String prepayId = response.getPrepayId();
                            String noncestr = response.getNoncestr();
                            String timestamp = response.getTimestamp();
                            String packageValue = response.getAppPackage();
                            String sign = response.getAppSign();
                            String extData = "app data";
                            startWechatPay(appid, partnerId, prepayId, noncestr, timestamp, packageValue, sign, extData);
                        } else if ("SUCCESS".equals(response.getError_msg()) && StringUtil.isEmpty(response.getAppSign()) && StringUtil.isEmpty(response.getPrepayId())) {
                            Bundle b = new Bundle();
                            b.putString("payMethod", payMethod);
                            b.putString("price", payPrice);
                            openActivityWithBundle(PayResultActivity.class, b);
                        }
                    } else if ("aliPay".equals(payMethod)) {
                        if (StringUtil.isNotEmpty(response.getPayInfo())) {
                            String payInfo = response.getPayInfo();
                            startAlipay(payInfo);
                        } else if ("SUCCESS".equals(response.getError_msg()) && StringUtil.isEmpty(response.getPayInfo())) {
                            Bundle b = new Bundle();
                            b.putString("payMethod", payMethod);
                            b.putString("price", payPrice);
                            openActivityWithBundle(PayResultActivity.class, b);
                        }
                    } else {
                        loadingDialog.dismiss();
                        Bundle b = new Bundle();
                        b.putString("payMethod", payMethod);
                        b.putString("price", payPrice);
                        openActivityWithBundle(PayResultActivity.class, b);
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(response.getError_msg());
                }
            }
        });
    }

    /**
     * 订单改签
     */
    private void changeOrder() {
        // Needs the last price response for its amounts and fee, so a missing one stops here with
        // a retry toast and the dialog closed.
        if (orderPriceEntity == null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showToast("订单价格获取失败，请稍后重试");
            return;
        }
        JSONObject json = new JSONObject();
        JSONArray orders = new JSONArray();
        JSONObject order = new JSONObject();
        JSONArray orderItems = new JSONArray();
        try {
            JSONObject orderItem = new JSONObject();
            orderItem.put("areaId", areaId);
            orderItem.put("areaName", tripInstDetail.getArea_name());//票池大区域名称
            orderItem.put("lineName", lineName);//线路名称
            orderItem.put("tripCode", tripCode);//班次代码(必选)
            orderItem.put("tripId", tripId);
            orderItem.put("tripInstId", tripInstId);//班次实例ID(必选)
            orderItem.put("seatInstId", seatInstId);//座位实例ID(必选)
            orderItem.put("tripType", tripInstDetail.getTrip_type());//班次类型
            // A reschedule moves one ticket, so only the first locked seat is used.
            orderItem.put("seatNo", seatNos[0]);//座位号
            orderItem.put("priceType", priceType);//0 成人票 1儿童票
            // All three item prices take the server's original price for the new trip.
            orderItem.put("marketPrice", orderPriceEntity.getOrderActivityReq().getOrderprice().getOriginalPrice());
            orderItem.put("price", orderPriceEntity.getOrderActivityReq().getOrderprice().getOriginalPrice());
            orderItem.put("dealPrice", orderPriceEntity.getOrderActivityReq().getOrderprice().getOriginalPrice());//改签合计票价
            orderItem.put("classDay", tripDate);//班次日期
            orderItem.put("classTime", tripInstDetail.getOn_stop_time());//出发时间
            orderItem.put("onStopId", onStopId);//上车地id
            orderItem.put("onStopName", tripInstDetail.getOn_stop_name());//上车站点名称
            orderItem.put("offStopId", offStopId);//目的地id
            orderItem.put("passengerId", userName);//乘车人id
            orderItem.put("offStopName", tripInstDetail.getOff_stop_name());//下车站点名称
            orderItem.put("operType", "1");//0新增 1改签
            orderItem.put("relId", orderItemId);//改签时才需要
            orderItem.put("userId", userName);//当前登录用户id(手机号)
            orderItem.put("memberTicketId", this.orderItem.getMemTicketId());
            orderItem.put("memberName", this.orderItem.getMemName());
            orderItem.put("idCard", this.orderItem.getIdCard());
            orderItems.put(orderItem);

            order.put("tripCode", tripCode);//班次代码
            order.put("tripDate", tripDate);//班次日期
            order.put("acceptMode", "B");//卖票渠道
            // When nothing extra is due, an orderPayPrice of -5.0 or 0.0 for instance, the order
            // keeps the original payPlat; otherwise the currently selected method decides.
            if (orderPriceEntity.getOrderActivityReq().getOrderprice().getOrderPayPrice() <= 0) {//无需额外支付，根据plat支付
                if ("WZIPAY".equals(payPlat) || "ALIPAY".equals(payPlat)) {
                    order.put("payMode", "2");
                    order.put("payPlat", payPlat);
                    order.put("payType", "3");//3app支付
                } else if ("CARPAY".equals(payPlat)) {
                    order.put("payMode", "1");
                    order.put("payPlat", "CARPAY");
                }
            } else {
                if ("wechatPay".equals(payMethod)) {
                    order.put("payMode", "2");//1上车支付 2线上支付
                    order.put("payPlat", "WZIPAY");
                    order.put("payType", "3");//3app支付
                } else if ("aliPay".equals(payMethod)) {
                    order.put("payMode", "2");
                    order.put("payPlat", "ALIPAY");
                    order.put("payType", "3");//3app支付
                } else if ("busPay".equals(payMethod)) {
                    order.put("payMode", "1");//1上车支付 2线上支付
                    order.put("payPlat", "CARPAY");//上车支付plat 为CARPAY
                }
            }
            order.put("isBuyInsurance", isBuyInsurance);//是否购买保险 yes 是、no 否
            order.put("insurProdId", insuranceProductId);//保险产品id
            order.put("insurancePrice", insurancePrice);//保险费用
            order.put("orderdesc", "Android端提交改签操作");//买票备注
            order.put("bizType", "0");
            order.put("orderType", "1");//改签参数
            // The fee, total and pay amount come straight from the stored price response, so they
            // match what the screen last showed.
            order.put("handingFee", orderPriceEntity.getOrderActivityReq().getOrderprice().getHandingFee());//改签手续费
            order.put("totalAmount", orderPriceEntity.getOrderActivityReq().getOrderprice().getOriginalPrice());
            order.put("dealAmount", orderPriceEntity.getOrderActivityReq().getOrderprice().getOrderPayPrice());//改签支付价格
            order.put("contactPerson", tvContactPerson.getText().toString());
            order.put("contactTel", tvContactPhone.getText().toString());
            order.put("companyId", companyId);
            order.put("companyName", companyName);
            order.put("lineName", lineName);
            order.put("mobile", userName);//当前用户手机号
            order.put("torderItems", orderItems);
            orders.put(order);

            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("returnType", "0");
            json.put("torderAddReqs", orders);
            json.put("os_flag", "2");
            json.put("method", "zte.torderservices.torder.change");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addParams("param_json", json.toString()).build().execute(new ResponseCallback<OrderRetEntity>(new GsonConverter()) {
            @Override
            public void onResponse(OrderRetEntity response, int id) {
                handleChangeOrder(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // FINISH, or SUCCESS with bus pay, means the change is complete. An online reply
            // without pay data is treated as a refund whose text reuses the refund row: WeChat
            // with no prepayId, or Alipay info that is non-empty but lacks "sign". Other online
            // replies start the SDK.
            private void handleChangeOrder(OrderRetEntity response, int id) {
                loadingDialog.dismiss();
                String error_code = response.getError_code();
                String returnCode = response.getReturnCode();
                if ("0".equals(error_code)) {
                    transNo = response.getTransNo();
                    if ("FINISH".equals(returnCode) || ("SUCCESS".equals(returnCode) && "busPay".equals(payMethod))) {
                        new MaterialDialog.Builder(OrderPayActivity.this)
                                .content("订单改签成功,返回订单列表")
                                .cancelable(false)
                                .positiveText("确定")
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Finishes before opening the order list, so going back
                                        // from there does not return to this screen.
                                        finish();
                                        openActivity(AllOrderActivity.class);
                                    }
                                }).show();
                    } else if ((StringUtils.isEmpty(response.getPrepayId()) && "wechatPay".equals(payMethod))
                            || (StringUtil.isNotEmpty(response.getPayInfo()) && (!response.getPayInfo().contains("sign")) && "aliPay".equals(payMethod))) {
                        new MaterialDialog.Builder(OrderPayActivity.this)
                                .content("订单改签成功," + "将退款人民币" + mTvBackDifferenceFee.getText().toString() + ",立即查看订单列表")
                                .cancelable(false)
                                .positiveText("确定")
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                        openActivity(AllOrderActivity.class);
                                    }
                                }).show();
                    } else if ("wechatPay".equals(payMethod)) {
                        String appid = response.getAppid();
                        String partnerId = response.getPartnerId();
                        String prepayId = response.getPrepayId();
                        String noncestr = response.getNoncestr();
                        String timestamp = response.getTimestamp();
                        String packageValue = response.getAppPackage();
                        String sign = response.getAppSign();
                        String extData = "app data";
                        startWechatPay(appid, partnerId, prepayId, noncestr, timestamp, packageValue, sign, extData);
                    } else if ("aliPay".equals(payMethod)) {
                        String payInfo = response.getPayInfo();
                        startAlipay(payInfo);
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(response.getError_msg());
                }
            }
        });
    }

    /**
     * Handles four request codes: 1000 seats, 1010 passengers, 1001 login and 1011 insurance, each
     * acting only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000://完成选择座位
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The returned list replaces selectedSeats and a new adapter is attached;
                        // its cancel click removes by int index, which the (int) cast selects.
                        selectedSeats = ((ArrayList<SelectedSeatEntity>) data.getSerializableExtra("data"));
                        selectedSeatAdapter = new SelectedSeatAdapter(OrderPayActivity.this, selectedSeats);
                        selectedSeatAdapter.setCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {// 取消所选座位
                                selectedSeats.remove((int) v.getTag());
                                selectedSeatAdapter.notifyDataSetChanged();
                            }
                        });
                        mRecyclerView.setAdapter(selectedSeatAdapter);
                        selectedSeatAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1010://选择乘车人返回
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picker returns the full list plus counts under "adultTic" and
                        // "kidsTic". The list is replaced and originalPrice recomputed, so 2 ×
                        // 30.0 + 1 × 15.0 gives "75.0", and then the price is queried.
                        passengerList.clear();
                        List<PassenEntity.MemberTicketListEntity> passengers = (ArrayList<PassenEntity.MemberTicketListEntity>) data.getSerializableExtra("data");
                        adultTicketCount = data.getExtras().getInt("adultTic");
                        childTicketCount = data.getExtras().getInt("kidsTic");
                        tvAdultTicNum.setText("" + adultTicketCount);
                        tvChildTicNum.setText("" + childTicketCount);
                        originalPrice = "" + (adultTicketCount * adultPrice + childTicketCount * childPrice);

                        passengerList.addAll(passengers);
                        passengerAdapter.notifyDataSetChanged();
                        refreshOrderPrice();
                    }
                }
                break;
            case 1001://登陆返回
                if (resultCode == RESULT_OK) {
                    // Both lists are cleared because the trip-detail handler appends to them;
                    // reloading after login without this would duplicate products and default
                    // passengers.
                    insuranceProductList.clear();
                    passengerList.clear();
                    loadingDialog.show();
                    loadTripDetail();
                }
                break;
            case 1011://选择保险返回
                if (resultCode == RESULT_OK) {
                    // A "yes" result replaces the product list and the selection, then recomputes
                    // the shown total locally from payPrice without a new price query.
                    isBuyInsurance = data.getExtras().getString("isBuyInsurance");
                    if ("yes".equals(isBuyInsurance)) {
                        insuranceProductList = (List<TripInstDetailEntity.ProductListBean>) data.getSerializableExtra("productList");
                        insuranceProductId = data.getExtras().getString("product_id");
                        insuranceProductName = data.getExtras().getString("product_name");
                        insurancePrice = data.getExtras().getString("product_price");
                        insuranceDesc = data.getExtras().getString("product_desc");

                        tvProductName.setText(insuranceProductName);
                        tvProductPrice.setText(insurancePrice);
                        tvProductNum.setText("x" + (childTicketCount + adultTicketCount) + "份");
                        rlNoInsurance.setVisibility(View.VISIBLE);
                        if (!"1".equals(isReschedule)) {//非改签操作，订单总额增加
                            // Booking total with insurance: payPrice "40.0", price "3" and 2
                            // tickets show "46.0元（含保险6.0元） ".
                            tvOrderPrice.setText(Double.valueOf(payPrice) + (childTicketCount + adultTicketCount) * Double.valueOf(insurancePrice) + "元（含保险" + (childTicketCount + adultTicketCount) * Double.valueOf(insurancePrice) + "元） ");
                        } else {//改签
                            // Reschedule difference is payPrice plus the new insurance minus the
                            // old balance: -10.0 + (5 − 3.0) = -8.0 shows as a refund of "8.0元",
                            // while a non-negative result goes to the extra-pay row.
                            double balance = Double.valueOf(payPrice) + (Double.valueOf(insurancePrice) - Double.valueOf(insuranceBalance));
                            String fee = String.valueOf(balance);
                            if (fee.contains("-")) {
                                fee = fee.replace("-", "");
                                mRlBackDifferenceFee.setVisibility(View.VISIBLE);
                                mRlPayDifferenceFee.setVisibility(View.GONE);
                                mTvBackDifferenceFee.setText(fee + "元");
                            } else {
                                mRlBackDifferenceFee.setVisibility(View.GONE);
                                mRlPayDifferenceFee.setVisibility(View.VISIBLE);
                                mTvPayDifferenceFee.setText(fee + "元");
                            }
                            tvOrderPrice.setText(fee + "元");
                        }
                    } else {//无保险
                        // Clearing the product fields makes later displays skip the insurance
                        // math, which checks insurancePrice for emptiness.
                        insuranceProductId = "";
                        insuranceProductName = "";
                        insurancePrice = "";
                        insuranceDesc = "";

                        tvProductName.setText("保险");
                        tvProductPrice.setText("未选择");
                        tvProductNum.setText("");
                        rlNoInsurance.setVisibility(View.GONE);
                        if (!"1".equals(isReschedule)) {//非改签操作
                            tvOrderPrice.setText(payPrice + "元");
                        } else {//改签操作
                            // Without insurance the old balance is taken off: payPrice 4.0 with
                            // balance 6.0 gives -2.0, shown as a refund of "2.0元".
                            double balance = Double.valueOf(payPrice) - Double.valueOf(insuranceBalance);
                            String fee = String.valueOf(balance);
                            if (fee.contains("-")) {
                                fee = fee.replace("-", "");
                                mRlBackDifferenceFee.setVisibility(View.VISIBLE);
                                mRlPayDifferenceFee.setVisibility(View.GONE);
                                mTvBackDifferenceFee.setText(fee + "元");
                            } else {
                                mRlBackDifferenceFee.setVisibility(View.GONE);
                                mRlPayDifferenceFee.setVisibility(View.VISIBLE);
                                mTvPayDifferenceFee.setText(fee + "元");
                            }
                            tvOrderPrice.setText(fee + "元");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //支付宝相关
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created by the field initializer on the main thread, so handleMessage runs there and may
     * start activities; it receives the Alipay result string posted from startAlipay's worker
     * thread under SDK_PAY_FLAG.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string and resultStatus alone picks the
                    // branch. Success opens the result screen, "8000" only toasts and stays, and
                    // the other statuses open the order list and close this screen.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Bundle b = new Bundle();
                        b.putString("payMethod", payMethod);
                        b.putString("price", payPrice);
                        openActivityWithBundle(PayResultActivity.class, b);
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(OrderPayActivity.this, "订单支付失败,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                            finish();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(OrderPayActivity.this, "支付取消,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                            finish();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(OrderPayActivity.this, "网络连接出错,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                            finish();
                        } else {
                            Toast.makeText(OrderPayActivity.this, "支付不成功,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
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
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread and passes the
     * result back through mHandler.
     */
    public void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 用服务器返回的信息调起微信支付
     */
    protected void startWechatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String extData) {
        // Registers the app id from the server reply, then fills PayReq from the save or change
        // response; the outcome arrives later through wechatPayReceiver, not as a return value.
        IWXAPI wxapi2 = WXAPIFactory.createWXAPI(this, appId);
        wxapi2.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData;
        wxapi2.sendReq(req);
    }

    /**
     * 微信支付结果广播接收器
     */
    private BroadcastReceiver wechatPayReceiver = new BroadcastReceiver() {
        // Reacts to the action registered in onCreate; an errorCode extra of "0" goes to the pay
        // result screen, and any other value, including a missing one, goes to the order list.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String errorCode = intent.getStringExtra("errorCode");
            LogUtil.logWithTag("action", action);
            if (action.equals("com.zalvetia.taobusticket.action.WECHAT_PAY")) {
                if ("0".equals(errorCode)) {
                    navigateToPayResult();
                } else {
                    navigateToOrderList();
                }
            }
        }
    };

    /**
     * Once the permission is granted, offers to call the servicePhone copied from trip detail; a
     * denial shows the re-request message.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            StringUtils.showCallDialog(OrderPayActivity.this, "您确定拨打商家客服电话吗?", servicePhone);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(OrderPayActivity.this, R.string.re_request_permission, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 跳转到支付结果页面
     */
    protected void navigateToPayResult() {
        // Passes the method and payPrice to the result screen, then closes this one.
        Bundle b = new Bundle();
        b.putString("payMethod", payMethod);
        b.putString("price", payPrice);
        openActivityWithBundle(PayResultActivity.class, b);
        finish();
    }

    /**
     * Opens the order list and closes this screen; used when WeChat reports a non-zero errorCode.
     */
    protected void navigateToOrderList() {
        openActivity(AllOrderActivity.class);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the receiver registered in onCreate; both calls have to stay paired.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wechatPayReceiver);
    }
}
