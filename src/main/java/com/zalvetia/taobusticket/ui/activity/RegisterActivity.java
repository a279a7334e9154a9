/*
 * Registers a new member by phone number: the user asks for an SMS code, enters it with a
 * password, accepts the terms and submits. Clicks reach onClick through the binder and branch to
 * requestVerifyCode, submitRegister, or opening the user agreement in WebViewActivity.
 * submitRegister sends the userSessionId that a successful code request saved in the app prefs, or
 * an empty string if none was saved. If READ_SMS is granted, an observer on the SMS provider posts
 * incoming codes to mHandler, which fills the code field; onDestroy unregisters it and cancels
 * tagged requests.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.LoginEntity;
import com.zalvetia.taobusticket.observer.SmsContentObserver;
import com.zalvetia.taobusticket.util.HashUtil;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.dialog.DialogUtils;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseSwipeBackCompatActivity{

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;
    @BindView(R.id.edt_ver_code)
    EditText edtVerCode;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_login_in)
    Button btnLoginIn;
    @BindView(R.id.cb_agree_rule)
    CheckBox cbAgreeRule;

    /**
     * Created once in onCreate and shared by both requests, each of which sets its own message
     * before showing it.
     */
    private ProgressDialog progressDialog;

    /**
     * Set only when READ_SMS is granted; otherwise it stays null, which onDestroy checks before
     * unregistering.
     */
    private SmsContentObserver smsObserver;

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // The observer gets mHandler so it can post the code it finds; registering with
            // descendants set to true also watches every URI below the SMS provider URI.
            smsObserver = new SmsContentObserver(RegisterActivity.this, mHandler);
            Uri uri = Uri.parse("content://sms");
            getContentResolver().registerContentObserver(uri, true, smsObserver);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // When permission is denied no observer exists, and the code must be typed in by hand.
            Toast.makeText(RegisterActivity.this, R.string.re_request_sms_permission, Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick({R.id.send_verification_code, R.id.btn_login_in, R.id.cb_agree_rule, R.id.tv_use_protocol})
    public void onClick(View view) {
        // cb_agree_rule has no case here: a click on the checkbox only toggles it, and
        // submitRegister reads its state later.
        switch (view.getId()) {
            case R.id.send_verification_code:
                requestVerifyCode();
                break;
            case R.id.btn_login_in:
                submitRegister();
                break;
            case R.id.tv_use_protocol:
                // WebViewActivity receives the page address and title under the keys URL and
                // TITLE.
                Bundle bundle = new Bundle();
                bundle.putString("URL", "http://m.ticketapp.example/need_know_contract.html?isapp=TRUE");
                bundle.putString("TITLE", "乘车通用户协议");
                openActivityWithBundle(WebViewActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setupTitleBar("快速注册，只需一步", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressDialog = DialogUtils.createProgressDialog(this, "正在提交...");
        // The permission check runs on every create, and the grant path registers the SMS
        // observer.
        new TedPermission(this)
                .setPermissionListener(permissionListener)
                .setDeniedMessage("如果您拒绝授权将无法自动填写验证，需手动输入\n\n" + "请手动授权在[设置]->[权限]")
                .setDeniedCloseButtonText("关闭")
                .setGotoSettingButtonText("去设置")
                .setPermissions(Manifest.permission.READ_SMS)
                .check();
    }

    /**
     * 发送验证码
     */
    private void requestVerifyCode() {
        // Both checks run before any side effect, so an empty or malformed number leaves the push
        // alias and prefs untouched.
        if (StringUtils.isEmpty(edtPhone.getText().toString())) {
            showToast("请先输入手机号码");
            return;
        }
        if (!StringUtils.isMobileNumber(edtPhone.getText().toString())) {
            showToast("请输入正确的手机号码");
            return;
        }

        // Moves the push alias from the previously saved userName to the entered phone and saves
        // that phone as userName; any failure here is only printed, and the code request still
        // goes out.
        try {
            String lastUserName = TaoApplication.getInstance().getPrefs().getString("userName");
            if (StringUtil.isNotEmpty(lastUserName)) {
                PushAgent.getInstance(RegisterActivity.this).deleteAlias(lastUserName, "TBS");
            }
            PushAgent.getInstance(RegisterActivity.this).setExclusiveAlias(edtPhone.getText().toString(), "TBS");
            TaoApplication.getInstance().getPrefs().putString("userName", edtPhone.getText()
                    .toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("正在获取验证码...");
        progressDialog.show();
        JSONObject param = new JSONObject();
        try {
            // userSessionId is sent empty here; this call's response supplies the session.
            param.put("userSessionId", "");
            param.put("appType", "android");
            param.put("operType", "register");
            param.put("mobile", edtPhone.getText().toString());
            param.put("method", "zte.memberService.member.getsmscode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sign is the uppercase SHA-1 of the key, secret, parameter names, values and JSON
        // body joined in this fixed order, so param must not change after this line or the sign no
        // longer matches the body sent.
        String sig = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + "appKey" + "YOUR_APP_KEY" + "formatjson" + "param_json"
                + param.toString() + "version1.0" + "YOUR_APP_SECRET" + "YOUR_APP_KEY";
        String requestUrl = "http://m.ticketapp.example/router?appKey=YOUR_APP_KEY&format=json&version=1.0" +
                "&sign=" + HashUtil.sha1OfString(sig).toUpperCase();
        // Tagged with this activity so cancelTag in onDestroy drops the request if the screen
        // closes first; both outcomes dismiss the progress dialog.
        OkHttpUtils.post()
                .url(requestUrl)
                .addHeader("h_domain", "m.ticketapp.example")
                                .addParams("param_json", param.toString())
                                .tag(this)
                                .build()
                                .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        progressDialog.dismiss();
                        // Error code "0" means success: the countdown starts and the returned
                        // userSessionId is saved for submitRegister. Both branches show the
                        // server's message.
                        if ("0".equals(response.getError_code())) {
                            startCountdown();
                            TaoApplication.getInstance().getPrefs().putString("userSessionId", response
                                    .getUserSessionId()).commit();
                            showToast(response.getError_msg());
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }

    /**
     * 开启短信验证倒计时
     */
    private void startCountdown() {
        // Sixty seconds in one-second ticks; the label shows whole seconds by integer division,
        // e.g. 42500 ms left shows 42, and the send button stays disabled until onFinish
        // re-enables it.
        CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                sendVerificationCode.setEnabled(false);
                sendVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                sendVerificationCode.setTextColor(getResources().getColor(R.color.text_light));
            }

            public void onFinish() {
                sendVerificationCode.setEnabled(true);
                sendVerificationCode.setText("重新获取验证码");
                sendVerificationCode.setTextColor(getResources().getColor(R.color.main_blue));
            }
        };
        timer.start();
    }

    /**
     * 注册
     */
    private void submitRegister() {
        // Validation stops at the first failing rule, in this order: phone present, phone format,
        // code present, password length 6 to 16 inclusive, terms checked. An empty, 5-character or
        // 17-character password all give the same message.
        if (StringUtils.isEmpty(edtPhone.getText().toString())) {
            showToast("请先输入手机号码");
            return;
        }
        if (!StringUtils.isMobileNumber(edtPhone.getText().toString())) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(edtVerCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(edtPassword.getText().toString()) ||
                (edtPassword.getText().toString().length() < 6 || edtPassword.getText().toString().length() >
                16)) {
            showToast("请设置6-16位密码");
            return;
        }
        if (!cbAgreeRule.isChecked()) {
            showToast("请勾选同意乘车通注册条款");
            return;
        }
        progressDialog.setMessage("正在提交...");
        progressDialog.show();
        JSONObject param = new JSONObject();
        // The member fields are nested under member inside param_json, next to the session and the
        // method name.
        JSONObject param_json = new JSONObject();
        try {
            param.put("mobile", edtPhone.getText().toString());
            param.put("uname", edtPhone.getText().toString());
            param.put("name", edtPhone.getText().toString());
            param.put("col2", edtVerCode.getText().toString());
            param.put("password", edtPassword.getText().toString());
            param.put("col3", "android");
            // Reads the userSessionId saved by a successful code request, or an empty string if
            // none was saved.
            param_json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString
                    ("userSessionId", ""));
            param_json.put("member", param);
            param_json.put("method", "zte.memberServer.member.addMember");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the code request, this one carries no tag, so cancelTag in onDestroy does not
        // stop it.
        OkHttpUtils.post()
                .url("http://m.ticketapp.example/router?sign=FDD605381EF1400AD288248CC203D31E92825355" +
                        "&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1" +
                        ".0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketapp.example")
                                .addParams("param_json", param_json.toString())
                                .build()
                                .execute(new ResponseCallback<LoginEntity>(new GsonConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(LoginEntity response, int id) {
                        progressDialog.dismiss();
                        // On success the session, login name, password, member id, avatar from
                        // col1 and name are saved to prefs, and the login entity is set on the
                        // application. Only then is RESULT_OK returned, the activity finished and
                        // the USER_CHANGE broadcast sent.
                        if ("0".equals(response.getError_code())) {
                            TaoApplication.getInstance().getPrefs().putString("userSessionId", response
                                    .getMember().getUser_session_id()).commit();
                            TaoApplication.getInstance().getPrefs().putString("userName",
                                    edtPhone.getText()
                                            .toString()).commit();
                            TaoApplication.getInstance().getPrefs().putString("password", edtPassword.getText()
                                    .toString()).commit();
                            TaoApplication.getInstance().getPrefs().putString("customerId", response
                                    .getMember().getMember_id()).commit();
                            TaoApplication.getInstance().getPrefs().putString("avatarUrl",
                                    response.getMember()
                                            .getCol1()).commit();
                            TaoApplication.getInstance().getPrefs().putString("name",
                                    response.getMember()
                                            .getName()).commit();
                            TaoApplication.getInstance().setLoginEntity(response);
                            setResult(RESULT_OK);
                            finish();
                            sendBroadcast(new Intent("com.zalvetia.action.USER_CHANGE"));
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled: it must carry the code as a String in obj, which replaces
            // the text in the code field; other values are ignored.
            switch (msg.what) {
                case 1:
                    String smsCode = (String) msg.obj;
                    edtVerCode.setText(smsCode);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsObserver is null when the permission was denied, so unregistering is skipped then.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Cancels any pending request tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
