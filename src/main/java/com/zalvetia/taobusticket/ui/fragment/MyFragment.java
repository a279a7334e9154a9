/*
 * Shows the account screen: the user's name and avatar when logged in or a login button otherwise,
 * badges with order counts, and entries that open other screens. onCreate registers a receiver on
 * the hosting activity for two actions, both of which redraw the header through refreshUserInfo;
 * onDestroy unregisters it. onCreateView inflates and binds the layout, then draws the header.
 * Each onResume while logged in posts a count request, and its reply creates, updates or hides
 * four badges. Every bound click lands in onClick, which sends logged-out users to login for
 * account-only entries.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.OrderCountEntity;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.activity.AllOrderActivity;
import com.zalvetia.taobusticket.ui.activity.CommonPassengerActivity;
import com.zalvetia.taobusticket.ui.activity.LoginActivity;
import com.zalvetia.taobusticket.ui.activity.MyCouponActivity;
import com.zalvetia.taobusticket.ui.activity.PersonalInfoActivity;
import com.zalvetia.taobusticket.ui.activity.SettingActivity;
import com.zalvetia.taobusticket.ui.activity.WebViewActivity;
import com.zalvetia.taobusticket.ui.base.BaseFragment;
import com.zalvetia.taobusticket.util.ImageLoader;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.widgets.CircleImageView;
import com.zalvetia.taobusticket.widgets.badgeview.BadgeView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, assigned in onCreateView.
     */
    private View view;

    /**
     * Filled by the binder when onCreateView calls ButterKnife.bind; before that every field here
     * is null. Code that touches these fields must therefore run only after the view has been
     * created.
     */
    @BindView(R.id.iv_user_img) CircleImageView ivUserImg;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_customer_id) TextView tvCustomerId;
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.ll_user_info) LinearLayout llUserInfo;
    @BindView(R.id.iv_wait_pay) ImageView mIvWaitPay;
    @BindView(R.id.ll_wait_pay) LinearLayout mLlWaitPay;
    @BindView(R.id.iv_wait_trip) ImageView mIvWaitTrip;
    @BindView(R.id.ll_wait_trip) LinearLayout mLlWaitTrip;
    @BindView(R.id.iv_wait_comment) ImageView mIvWaitComment;
    @BindView(R.id.ll_wait_comment) LinearLayout mLlWaitComment;
    @BindView(R.id.iv_has_appointment) ImageView mIvHasAppointment;
    @BindView(R.id.ll_has_appointment) LinearLayout mLlHasAppointment;
    @BindView(R.id.iv_after_sales) ImageView mIvAfterSales;
    @BindView(R.id.ll_after_sales) LinearLayout mLlAfterSales;
    @BindView(R.id.ll_after_sales_img) LinearLayout mLlAfterSalesImg;
    @BindView(R.id.ll_wait_pay_img) LinearLayout mLlWaitPayImg;
    @BindView(R.id.ll_wait_trip_img) LinearLayout mLlWaitTripImg;
    @BindView(R.id.ll_wait_comment_img) LinearLayout mLlWaitCommentImg;
    @BindView(R.id.ll_has_appointment_img) LinearLayout mLlHasAppointmentImg;

    /**
     * Each stays null until the first positive count of its kind arrives, so refreshUserInfo and
     * the count handler test for null before use.
     */
    private BadgeView badgeWaitPay;
    private BadgeView badgeWaitTrip;
    private BadgeView badgeWaitComment;
    private BadgeView badgeAfterSales;

    /**
     * Stores str under the key "agrs1" in the arguments bundle, so that argument is present only
     * for fragments made through this method.
     */
    public static MyFragment newInstance(String str) {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One filter carries both actions, so a single receiver handles both kinds of broadcast.
        IntentFilter intentFilter = new IntentFilter("com.zalvetia.action.USER_CHANGE");
        intentFilter.addAction("com.zalvetia.action.NOTICE");
        // Registered on the activity from onCreate until onDestroy; onDestroy must unregister it
        // from the same activity.
        getActivity().registerReceiver(userChangeReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before refreshUserInfo, which dereferences the bound views.
        ButterKnife.bind(this, view);
        refreshUserInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity still returns the activity used
        // for registration in onCreate.
        getActivity().unregisterReceiver(userChangeReceiver);
        super.onDestroy();
    }

    /**
     * Redraws the header from stored preferences and can be called repeatedly. On the logged-out
     * branch it also resets the avatar and hides any badges made earlier.
     */
    private void refreshUserInfo() {
        if (StringUtils.isLogin()) {
            btnLogin.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
            // Both values default to an empty string when the key is missing.
            String nickName = TaoApplication.getInstance().getPrefs().getString("name", "");
            String userImg = TaoApplication.getInstance().getPrefs().getString("avatarUrl", "");
            // The display name falls back: when "name" is empty, the stored "userName" value is
            // shown instead, and with both empty the text becomes empty.
            if (StringUtils.isEmpty(nickName)) {
                tvUserName.setText(TaoApplication.getInstance().getPrefs().getString("userName", ""));
            } else {
                tvUserName.setText(nickName);
            }
            // With no avatar URL the image view keeps whatever it showed before; only the
            // logged-out branch resets it to the default drawable.
            if (StringUtil.isNotEmpty(userImg)) {
                ImageLoader.loadImage(getActivity(), userImg, ivUserImg);
            }
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);
            ivUserImg.setImageResource(R.drawable.person_info_avatar_def);
            // Badges are made lazily, so each one may still be null if no positive count was ever
            // received.
            if (badgeWaitPay != null) {
                badgeWaitPay.hide();
            }
            if (badgeWaitTrip != null) {
                badgeWaitTrip.hide();
            }
            if (badgeWaitComment != null) {
                badgeWaitComment.hide();
            }
            if (badgeAfterSales != null) {
                badgeAfterSales.hide();
            }
        }
    }

    /**
     * Builds the request as a single JSON string placed in the form field "param_json" and posts
     * it asynchronously; the result arrives through the callback below.
     */
    private void loadOrderCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Missing preferences give empty strings, so the request is still sent and the server
            // decides the answer.
            jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonObject.put("mobile", TaoApplication.getInstance().getPrefs().getString("userName", ""));
            jsonObject.put("method", "zte.torderservices.torder.getOrderCount");
        } catch (JSONException e1) {
            // If put fails, the partly filled object is still sent below.
            e1.printStackTrace();
        }

        // The same fixed query string goes out on every call, and the header repeats the host's
        // domain.
        OkHttpUtils.post().url("http://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketing.example")
                .addParams("param_json", jsonObject.toString())
                .build().execute(new ResponseCallback<OrderCountEntity>(new GsonConverter()) {
            // GsonConverter has already turned the response body into OrderCountEntity before this
            // runs.
            @Override
            public void onResponse(OrderCountEntity response, int id) {
                handleOrderCount(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse failures are only printed, so the badges keep their last state.
                e.printStackTrace();
            }

            // Acts only when error_code equals the string "0"; any other code changes nothing.
            // Each of the four counts follows one rule. Above zero, the badge is created once,
            // bound to its *_img container, or the existing badge is updated. Exactly zero hides
            // the badge if it exists. Example: a first notPayCount of 3 creates a badge showing 3,
            // a later 0 hides it, and a later 2 sets 2 and binds it again.
            public void handleOrderCount(OrderCountEntity response, int id) {
                if ("0".equals(response.getError_code())) {// 返回正确
                    //待支付订单
                    if (response.getNotPayCount() > 0) {
                        if (badgeWaitPay != null) {
                            badgeWaitPay.setBadgeNumber(response.getNotPayCount()).bindTarget(mLlWaitPayImg);
                        } else {
                            badgeWaitPay = com.zalvetia.taobusticket.widgets.badgeview.BadgeFactory.create(getActivity())
                                    .setBadgeNumber(response.getNotPayCount()).bindTarget(mLlWaitPayImg);
                        }
                    } else {
                        // A negative count takes this else branch but fails the == 0 test, so the
                        // badge is left as it was.
                        if (badgeWaitPay != null && response.getNotPayCount() == 0) {
                            badgeWaitPay.hide();
                        }
                    }
                    //待乘车订单
                    if (response.getNotTripCount() > 0) {
                        if (badgeWaitTrip != null) {
                            badgeWaitTrip.setBadgeNumber(response.getNotTripCount()).bindTarget(mLlWaitTripImg);
                        } else {
                            badgeWaitTrip = com.zalvetia.taobusticket.widgets.badgeview.BadgeFactory.create(getActivity())
                                    .setBadgeNumber(response.getNotTripCount()).bindTarget(mLlWaitTripImg);
                        }
                    } else {
                        if (badgeWaitTrip != null && response.getNotTripCount() == 0) {
                            badgeWaitTrip.hide();
                        }
                    }
                    //待评价订单
                    if (response.getTripCount() > 0) {
                        // tripCount feeds the wait-comment badge, not the wait-trip one.
                        if (badgeWaitComment != null) {
                            badgeWaitComment.setBadgeNumber(response.getTripCount()).bindTarget(mLlWaitCommentImg);
                        } else {
                            badgeWaitComment = com.zalvetia.taobusticket.widgets.badgeview.BadgeFactory.create(getActivity())
                                    .setBadgeNumber(response.getTripCount()).bindTarget(mLlWaitCommentImg);
                        }
                    } else {
                        if (badgeWaitComment != null && response.getTripCount() == 0) {
                            badgeWaitComment.hide();
                        }
                    }

                    //退款订单
                    if (response.getRefunCount() > 0) {
                        // refunCount feeds the after-sales badge. The has-appointment entry never
                        // gets a badge here.
                        if (badgeAfterSales != null) {
                            badgeAfterSales.setBadgeNumber(response.getRefunCount()).bindTarget(mLlAfterSalesImg);
                        } else {
                            badgeAfterSales = com.zalvetia.taobusticket.widgets.badgeview.BadgeFactory.create(getActivity())
                                    .setBadgeNumber(response.getRefunCount()).bindTarget(mLlAfterSalesImg);
                        }
                    } else {
                        if (badgeAfterSales != null && response.getRefunCount() == 0) {
                            badgeAfterSales.hide();

                        }
                    }
                }
            }
        });
    }

    /**
     * onClick is also the View.OnClickListener method, and the binder's listeners call it for
     * every id in this list. The list and the binder's listeners must name the same ids.
     */
    @Override
    @OnClick({R.id.btn_login, R.id.ll_after_sales, R.id.ll_wait_comment, R.id.iv_update_info, R.id.ll_has_appointment, R.id.ll_wait_pay, R.id.ll_wait_trip, R.id.iv_user_img,
            R.id.rl_fb, R.id.iv_setting, R.id.rl_passenger, R.id.rl_my_order, R.id.rl_coupon, R.id.rl_ticket_instruction, R.id.rl_help})
    public void onClick(View view) {
        // Only account entries check login. Settings, passengers, feedback, help and ticket notes
        // open in either state.
        switch (view.getId()) {
            // 登录
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            // 跳转设置页
            case R.id.iv_setting:
                openActivity(SettingActivity.class);
                break;
            // 跳转乘客列表页
            case R.id.rl_passenger:
                // This declaration is in scope for the whole switch, which is why later cases
                // assign bundle rather than declare it. Each of those cases gives it a fresh
                // Bundle before use.
                Bundle bundle = new Bundle();
                bundle.putString("openType", "query");
                openActivityWithBundle(CommonPassengerActivity.class, bundle);
                break;
            // 跳转个人信息页
            case R.id.iv_update_info:
                // Same rule as the avatar case: a logged-in user goes to personal info, anyone
                // else goes to login.
                if (StringUtils.isLogin()) {
                    openActivity(PersonalInfoActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            // 头像
            case R.id.iv_user_img:
                if (StringUtils.isLogin()) {
                    openActivity(PersonalInfoActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            // 反馈
            case R.id.rl_fb: {
                // Sets the extra app info to an empty object and passes the page options as string
                // flags, then opens the feedback screen on the hosting activity.
                FeedbackAPI.setAppExtInfo(new JSONObject());
                Map<String, String> uiCustomMap = new HashMap<String, String>();
                uiCustomMap.put("enableAudio", "1");
                uiCustomMap.put("hideLoginSuccess", "true");
                uiCustomMap.put("pageTitle", "在线客服");
                FeedbackAPI.setUICustomInfo(uiCustomMap);
                FeedbackAPI.openFeedbackActivity(getActivity());
                break;
            }
            // 帮助与反馈
            case R.id.rl_help: {
                // The braces scope bd, so the ticket-notes case can declare its own.
                Bundle bd = new Bundle();
                bd.putString("URL", "http://m.ticketing.example/essayList-1-1.html?isapp=y");
                bd.putString("TITLE", "帮助与反馈");
                openActivityWithBundle(WebViewActivity.class, bd);
                break;
            }
            // 购票须知
            case R.id.rl_ticket_instruction: {
                Bundle bd = new Bundle();
                bd.putString("URL", "http://m.ticketing.example/need_know.html?isapp=y");
                bd.putString("TITLE", "畅行购票须知");
                openActivityWithBundle(WebViewActivity.class, bd);
                break;
            }
            // 我的优惠券
            case R.id.rl_coupon:
                if (StringUtils.isLogin()) {
                    openActivity(MyCouponActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            // 我的订单（查看全部）
            case R.id.rl_my_order:
                if (StringUtils.isLogin()) {
                    // Request code 1011. onActivityResult only delegates to super, so the result
                    // is not read here, but onResume still reloads the counts on return.
                    openActivityForResult(AllOrderActivity.class, 1011);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            // 全部订单详情
            case R.id.ll_wait_pay:
                if (StringUtils.isLogin()) {
                    bundle = new Bundle();
                    // AllOrderActivity receives a string "argument": wait pay "1", wait trip "2",
                    // wait comment "3", after sales "4", has appointment "5". The rl_my_order case
                    // sends none.
                    bundle.putString("argument", "1");
                    openActivityWithBundle(AllOrderActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_wait_trip:
                if (StringUtils.isLogin()) {
                    bundle = new Bundle();
                    bundle.putString("argument", "2");
                    openActivityWithBundle(AllOrderActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_wait_comment:
                if (StringUtils.isLogin()) {
                    bundle = new Bundle();
                    bundle.putString("argument", "3");
                    openActivityWithBundle(AllOrderActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_has_appointment:
                if (StringUtils.isLogin()) {
                    bundle = new Bundle();
                    bundle.putString("argument", "5");
                    openActivityWithBundle(AllOrderActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_after_sales:
                if (StringUtils.isLogin()) {
                    bundle = new Bundle();
                    bundle.putString("argument", "4");
                    openActivityWithBundle(AllOrderActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts refresh after returning from the order or login screens.
        // When logged out, no request is made and the badges stay as refreshUserInfo left them.
        if (StringUtils.isLogin()) {
            loadOrderCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, so results from the 1011 request are not inspected.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created with the fragment instance, so it already exists when onCreate registers it.
     */
    private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions lead to the same header redraw. Neither reloads order counts; that
            // waits for the next onResume.
            if (action.equals("com.zalvetia.action.USER_CHANGE")) {
                refreshUserInfo();
            } else if (action.equals("com.zalvetia.action.NOTICE")) {
                refreshUserInfo();
            }
        }
    };

}
