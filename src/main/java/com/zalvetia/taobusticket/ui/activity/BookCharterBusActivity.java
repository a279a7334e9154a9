/*
 * Shows a charter bus reservation for review, lets the user pick vehicles and submits the booking.
 * onCreate reads reservation, reservationId and errorMsg from the intent extras. If no reservation
 * object arrives, it fetches one by id from the router endpoint; either way initView then fills
 * the screen from the first trip and pre-fills the contact fields. Picking vehicles opens
 * ChooseBusActivity with request code 1004, and the returned vehicle text, code string and prices
 * replace the displayed ones. Apply validates the input, posts a submit request and, on success,
 * shows a dialog that finishes with RESULT_OK. The service phone row asks for CALL_PHONE before
 * dialing.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.BookCharterRetEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.dialog.BookSuccessDialog;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述：包车预约页面
 */
public class BookCharterBusActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.tv_arrival_city)
    TextView tvArrivalCity;
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_arrival_addr)
    TextView tvArrivalAddr;
    @BindView(R.id.tv_go_time)
    TextView tvGoTime;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_choose_bus_info)
    TextView tvChooseBusInfo;
    @BindView(R.id.rl_choose_bus)
    RelativeLayout rlChooseBus;
    @BindView(R.id.tv_contact_person)
    EditText tvContactPerson;
    @BindView(R.id.tv_contact_phone)
    EditText tvContactPhone;
    @BindView(R.id.tv_passenger_num)
    TextView tvPassengerNum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_prepayments)
    TextView tvPrepayments;
    @BindView(R.id.keep_username_cb)
    CheckBox keepUsernameCb;
    @BindView(R.id.btn_bus_apply)
    Button btnApplyBus;
    @BindView(R.id.tv_services_tel)
    TextView mTvServicesTel;
    @BindView(R.id.ll_content)
    ScrollView mLlContent;
    @BindView(R.id.rl_charter_bus_tip)
    RelativeLayout mRlCharterBusTip;
    /**
     * Created anew on each successful submit; its own button listener reads this field to dismiss
     * it.
     */
    private BookSuccessDialog successDialog;
    /**
     * Starts as the intent extra and is replaced in initView by the first trip's id, which is the
     * value sent on submit.
     */
    private String reservationId;
    private String vehiclesStr;
    /**
     * Opaque vehicle string passed to ChooseBusActivity and replaced by the string it returns.
     */
    private String vehicles;
    /**
     * Null until it comes from the intent or from loadReservation; initView and the choose bus
     * click both dereference it.
     */
    private BookCharterRetEntity.ReservationEntity reservation;
    private String errorMsg;
    /**
     * Created at the end of onCreate; only submitReservation uses it, and that runs from a click,
     * so it exists before first use.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_charter_bus);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because mLlContent is null until then and the vary
        // loading, retry and empty views used by loadReservation attach to it.
        initVaryView(mLlContent);

        //获取传过来的数据
        Bundle bundle = getIntent().getExtras();
        // Without extras all three values stay null, so the screen falls back to loading with a
        // null reservationId.
        if (bundle != null) {
            reservation = (BookCharterRetEntity.ReservationEntity) bundle.getSerializable("reservation");
            reservationId = bundle.getString("reservationId");
            errorMsg = bundle.getString("errorMsg");
        }
        // 设置标题
        setupTitleBar("包车预约", true, false);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(BookCharterBusActivity.this, moreImageView);
            }
        });
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A reservation passed in is shown directly; otherwise it is fetched, and initView runs
        // only after a successful response.
        if (reservation == null) {
            loadReservation();
        } else {
            initView();
        }

        loadingDialog = new LoadingDialog(this, getString(R.string.common_submit));
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Any message passed in by the caller is shown once in a dialog above the form.
        if (StringUtil.isNotEmpty(errorMsg)) {
            new MaterialDialog.Builder(this)
                    .content(errorMsg)
                    .positiveText("知道了")
                    .show();
        }
        //填入保存的联系人和手机号
        if (StringUtils.isLogin()){
            // Pre-fill for logged-in users: the contact name falls back to the stored userName
            // when no name is saved, and the phone field always gets userName.
            String name= TaoApplication.getInstance().getPrefs().getString("name","");
            String username= TaoApplication.getInstance().getPrefs().getString("userName","");
            if(StringUtils.isEmpty(name)){
                tvContactPerson.setText(username);
                // Moves the cursor to the end of the pre-filled text.
                tvContactPerson.setSelection(username.length());
            }else {
                tvContactPerson.setText(name);
                tvContactPerson.setSelection(name.length());
            }
            tvContactPhone.setText(username);
        }

        // Only the first trip is read; with no trips, reservationId keeps its intent value and the
        // trip fields stay blank.
        if (reservation.getTrips()!=null && reservation.getTrips().size()>0){
            reservationId=reservation.getTrips().get(0).getReservationId();
            tvStartCity.setText(reservation.getTrips().get(0).getOriginRegion());//始发地城市
            tvStartAddr.setText(reservation.getTrips().get(0).getOrigin());//始发地地址
            tvArrivalCity.setText(reservation.getTrips().get(0).getDestinationRegion());//目的地城市
            tvArrivalAddr.setText(reservation.getTrips().get(0).getDestination());//目的地地址
            // Appending "" turns the number into a String so setText takes text rather than the
            // int overload that expects a string resource id.
            tvPassengerNum.setText(reservation.getTrips().get(0).getPassNumber()+"");//乘车人数
            tvGoTime.setText(reservation.getTrips().get(0).getDepartureTime());//出发时间
        }
        tvArriveTime.setText(reservation.getArrivedTime());//到达时间
        tvChooseBusInfo.setText(reservation.getVehiclesStr());//已选择车辆
        // Prices are shown as a yuan sign followed by the raw value, for example 1200 becomes
        // "￥1200".
        tvTotalPrice.setText("￥"+reservation.getPrice());//总价
        tvPrepayments.setText("￥"+reservation.getAdvancePayment());//预付款
        vehicles=reservation.getVehicles();
    }
    /**
     * 加载预约信息
     */
    private void loadReservation() {
        // The loading view is replaced in every branch: by the result, the empty view, or the
        // retry view.
        showVaryLoading();

        // A JSONException is only logged, and the request is still sent with whatever keys were
        // added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObject.put("reservationId", reservationId);
            // The method key selects which server operation the shared router URL runs; submit
            // uses the same URL with a different method.
            jsonObject.put("method", "zte.tbusservices.reservation.reservationInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a network no request is made, and the retry view calls loadReservation again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The JSON is sent as the form field param_json, and GsonConverter parses the reply
            // into a BookCharterRetEntity.
            OkHttpUtils.post()
                    .url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachline.example")
                    .addParams("param_json", jsonObject.toString())
                    .build()
                    .execute(new ResponseCallback<BookCharterRetEntity>(new GsonConverter()) {

                        @Override
                        public void onResponse(BookCharterRetEntity response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // A failed request shows the empty view, whose click starts the whole
                            // load again.
                            showVaryEmptyMessage(true, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadReservation();
                                }
                            });
                        }

                        public void handleResponse(BookCharterRetEntity response, int id) {
                            hideVaryMessage();
                            // The server signals success with the string "0" in error_code; any
                            // other code only shows its message, and initView is not run.
                            if ("0".equals(response.getError_code())) {//请求成功
                                reservation = response.getReservation();
                                initView();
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
                    loadReservation();
                }
            });
        }
    }
    /**
     * 提交预约
     */
    private void submitReservation() {
        // Checks run in order and stop at the first failure: a vehicle must be chosen, a name
        // entered and a phone that StringUtils.isMobileNumber accepts.
        if (StringUtils.isEmpty(tvChooseBusInfo.getText().toString())){
            showToast("请选择车辆");
        }else if (StringUtils.isEmpty(tvContactPerson.getText().toString())){
            showToast("请填写联系人名");
        }else if (StringUtils.isEmpty(tvContactPhone.getText().toString())||!StringUtils.isMobileNumber(tvContactPhone.getText().toString())){
            showToast("请填写正确的手机号码");
        }else {
            // The dialog is dismissed in both onError and handleResponse, so it never stays up
            // after the request ends.
            loadingDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
                // This is the id taken from the first trip in initView, or the intent value if
                // there were no trips.
                jsonObject.put("reservationId", reservationId);
                jsonObject.put("contactName", tvContactPerson.getText().toString());
                jsonObject.put("phone", tvContactPhone.getText().toString());
                jsonObject.put("method", "zte.tbusservices.reservation.submit");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.post()
                    .url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachline.example")
                    .addParams("param_json", jsonObject.toString())
                    .build()
                    .execute(new ResponseCallback<BookCharterRetEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(BookCharterRetEntity response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }

                        public void handleResponse(BookCharterRetEntity response, int id) {
                            loadingDialog.dismiss();
                            if ("0".equals(response.getError_code())) {//提交成功
                                // Confirming the success dialog closes it, returns RESULT_OK to
                                // the caller and closes this screen.
                                successDialog = new BookSuccessDialog(BookCharterBusActivity.this,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                successDialog.dismiss();
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                // Touching outside does not dismiss the dialog, so its button is
                                // the only path that sets the result.
                                successDialog.setCanceledOnTouchOutside(false);
                                successDialog.show();
                            } else {
                                showToast(response.getError_msg());
                            }
                        }
                    });
        }
    }
    /**
     * These ids match the listeners attached by the generated view binder, which all route here.
     */
    @OnClick({R.id.rl_charter_bus_tip, R.id.rl_choose_bus, R.id.btn_bus_apply, R.id.tv_services_tel, R.id.tv_charter_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_bus://选择车型
                Bundle bundle = new Bundle();
                bundle.putString("reservationId", reservationId);
                bundle.putString("vehicles", vehicles);
                // The passenger count from the first trip is passed as a string; the result comes
                // back under request code 1004.
                bundle.putString("passNumber", reservation.getTrips().get(0).getPassNumber()+"");
                openActivityForResultWithBundle(ChooseBusActivity.class, 1004, bundle);
                break;
            case R.id.tv_services_tel://拨打客服电话
                // TedPermission asks for CALL_PHONE; if it is denied, a dialog offers a way to the
                // system settings.
                TedPermission tedPermission = new TedPermission(this);
                tedPermission.setPermissionListener(callPermissionListener)//权限监听器
                .setDeniedMessage("如果您拒绝授权将无法正常拔打电话\n\n请手动授权在[设置]->[权限]")//获取权限失败时弹出的对话框提示文字
                .setDeniedCloseButtonText("关闭")//获取权限失败时弹出的对话框关闭按钮的标题
                .setGotoSettingButtonText("去设置")//获取权限失败时弹出的对话框上的打开设置页的按钮的标题
                .setPermissions(Manifest.permission.CALL_PHONE)//所需要的权限
                .check();
                break;
            case R.id.btn_bus_apply://确认并提交订单
                submitReservation();
                break;
            case R.id.rl_charter_bus_tip://包车须知
                Bundle charterTipBundle = new Bundle();
                // WebViewActivity receives the page address and the title under the URL and TITLE
                // keys.
                charterTipBundle.putString("URL", "http://m.coachline.example/need_know_bus.html?isapp=y");
                charterTipBundle.putString("TITLE", "畅途包车须知");
                openActivityWithBundle(WebViewActivity.class, charterTipBundle);
                break;
            case R.id.tv_charter_protocol://包车协议
                Bundle charterProtocolBundle = new Bundle();
                charterProtocolBundle.putString("URL", "http://m.coachline.example/need_know_bus.html?isapp=y");
                charterProtocolBundle.putString("TITLE", "畅途包车协议");
                openActivityWithBundle(WebViewActivity.class, charterProtocolBundle);
                break;
        }
    }
    //拨打电话权限处理监听
    PermissionListener callPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            new MaterialDialog.Builder(BookCharterBusActivity.this)
                    .content("您确定拨打客服电话？")
                    .positiveText("拨打")
                    .negativeText("取消")
                    .negativeColor(getResources().getColor(R.color.text_light))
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
                            // ACTION_CALL starts the call directly without the dialer screen,
                            // which is why the permission and the confirm dialog come first.
                            Uri data = Uri.parse("tel:" + "4000000000");
                            Intent intent = new Intent(Intent.ACTION_CALL, data);
                            // The permission is checked again when the user taps, since it can be
                            // revoked between the grant and the tap; without it the call is
                            // skipped silently.
                            if (ActivityCompat.checkSelfPermission(BookCharterBusActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }
                    })
                    .show();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(BookCharterBusActivity.this, R.string.re_request_permission, Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled vehicle choice leaves the previous selection and prices untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004://选择车辆
                    if(data!=null){
                        vehiclesStr = data.getExtras().getString("vehiclesStr");
                        vehicles=data.getExtras().getString("vehicles");
                        // getInt returns 0 when a key is missing, so a result without prices would
                        // show "￥0"; price 800 shows as "￥800".
                        int price=data.getExtras().getInt("price");
                        int advancePayment=data.getExtras().getInt("advancePayment");
                        // Filling this text also satisfies the first validation check in
                        // submitReservation.
                        tvChooseBusInfo.setText(vehiclesStr);
                        tvTotalPrice.setText("￥"+price);
                        tvPrepayments.setText("￥"+advancePayment);
                    }
                    break;
            }
        }
    }
}
