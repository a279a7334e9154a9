/*
 * Lets the user book a chartered bus: pick a departure and arrival place through a chooser screen,
 * pick a departure time and an optional return time, enter a passenger count, then submit. Place
 * results arrive in onActivityResult and are kept as name, region, latitude and longitude strings;
 * times come from date pickers, and the return-trip checkbox sets needBackTrip. Every clickable
 * view routes to onClick, which validates in a fixed order, may warn about a near departure, and
 * then calls bookCharter. bookCharter posts the collected state as JSON and, on a success or
 * partial-success code, opens the booking screen with the returned reservation.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.bean.BookCharterRetEntity;
import com.zalvetia.taobusticket.util.DateUtil;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.activity.BookCharterBusActivity;
import com.zalvetia.taobusticket.ui.activity.ChooseCharterAddrActivity;
import com.zalvetia.taobusticket.ui.activity.LoginActivity;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.view.DatePickerDialog3;

import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包车预约
 */
public class CharteredBusFragment extends BaseFragment {
    /**
     * 出发城市
     */
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    /**
     * 到达城市
     */
    @BindView(R.id.tv_arrival_city)
    TextView tvArrivalCity;
    /**
     * 交换位置按钮
     */
    @BindView(R.id.iv_change)
    ImageView ivChange;
    /**
     * 出发时间
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    /**
     * 返回时间
     */
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * 返回时间容器
     */
    @BindView(R.id.rl_back_time)
    RelativeLayout rlBackTime;
    /**
     * Divider under the return-time row; the checkbox listener always shows or hides it together
     * with rlBackTime.
     */
    @BindView(R.id.rl_back_date_line)
    View backDateLine;
    /**
     * 乘坐人数
     */
    @BindView(R.id.tv_riding_num)
    EditText tvRidingNum;
    /**
     * 提交按钮
     */
    @BindView(R.id.btn_appoint_bus)
    Button btnAppointBus;
    /**
     * 是否需要返程
     */
    @BindView(R.id.cb_is_need_back)
    CheckBox cbIsNeedBack;

    /**
     * startTimePicker is built once in initView and reused; returnTimePicker is rebuilt on every
     * click so that its lower bound follows the current departureTime.
     */
    DatePickerDialog3 startTimePicker, returnTimePicker;

    /**
     * Origin data is set by the 1000 request result, swapped with the destination fields by
     * ivChange and sent as-is by bookCharter; coordinates are kept as strings, not numbers.
     */
    private String origin;
    private String originLatitude;
    private String originLontitude;
    private String originRegion;
    /**
     * Scratch copies of the origin, used only while ivChange swaps origin and destination.
     */
    private String tempOrigin;
    private String tempOriginRegion;
    private String tempOriginLatitude;
    private String tempOriginLontitude;
    private String destination;
    private String destinationLatitude;
    private String destinationLontitude;
    private String destinationRegion;
    /**
     * Both hold the picker's date string and stay null until chosen; departureTime is later parsed
     * by DateUtil.parseDateTime, so the picker's output must be in a form that parser accepts.
     */
    private String departureTime;
    private String returnTime;
    private LoadingDialog loadingDialog;
    /**
     * Mirrors the checkbox; it decides whether a return time is required and which isReturnTrip
     * flag is sent.
     */
    private boolean needBackTrip = false;

    /**
     * The argument is stored under the key "agrs1", so any reader must use that exact spelling.
     */
    public static CharteredBusFragment newInstance(String param1) {
        CharteredBusFragment fragment = new CharteredBusFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chartered_bus, container, false);
        // Binding has to happen before initView, which uses cbIsNeedBack, rlBackTime and
        // backDateLine and would hit null fields otherwise.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.common_submit));
        // The departure range runs from three hours ahead of now to sixty days from now, both
        // formatted with DateUtil.DATE_TIME_FORMAT; a pick stores the string and shows it in
        // tvStartTime.
        startTimePicker = new DatePickerDialog3(getActivity(), new DatePickerDialog3.OnDateSelectedListener() {

            @Override
            public void onDateSelected(String dateString) {
                departureTime = dateString;
                CharteredBusFragment.this.tvStartTime.setText(dateString);
            }
        }, DateUtil.formatHoursAhead(DateUtil.DATE_TIME_FORMAT, 3), DateUtil.formatDate(DateUtil.addDays(new Date(), 60), DateUtil.DATE_TIME_FORMAT));

        cbIsNeedBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the return-time row and its divider and makes a return time
                // mandatory in the submit checks; unchecking hides them.
                if (isChecked) {
                    needBackTrip = true;
                    rlBackTime.setVisibility(View.VISIBLE);
                    backDateLine.setVisibility(View.VISIBLE);
                } else {
                    needBackTrip = false;
                    rlBackTime.setVisibility(View.GONE);
                    backDateLine.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 预订包车
     */
    private void bookCharter() {
        // The loading dialog is shown first and dismissed on every exit: a parsed response, a
        // network error, or no network at all.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // User id and session id come from shared preferences and fall back to an empty string
            // when the keys are absent.
            jsonObject.put("userId", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            // The passenger count is sent as the raw text typed; onClick only checks that it is
            // not empty.
            jsonObject.put("passNumber", tvRidingNum.getText().toString());
            jsonObject.put("departureTime", departureTime);
            // JSONObject.put with a null value removes the key, so a return time that was never
            // picked is left out of the request rather than sent as null.
            jsonObject.put("returnTime", returnTime);
            jsonObject.put("originRegion", originRegion);
            jsonObject.put("origin", origin);
            jsonObject.put("originLatitude", originLatitude);
            jsonObject.put("originLontitude", originLontitude);
            jsonObject.put("destinationRegion", destinationRegion);
            jsonObject.put("destination", destination);
            jsonObject.put("destinationLatitude", destinationLatitude);
            jsonObject.put("destinationLontitude", destinationLontitude);
            // isReturnTrip is "1" exactly when the checkbox is on at submit time.
            if (needBackTrip) {
                jsonObject.put("isReturnTrip", "1");
            } else {
                jsonObject.put("isReturnTrip", "0");
            }
            jsonObject.put("plat_type", "2");

            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            // The trip object is nested under "trip" in an outer object that also carries the
            // session id and the remote method name; the whole outer object is sent as one form
            // parameter, param_json.
            json.put("trip", jsonObject);
            json.put("method", "zte.tbusservices.reservation.reservationCreate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a network the request is not sent at all; the dialog is closed and a no-network
        // toast is shown.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.post()
                    .url("http://m.charter.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.charter.example")
                    .addParams("param_json", json.toString())
                    .build()
                    .execute(new ResponseCallback<BookCharterRetEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(BookCharterRetEntity response, int id) {
                            loadingDialog.dismiss();
                            String error_code = response.getError_code();
                            // Codes "0" and "1" both open BookCharterBusActivity with the returned
                            // reservation, and "1" also passes error_msg under errorMsg. Any other
                            // code only shows error_msg as a toast and stays on this screen.
                            if ("0".equals(error_code)) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("reservation", response.getReservation());
                                openActivityWithBundle(BookCharterBusActivity.class, bundle);
                            } else if ("1".equals(error_code)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("errorMsg", response.getError_msg());
                                bundle.putSerializable("reservation", response.getReservation());
                                openActivityWithBundle(BookCharterBusActivity.class, bundle);
                            } else {
                                showToast(response.getError_msg());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures only log and close the dialog; the user gets no
                            // message.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            loadingDialog.dismiss();
            showToast(getString(R.string.common_no_network));
        }
    }

    @OnClick({R.id.tv_start_city, R.id.rl_arrival_city, R.id.iv_change, R.id.rl_start_time, R.id.rl_back_time, R.id.btn_appoint_bus})
    public void onClick(View view) {
        // Dispatches on view id for the six views bound to this method; the place choosers return
        // through onActivityResult using request code 1000 for the origin and 1001 for the
        // destination.
        switch (view.getId()) {
            case R.id.tv_start_city:
                Bundle bundle = new Bundle();
                bundle.putString("title", "你从哪儿出发");
                openActivityForResultWithBundle(ChooseCharterAddrActivity.class, 1000, bundle);
                break;
            case R.id.rl_arrival_city:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "你要去哪儿");
                openActivityForResultWithBundle(ChooseCharterAddrActivity.class, 1001, bundle1);
                break;
            case R.id.iv_change:
                // Three-step swap through the temp fields, so running it twice restores the
                // original order. If only one side has been chosen, the other becomes null and
                // setText clears its label.
                tempOrigin = origin;
                tempOriginRegion = originRegion;
                tempOriginLatitude = originLatitude;
                tempOriginLontitude = originLontitude;
                origin = destination;
                originRegion = destinationRegion;
                originLatitude = destinationLatitude;
                originLontitude = destinationLontitude;
                destination = tempOrigin;
                destinationRegion = tempOriginRegion;
                destinationLontitude = tempOriginLontitude;
                destinationLatitude = tempOriginLatitude;
                tvStartCity.setText(origin);
                tvArrivalCity.setText(destination);
                break;
            case R.id.rl_start_time:
                startTimePicker.setTitle("请选择出发时间");
                // Reuses the picker built in initView, so its allowed range is fixed at the time
                // the view was created.
                startTimePicker.show();
                break;
            case R.id.rl_back_time:
                // A return time can only be chosen after a departure time; the new picker's
                // earliest allowed value is departureTime itself and its latest is sixty days from
                // now.
                if (StringUtil.isNotEmpty(departureTime)) {
                    returnTimePicker = new DatePickerDialog3(getActivity(), new DatePickerDialog3.OnDateSelectedListener() {

                        @Override
                        public void onDateSelected(String dateString) {
                            returnTime = dateString;
                            CharteredBusFragment.this.tvEndTime.setText(dateString);
                        }
                    }, departureTime, DateUtil.formatDate(DateUtil.addDays(new Date(), 60), DateUtil.DATE_TIME_FORMAT));
                    returnTimePicker.setTitle("请选择返程时间");
                    returnTimePicker.show();
                } else {
                    showToast("请先选择出发时间");
                }
                break;
            case R.id.btn_appoint_bus:
                // Not being logged in sends the user to login and skips every check. Otherwise the
                // checks run in order (origin, destination, departure time, return time when
                // needBackTrip is set, then passenger count), and the first missing item is
                // reported in a toast.
                if (StringUtils.isLogin()) {
                    if (StringUtil.isEmpty(origin)) {
                        showToast("请选择出发地");
                    } else if (StringUtil.isEmpty(destination)) {
                        showToast("请选择目的地");
                    } else if (StringUtil.isEmpty(departureTime)) {
                        showToast("请选择出发时间");
                    } else if (needBackTrip) {
                        if (StringUtil.isEmpty(returnTime)) {
                            showToast("请选择返程时间");
                        } else {
                            if (StringUtil.isEmpty(tvRidingNum.getText().toString())) {
                                showToast("请输入乘车人数");
                            } else {
                                // When daysBetween from now to the departure is below 3, for
                                // example 2, a warning dialog is shown and only its positive
                                // button books; the negative button or cancelling just dismisses
                                // it. A value of 3 or more books straight away.
                                int daysBetween = DateUtil.daysBetween(new Date(), DateUtil.parseDateTime
                                        (departureTime));
                                if (daysBetween < 3) {
                                    new MaterialDialog.Builder(getActivity()).content("您出行时间在三天内，包车预约可能会不成功，包车需要在工作时间(09:00-18:00)内完成车辆调配，若需紧急包车请拨打客服电话")
                                            .positiveText("我知道了").negativeText("取消").positiveColor(getResources().getColor
                                            (R.color.text_light)).onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    }).cancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            bookCharter();
                                        }
                                    }).show();
                                } else {
                                    bookCharter();
                                }
                            }
                        }
                    }
                    else {
                        // Repeats the same passenger and three-day checks as the return-trip
                        // branch, so a change in one branch must be made in the other too.
                        if (StringUtil.isEmpty(tvRidingNum.getText().toString())) {
                            showToast("请输入乘车人数");
                        } else {
                            int daysBetween = DateUtil.daysBetween(new Date(), DateUtil.parseDateTime
                                    (departureTime));
                            if (daysBetween < 3) {
                                new MaterialDialog.Builder(getActivity()).content("您出行时间在三天内，包车预约可能会不成功，包车需要在工作时间(09:00-18:00)内完成车辆调配，若需紧急包车请拨打客服电话")
                                        .positiveText("我知道了").negativeText("取消").positiveColor(getResources().getColor
                                        (R.color.text_light)).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        bookCharter();
                                    }
                                }).show();
                            } else {
                                bookCharter();
                            }
                        }
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are accepted only with RESULT_OK and non-null data; a cancelled chooser leaves
        // the current place unchanged.
        if (requestCode == 1001) {// 到达地址回调
            if (resultCode == Activity.RESULT_OK && data != null) {
                destination = data.getExtras().getString("address");
                destinationRegion = data.getExtras().getString("city");
                // Bundle.getDouble yields 0.0 for a missing key, so an absent coordinate is stored
                // as the string "0.0", not null.
                destinationLatitude = String.valueOf(data.getExtras().getDouble("latitude"));
                destinationLontitude = String.valueOf(data.getExtras().getDouble("longitude"));
                tvArrivalCity.setText(destination);
            }
        } else if (requestCode == 1000) {// 出发地址回调
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Fills the origin fields the same way as the destination branch, from the keys
                // address, city, latitude and longitude.
                origin = data.getExtras().getString("address");
                originRegion = data.getExtras().getString("city");
                originLatitude = String.valueOf(data.getExtras().getDouble("latitude"));
                originLontitude = String.valueOf(data.getExtras().getDouble("longitude"));


                tvStartCity.setText(origin);
            }
        }
    }
}
