/*
 * Collects a phone number and password, posts them as a JSON member-login request, and on success
 * stores the member's session and profile in the application's preferences before closing with
 * RESULT_OK. Clicks reach onClick, which starts attemptLogin, the forgot-password screen, or
 * registration for a result. A successful registration comes back through onActivityResult and
 * closes this screen too. The progress dialog is created per attempt in attemptLogin and dismissed
 * by whichever network callback runs.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.LoginEntity;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.dialog.DialogUtils;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.umeng.message.PushAgent;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseSwipeBackCompatActivity {
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_login_in)
    AppCompatButton btnLoginIn;
    @BindView(R.id.tv_forgot_psd)
    TextView tvForgotPsd;
    @BindView(R.id.tv_new_register)
    TextView tvNewRegister;
    /**
     * Replaced on every login attempt, and the callbacks dismiss whichever dialog the latest
     * attempt created.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // 设置返回键
        setupTitleBar("登陆", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }

    private void attemptLogin() {
        // Both checks return before any dialog or request, so an empty field only shows a prompt.
        if (StringUtils.isEmpty(edtUsername.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(edtPassword.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        mProgressDialog = DialogUtils.createProgressDialog(this, "正在登陆...");
        mProgressDialog.show();

        JSONObject jsonObject = new JSONObject();
        // The phone number is sent under both mobile and userName, next to the password and the
        // method name.
        try {
            jsonObject.put("pwd", edtPassword.getText().toString());
            jsonObject.put("mobile", edtUsername.getText().toString());
            jsonObject.put("userName", edtUsername.getText().toString());
            jsonObject.put("method", "zte.memberService.member.login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON travels as one form parameter named param_json, and GsonConverter turns the
        // reply into a LoginEntity.
        OkHttpUtils.post()
                .url("http://m.coachticket.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.coachticket.example")
                .addParams("param_json", jsonObject.toString())
                .build()
                .execute(new ResponseCallback<LoginEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(LoginEntity loginEntity, int id) {
                        handleLoginResult(loginEntity, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the progress dialog, and the user sees no
                        // message.
                        e.printStackTrace();
                        mProgressDialog.dismiss();
                    }

                    public void handleLoginResult(final LoginEntity loginEntity, int id) {
                        mProgressDialog.dismiss();
                        // Success needs error_code to equal the string 0 and a non-null member.
                        // Anything else shows the server's error_msg.
                        if ("0".equals(loginEntity.getError_code()) && loginEntity.getMember() != null) {
                            // Read before the new name is written below, so it still holds the
                            // previous login, whose push alias is deleted afterwards.
                            String username = TaoApplication.getInstance().getPrefs().getString("userName");
                            TaoApplication.getInstance().getPrefs().putString("userSessionId", loginEntity.getMember().getUser_session_id()).commit(); // 用户session_id
                            TaoApplication.getInstance().getPrefs().putString("userName", edtUsername.getText().toString()).commit(); // 手机号
                            TaoApplication.getInstance().getPrefs().putString("password", edtPassword.getText().toString()).commit(); // 密码
                            TaoApplication.getInstance().getPrefs().putString("customerId", loginEntity.getMember().getMember_id()).commit();
                            TaoApplication.getInstance().getPrefs().putString("avatarUrl", loginEntity.getMember().getCol1()).commit();
                            TaoApplication.getInstance().getPrefs().putString("name", loginEntity.getMember().getName()).commit(); // 用户昵称
                            // Besides the preferences, the whole entity is kept on the application
                            // object.
                            TaoApplication.getInstance().setLoginEntity(loginEntity);
                            // Push-alias errors are only logged, so a failure there never stops
                            // the login from finishing.
                            try {
                                // 注销上次登录的id
                                if (StringUtil.isNotEmpty(username)) {
                                    PushAgent.getInstance(LoginActivity.this).deleteAlias(username, "TBS");
                                }
                                // 与客户端建立关系
                                PushAgent.getInstance(LoginActivity.this).setExclusiveAlias(loginEntity.getMember().getUname(), "TBS");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 发广播通知
                            sendBroadcast(new Intent("com.zalvetia.action.USER_CHANGE"));
                            LoginActivity.this.setResult(RESULT_OK);
                            LoginActivity.this.finish();
                        } else {
                            LoginActivity.this.showToast(loginEntity.getError_msg());
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1000 matches the request code passed when opening RegisterActivity in onClick,
                // and only a RESULT_OK return closes the login screen.
                case 1000: // 注册
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.btn_login_in, R.id.tv_forgot_psd, R.id.tv_new_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_in:
                attemptLogin();
                break;
            case R.id.tv_forgot_psd:
                openActivity(ForgotPasswordActivity.class);
                break;
            case R.id.tv_new_register:
                openActivityForResult(RegisterActivity.class, 1000);
                break;
        }
    }
}
