/*
 * Shows one bus-ticket order and lets the user pay for it, refund or change single tickets, edit
 * the contact phone and call the operator or guide. The order summary arrives as the Serializable
 * "orderEntity" extra. onCreate binds the views and registers the WeChat pay receiver, then
 * initView wires the listeners, fills what the summary already holds and calls loadOrderDetail,
 * whose response fills the remaining fields and the ticket list. Every server call posts a
 * JSONObject as param_json, carrying the stored userSessionId and a method name, and treats
 * error_code "0" as success. Alipay results return through mHandler and WeChat results through
 * payResultReceiver; a finished WeChat payment, an Alipay success or a successful cancel sets
 * RESULT_OK and finishes.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.Manifest;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.zhy.http.okhttp.OkHttpUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.bean.OrderPriceEntity;
import com.zalvetia.taobusticket.bean.PayEntity;
import com.zalvetia.taobusticket.bean.PayResult;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.adapter.OrderDetailTicketAdapter;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.widgets.RecycleViewDivider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.order_ticket_list)
    RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private OrderDetailTicketAdapter ticketAdapter;
    /**
     * Backing list handed to ticketAdapter, so it must be changed in place and followed by a
     * notify. Row listeners index it with the value stored in the tapped view's tag.
     */
    private List<OrderDetailEntity.OrderItemListEntity> orderItems;
    /**
     * Summary passed in by the launching screen. It alone decides which buttons show and supplies
     * orderId, transNo and payPlat to the requests, while orderDetail holds the server's fuller
     * copy.
     */
    private OrderItemListEntity.OrderListEntity orderListEntity;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_pay_order)
    TextView tvPayOrder;
    @BindView(R.id.tv_ticket_instruction)
    TextView tvTicInstruction;
    @BindView(R.id.fl_order_detail)
    FrameLayout mFlOrderDetail;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_ticket_num)
    TextView tvTicketNum;
    @BindView(R.id.tv_bus_company)
    TextView tvBusCompany;
    @BindView(R.id.tv_contact_person)
    TextView tvContactPerson;
    @BindView(R.id.tv_trip_date)
    TextView tvTripDate;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_count_price)
    TextView tvCountPrice;
    @BindView(R.id.tv_coupon_deduction)
    TextView tvCouponDeduction;
    @BindView(R.id.tv_deal_price)
    TextView tvDealPrice;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.iv_company_tel)
    ImageView ivCompanyTel;
    @BindView(R.id.tv_bus_tel)
    TextView tvBusTel;
    @BindView(R.id.rl_guide_tel)
    RelativeLayout rlGuideTel;
    @BindView(R.id.iv_guide_tel)
    ImageView ivGuideTel;
    @BindView(R.id.tv_change_off_time)
    TextView tvChangeOffTime;
    @BindView(R.id.tv_refund_off_time)
    TextView tvRefundOffTime;
    @BindView(R.id.tv_insurance)
    TextView tv_insurance;
    @BindView(R.id.lly_insurance)
    LinearLayout lly_insurance;
    @BindView(R.id.tv_guide_tel)
    TextView tvGuideTel;
    @BindView(R.id.iv_edt_contact_phone)
    ImageView ivEditTel;

    /**
     * Copied from orderListEntity in onCreate and sent by payOrder to identify the order being
     * paid.
     */
    private String transNo;
    private LoadingDialog loadingDialog;
    /**
     * companyId, servicePhone and guideTelNo stay null until a successful detail response, so
     * tapping the company phone icon before then only shows the no-phone toast.
     */
    private String companyId;
    private String servicePhone;
    private String guideTelNo;
    /**
     * The row last tapped for refund or change, kept in a field because later async callbacks and
     * dialog buttons read it after the click handler has returned.
     */
    private OrderDetailEntity.OrderItemListEntity refundItem;
    private OrderDetailEntity.OrderItemListEntity changeItem;
    private OrderDetailEntity orderDetail;
    /**
     * Per-order counts of priceType "0" and "1" items, accumulated while the detail response is
     * processed.
     */
    private int adultCount;
    private int childCount;

    /**
     * Order matters here. ButterKnife.bind must come before initVaryView, which takes the bound
     * mFlOrderDetail. orderListEntity must be read before initView, which uses it throughout. The
     * receiver is registered first so it is in place before any payment can start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initVaryView(mFlOrderDetail);
        setupTitleBar("订单详情", true, false);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(OrderDetailActivity.this, moreImageView);
            }
        });
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvetia.taobusticket.action.WECHAT_PAY");
        // Paired with unregisterReceiver in onDestroy. The filter admits only the WECHAT_PAY
        // action.
        registerReceiver(payResultReceiver, intentFilter);

        Bundle bundle = getIntent().getExtras();
        // The launching Intent must carry extras with an "orderEntity" entry of this type.
        orderListEntity = (OrderItemListEntity.OrderListEntity) bundle.getSerializable("orderEntity");
        transNo = orderListEntity.getTransNo();
        // One dialog instance is reused by updateContactPhone, payOrder and showRefundConfirm. The
        // detail load uses the vary views instead.
        loadingDialog = new LoadingDialog(this, getString(R.string.view_loading));
        // The loading state stays up until the detail request's success or error callback calls
        // hideVaryMessage.
        showVaryLoading();
        initView();
    }

    /**
     * Sets up the list and all static listeners before loading, so the detail response can fill
     * orderItems and the views as soon as it arrives.
     */
    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));
        orderItems = new ArrayList<>();
        ticketAdapter = new OrderDetailTicketAdapter(this, orderItems);
        ticketAdapter.setRefundTicketListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag is used as the index into orderItems, so the adapter must
                // tag each button with its row position.
                refundItem = orderItems.get((int) v.getTag());
                String payStatus = refundItem.getPayStatus();
                final String orderItemId = refundItem.getOrderItemId();
                // Any payStatus other than "3" goes straight to a plain confirm dialog that calls
                // cancelOrder. "3" first asks the server for a fee quote through
                // showRefundConfirm, which then confirms and cancels in turn.
                if (!"3".equals(payStatus)) {
                    new MaterialDialog.Builder(OrderDetailActivity.this)
                            .title("温馨提示")
                            .content("您确定要退票吗?")
                            .positiveText("确定")
                            .positiveColor(getResources().getColor(R.color.text_light))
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
                                    // Uses the id captured when the row was tapped, not the
                                    // refundItem field.
                                    cancelOrder(orderItemId);
                                }
                            })
                            .build()
                            .show();
                } else {
                    showRefundConfirm();
                }
            }
        });

        ticketAdapter.setChangeTicketListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeItem = orderItems.get((int) v.getTag());
                boolean isChangeChild = true;
                // While any item has priceType "1" and operType "0", only items with priceType "1"
                // may be changed. Example: for items [priceType "0" operType "0", priceType "1"
                // operType "0"], tapping the first sets isChangeChild false and shows the toast,
                // while tapping the second passes because its own priceType is "1".
                for (Iterator iterator = orderItems.iterator(); iterator.hasNext(); ) {
                    OrderDetailEntity.OrderItemListEntity orderItem = (OrderDetailEntity.OrderItemListEntity) iterator.next();
                    if (orderItem.getPriceType().equals("1") && "0".equals(orderItem.getOperType())) {
                        isChangeChild = false;
                    }
                }
                // A permitted item still goes through the server-side check before any dialog
                // appears.
                if (isChangeChild || "1".equals(changeItem.getPriceType())) {
                    requestChangeCheck(changeItem);
                } else {
                    showToast("请优先改签儿童！");
                }

            }
        });
        mRecyclerView.setAdapter(ticketAdapter);

        // The dialog sets a numeric input range of exactly 11 characters, and confirming sends the
        // entry to updateContactPhone.
        ivEditTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(OrderDetailActivity.this)
                        .title("修改联系人电话")
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText("确认")
                        .positiveColor(getResources().getColor(R.color.main_blue))
                        .negativeColor(getResources().getColor(R.color.main_black))
                        .negativeText("关闭")
                        .inputRange(11, 11)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull final MaterialDialog dialog, CharSequence input) {
                                String contactTel = input.toString();
                                updateContactPhone(contactTel);
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Opens the insurance list for this order by its orderId. The row is hidden later when the
        // order has no positive insurance amount.
        lly_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderListEntity.getOrderId());
                openActivityWithBundle(InsuranceListDetailActivity.class, bundle);
            }
        });


        tvTripDate.setText(orderListEntity.getClassDay() + " " + orderListEntity.getWeek());
        tvOrderNo.setText("订单号：" + orderListEntity.getTransNo());

        // Only these three payPlat values set a label. Any other value leaves tvPayType with its
        // layout text.
        if ("WZIPAY".equals(orderListEntity.getPayPlat())) {
            tvPayType.setText("微信支付");
        } else if ("ALIPAY".equals(orderListEntity.getPayPlat())) {
            tvPayType.setText("支付宝支付");
        } else if ("CARPAY".equals(orderListEntity.getPayPlat())) {
            tvPayType.setText("上车支付");
        }
        // This block only ever makes the buttons visible, never hides them. Under payMode "1" they
        // show when state is "00A", tripStatus is "1", payStatus is "1", "2" or "4", isDepart is
        // "0" and agentState is "N". payMode "2" drops the tripStatus test and adds isTimeout "0".
        // Any other payMode leaves both as the layout declares them.
        if ("1".equals(orderListEntity.getPayMode())) {
            if ("00A".equals(orderListEntity.getState()) && "1".equals(orderListEntity.getTripStatus())) {
                if ("1".equals(orderListEntity.getPayStatus()) || "2".equals(orderListEntity.getPayStatus()) || "4".equals(orderListEntity.getPayStatus())) {
                    if ("0".equals(orderListEntity.getIsDepart()) && "N".equals(orderListEntity.getAgentState())) {
                        tvTicInstruction.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if ("2".equals(orderListEntity.getPayMode())) {
            if ("00A".equals(orderListEntity.getState())) {
                if ("1".equals(orderListEntity.getPayStatus()) || "2".equals(orderListEntity.getPayStatus()) || "4".equals(orderListEntity.getPayStatus())) {
                    if ("0".equals(orderListEntity.getIsDepart()) && "0".equals(orderListEntity.getIsTimeout()) && "N".equals(orderListEntity.getAgentState())) {
                        tvTicInstruction.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // TedPermission checks CALL_PHONE first, and servicePermissionListener then shows the dial
        // dialog for servicePhone.
        ivCompanyTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(servicePhone)) {
                    new TedPermission(OrderDetailActivity.this)
                            .setPermissionListener(servicePermissionListener)
                            .setDeniedMessage("如果您拒绝授权将无法正常拔打电话\n\n请手动授权在[设置]->[权限]")
                            .setDeniedCloseButtonText("关闭")
                            .setGotoSettingButtonText("去设置")
                            .setPermissions(Manifest.permission.CALL_PHONE)
                            .check();
                } else {
                    showToast("商家没有客服电话!");
                }
            }
        });
        // Called last, once the adapter and listeners exist, because its callback writes straight
        // into them.
        loadOrderDetail();
    }

    /**
     * Both callbacks dismiss the loading dialog shown here. tvContactPhone changes only after the
     * server returns error_code "0", so a rejected number leaves the old one on screen.
     */
    private void updateContactPhone(final String contactTel) {
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("orderId", orderListEntity.getOrderId());
            object.put("contactTel", contactTel);
            // method selects the server operation. The URL, the h_domain header and the param_json
            // field are the same for every request in this class.
            object.put("method", "zte.torderservices.tqorder.contacttel.update");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.busticket.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        handleUpdateResult(response, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    public void handleUpdateResult(BaseEntity response, int id){
                        loadingDialog.dismiss();
                        if ("0".equals(response.getError_code())) {
                            tvContactPhone.setText(contactTel);
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }

    private void loadOrderDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("orderId", orderListEntity.getOrderId());
            object.put("type", orderListEntity.getType());
            object.put("operType", orderListEntity.getOperType());
            object.put("state", orderListEntity.getState());
            object.put("method", "zte.torderservices.torder.getOrderDetail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Offline, no request is made. A retry view is shown whose click restores the loading
        // state and calls this method again, and the empty view shown on a request error does the
        // same.
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post()
                    .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.busticket.example")
                    .addParams("param_json", object.toString())
                    .build()
                    .execute(new ResponseCallback<OrderDetailEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(OrderDetailEntity response, int id) {
                            handleOrderDetail(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            hideVaryMessage();
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVaryLoading();
                                    loadOrderDetail();
                                }
                            });
                        }

                        public void handleOrderDetail(OrderDetailEntity response, int id) {
                            hideVaryMessage();
                            // A non-zero error_code produces only a toast and leaves the fields
                            // blank. With a null item list nothing is filled, although orderDetail
                            // is still stored.
                            if ("0".equals(response.getError_code())) {
                                orderDetail = response;
                                if (response.getOrderItemList() != null) {
                                    companyId = response.getCompanyId();
                                    servicePhone = response.getServicePhone();
                                    guideTelNo = response.getGuideTelNo();
                                    // The guide row and its dial listener are set up only when a
                                    // guide number is present; otherwise the row is removed from
                                    // the layout.
                                    if (StringUtil.isNotEmpty(guideTelNo)) {
                                        rlGuideTel.setVisibility(View.VISIBLE);
                                        tvGuideTel.setText(guideTelNo);
                                        ivGuideTel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new TedPermission(OrderDetailActivity.this)
                                                        .setPermissionListener(guidePermissionListener)
                                                        .setDeniedMessage("如果您拒绝授权将无法正常拔打电话\n\n请手动授权在[设置]->[权限]")
                                                        .setDeniedCloseButtonText("关闭")
                                                        .setGotoSettingButtonText("去设置")
                                                        .setPermissions(Manifest.permission.CALL_PHONE)
                                                        .check();
                                            }
                                        });
                                    } else {
                                        rlGuideTel.setVisibility(View.GONE);
                                    }
                                    tvContactPerson.setText(response.getUserName());
                                    tvContactPhone.setText(response.getMobile());
                                    tvBusCompany.setText(response.getCompanyName() + "客服电话");
                                    tvBusTel.setText(servicePhone);
                                    // Four different amounts feed four views. Note that
                                    // tvTotalPrice shows dealAmount and tvDealPrice shows
                                    // realAmount.
                                    tvCountPrice.setText(response.getTotalAmount() + "元");
                                    tvTotalPrice.setText(response.getDealAmount() + "元");
                                    tvDealPrice.setText(response.getRealAmount() + "元");
                                    tvCouponDeduction.setText(response.getCouponAmount() + "元");
                                    tvTicketNum.setText("共" + response.getOrderItemList().size() + "张票");
                                    // Hides the insurance row when the amount is empty or parses
                                    // to zero or less. For example, "0.00" hides it, while "15"
                                    // keeps it and the label below reads 保险详情(15元 共N份).
                                    if (StringUtil.isEmpty(response.getInsuranceAmount()) || (StringUtil.isNotEmpty(response.getInsuranceAmount()) && Float.valueOf(response.getInsuranceAmount()) <= 0)) {
                                        lly_insurance.setVisibility(View.GONE);
                                    }
                                    tv_insurance.setText("保险详情" + "(" + response.getInsuranceAmount() + "元 共" + response.getInsuranceCount() + "份)");
                                    tvChangeOffTime.setText(response.getChangeOffTime());
                                    tvRefundOffTime.setText(response.getRefundOffTime());
                                    // Appends to the list the adapter already holds and then
                                    // notifies it, which is what makes the ticket rows appear.
                                    orderItems.addAll(response.getOrderItemList());
                                    ticketAdapter.notifyDataSetChanged();
                                    if (response.getOrderItemList() != null) {
                                        if (response.getOrderItemList().size() > 0) {
                                            // Only priceType "1" and "0" are counted, into
                                            // childCount and adultCount respectively. Other values
                                            // are skipped.
                                            for (OrderDetailEntity.OrderItemListEntity orderItem : response.getOrderItemList()) {
                                                if ("1".equals(orderItem.getPriceType())) {
                                                    childCount++;
                                                } else if ("0".equals(orderItem.getPriceType())) {
                                                    adultCount++;
                                                }
                                            }
                                        }
                                    }

                                }
                            } else {
                                showToast(response.getError_msg());
                            }
                        }
                    });
        } else {
            hideVaryMessage();
            showVaryRetry(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVaryLoading();
                    loadOrderDetail();
                }
            });
        }
    }

    /**
     * Only the pay and instruction views reach this method. Pay opens the channel picker, and
     * instruction opens WebViewActivity with URL and TITLE extras.
     */
    @OnClick({R.id.tv_pay_order, R.id.tv_ticket_instruction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_order:
                // The order's payPlat is passed along, but the channel actually used is the one
                // the user picks in the dialog.
                showPayChannelDialog(orderListEntity.getPayPlat());
                break;
            case R.id.tv_ticket_instruction:
                Bundle bundle = new Bundle();
                bundle.putString("URL", "http://m.busticket.example/need_know.html?isapp=y");
                bundle.putString("TITLE", "易行购票须知");
                openActivityWithBundle(WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * payPlat decides both the platform sent to the server and which SDK is launched on success.
     * payType "3" and orderType "0" are fixed, and the order is identified by transNo.
     */
    private void payOrder(final String payPlat) {
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("payType", "3");
            object.put("payPlat", payPlat);
            object.put("transNo", transNo);
            object.put("orderType", "0");
            object.put("method", "zte.torderservices.torder.pay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.busticket.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(new ResponseCallback<PayEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(PayEntity response, int id) {
                        handlePayEntity(response, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    public void handlePayEntity(PayEntity response, int id){
                        // Dismissed before branching, so every outcome, including a server error
                        // toast, leaves no dialog up.
                        loadingDialog.dismiss();
                        if ("0".equals(response.getError_code())) {
                            // Any payPlat other than these two launches nothing after the dialog
                            // is dismissed.
                            if ("WZIPAY".equals(payPlat)) {
                                String appid = response.getAppid();
                                String partnerId = response.getPartnerId();
                                String prepayId = response.getPrepayId();
                                String noncestr = response.getNoncestr();
                                String timestamp = response.getTimestamp();
                                String packageValue = response.getAppPackage();
                                String sign = response.getAppSign();
                                startWechatPay(appid, partnerId, prepayId, noncestr, timestamp, packageValue, sign, "app data");
                            } else if ("ALIPAY".equals(payPlat)) {
                                startAliPay(response.getPayInfo());
                            }
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }

    /**
     * The selected item is matched by its displayed text, so the labels added here must stay equal
     * to those compared in onSelection. Choosing one calls payOrder with WZIPAY or ALIPAY.
     */
    private void showPayChannelDialog(final String payPlat) {
        final com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter adapter = new com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter(this);
        adapter.add(new MaterialSimpleListItem.Builder(this).content("微信支付").icon(R.drawable.order_item_ico_wechat).backgroundColor(-1).build());
        adapter.add(new MaterialSimpleListItem.Builder(this).content("支付宝支付").icon(R.drawable.order_item_ico_alipay).backgroundColor(-1).build());
        new MaterialDialog.Builder(this)
                .title("请选择支付方式")
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        materialDialog.dismiss();
                        MaterialSimpleListItem item = adapter.getItem(i);
                        if ("微信支付".equals(item.toString())) {
                            payOrder("WZIPAY");
                        } else if ("支付宝支付".equals(item.toString())) {
                            payOrder("ALIPAY");
                        }
                    }
                })
                .show();
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
     * is handed back to the main thread as a what=1 message to mHandler.
     */
    public void startAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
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
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views and start activities. what=1 is the only message it acts on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // The return value is discarded; only resultStatus decides the outcome.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // "8000" only shows a toast and keeps this screen open. Every other status
                        // except "9000" shows a toast and opens AllOrderActivity without finishing
                        // this activity.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(OrderDetailActivity.this, "订单支付失败,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(OrderDetailActivity.this, "支付取消,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(OrderDetailActivity.this, "网络连接出错,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                        } else {
                            Toast.makeText(OrderDetailActivity.this, "支付不成功,即将返回订单列表", Toast.LENGTH_SHORT).show();
                            openActivity(AllOrderActivity.class);
                        }
                    }
                    break;
                }
            }
        }

    };

    /**
     * Registers the app id and sends a PayReq built from the server's fields. Nothing here waits
     * for a result; payResultReceiver acts when the WECHAT_PAY broadcast arrives.
     */
    protected void startWechatPay(String appId, String partnerId, String prePayId, String nonceStr, String timestamp, String packageValue, String sign, String appData) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prePayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = appData;
        api.sendReq(req);
    }

    /**
     * Requests a refund quote for refundItem, which the row click must already have set. On
     * success the dialog shows the handling fee and the actual refund from the response's
     * orderprice, and confirming calls cancelOrder for the same item.
     */
    private void showRefundConfirm() {
        loadingDialog.show();
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            // orderItemBusiReq is sent as an empty JSON array; the item is identified through
            // orderItemIds.
            object.put("orderItemBusiReq", array);
            object.put("payMode", refundItem.getPayMode());
            object.put("orderItemIds", refundItem.getOrderItemId());
            object.put("orderType", "3");
            object.put("chlType", "2");
            object.put("doActive", "yes");
            object.put("method", "com.ztesoft.net.mall.core.busi.req.orderactivitypayreq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.busticket.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(new ResponseCallback<OrderPriceEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(OrderPriceEntity response, int id) {
                        handleOrderPrice(response, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The isShowing check in both callbacks means dismiss is only called on a
                        // dialog that is up.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void handleOrderPrice(OrderPriceEntity response, int id){
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if ("0".equals(response.getError_code())) {
                            new MaterialDialog.Builder(OrderDetailActivity.this)
                                    .title("温馨提示")
                                    .content("您确定要退票吗?" + "手续费:" + response.getOrderActivityReq().getOrderprice().getHandingFee() + "元," + "实际退款金额:" + response.getOrderActivityReq().getOrderprice().getOrderPayPrice() + "元")
                                    .positiveText("确定")
                                    .positiveColor(getResources().getColor(R.color.text_light))
                                    .negativeText("关闭")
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
                                            // Reads the refundItem field when the button is
                                            // pressed, so it refers to the row tapped most
                                            // recently.
                                            cancelOrder(refundItem.getOrderItemId());
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });

    }

    /**
     * Shared by the direct refund path and the quoted one, and shows no loading dialog. On
     * error_code "0" it toasts the server's message, returns RESULT_OK to the caller and closes
     * this screen; otherwise it only toasts.
     */
    private void cancelOrder(String orderItemIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("orderItemIds", orderItemIds);
            object.put("type", "1");
            object.put("method", "zte.torderservices.torder.cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.busticket.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        handleCancelResult(response, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    public void handleCancelResult(BaseEntity response, int id){
                        if ("0".equals(response.getError_code())) {
                            showToast(response.getError_msg());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }

    /**
     * Asks the server whether changeItem can be changed. Only on error_code "0" does the rule
     * dialog appear, and confirming hands the trip to BookingSingleDateActivity with isReschedule
     * "1".
     */
    private void requestChangeCheck(final OrderDetailEntity.OrderItemListEntity changeItem) {
        JSONObject object = new JSONObject();
        try {
            object.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            object.put("orderItemId", changeItem.getOrderItemId());
            object.put("method", "zte.torderservices.torder.changeCheck");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.busticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.busticket.example")
                .addParams("param_json", object.toString())
                .build()
                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        handleChangeCheck(response, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    public void handleChangeCheck(BaseEntity response, int id){
                        if ("0".equals(response.getError_code())) {
                            String message = "";
                            // The rule text depends on payMode and then tripType. payMode "2" with
                            // tripType "0" gets the first text, payMode "2" with any other
                            // tripType gets the second, and every other payMode gets a single
                            // line.
                            if ("2".equals(changeItem.getPayMode())) {
                                if ("0".equals(changeItem.getTripType())) {
                                    message = "改签规则：发车时间1个小时之前改签免手续；发车时间前1个小时内（不含）收取5%手续费；发车时间到达后不能再改签，未乘车的车票视为过期。";
                                } else {
                                    message = "改签规则：发车时间12个小时之前改签免手续;发车时间1个小时-12个小时（不含）收取5%手续费;发车时间1小时以内不能改签，发车时间过后，未乘车的车票视为过期。";
                                }
                            } else {
                                message = "改签后的票务将不允许再次改签！";
                            }
                            new MaterialDialog.Builder(OrderDetailActivity.this)
                                    .title("温馨提示")
                                    .content("您确定要改签吗?" + message)
                                    .positiveText("确定")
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
                                            Bundle bundle = new Bundle();
                                            bundle.putString("startCityName", changeItem.getSCityName());
                                            bundle.putString("startCityCode", changeItem.getSCityCode());
                                            bundle.putString("startDisCode", changeItem.getOnDistrictCode());
                                            bundle.putString("endCityName", changeItem.getECityName());
                                            bundle.putString("endCityCode", changeItem.getECityCode());
                                            bundle.putString("endDisCode", changeItem.getOffDistrictCode());
                                            bundle.putString("tripType", changeItem.getTripType());
                                            bundle.putString("companyId", companyId);
                                            // orderDetail is non-null here: ticket rows, and so
                                            // their change buttons, only exist after a successful
                                            // detail response has stored it.
                                            bundle.putString("contactPerson", orderDetail.getUserName());
                                            bundle.putString("contactPhone", orderDetail.getMobile());
                                            bundle.putString("payPlat", orderListEntity.getPayPlat());
                                            bundle.putString("isReschedule", "1");
                                            // The whole item travels as the Serializable
                                            // ticketInfo extra, alongside its city and district
                                            // codes copied out as strings.
                                            bundle.putSerializable("ticketInfo", changeItem);
                                            openActivityWithBundle(BookingSingleDateActivity.class, bundle);
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });

    }

    /**
     * Both WeChat outcomes return RESULT_OK and close the screen. They differ only in which one
     * payResultReceiver calls.
     */
    protected void onWechatPaySuccess() {
        setResult(RESULT_OK);
        finish();
    }

    protected void onWechatPayFailed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Treats errorCode "0" as success and anything else as failure, including a missing extra,
     * since getStringExtra then yields null.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String errCode = intent.getStringExtra("errorCode");
            LogUtil.logWithTag("action", action);
            if (action.equals("com.zalvetia.taobusticket.action.WECHAT_PAY")) {
                if ("0".equals(errCode)) {
                    onWechatPaySuccess();
                } else {
                    onWechatPayFailed();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate. Because this runs on every destroy, the
        // receiver must stay registered for the whole lifetime of the activity.
        unregisterReceiver(payResultReceiver);
    }

    /**
     * Runs only after TedPermission reports CALL_PHONE. If granted, the dial dialog offers
     * servicePhone; a denial just shows the re_request_permission toast.
     */
    PermissionListener servicePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            StringUtils.showCallDialog(OrderDetailActivity.this, "您确定拨打商家客服电话吗?", servicePhone);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(OrderDetailActivity.this, R.string.re_request_permission, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Same flow as servicePermissionListener but for guideTelNo. Its trigger is wired only when
     * the detail response carried a guide number.
     */
    PermissionListener guidePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            StringUtils.showCallDialog(OrderDetailActivity.this, "您确定拨打乘车向导电话吗?", guideTelNo);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(OrderDetailActivity.this, R.string.re_request_permission, Toast.LENGTH_SHORT).show();
        }
    };
}
