/*
 * Lets a logged-in user change their password. Three fields take the old password, the new one and
 * its repeat, and the submit button runs submitNewPassword. That method checks the input, shows a
 * progress dialog and posts the change with the stored session id and customer id. On the reply it
 * dismisses the dialog, shows the server's message and closes the screen only if the change
 * succeeded.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.ui.dialog.DialogUtils;
import com.zalvetia.taobusticket.util.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseSwipeBackCompatActivity {
    @BindView(R.id.tv_old_password)
    EditText tvOldPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    @BindView(R.id.tv_repeat_password)
    EditText tvRepeatPassword;
    @BindView(R.id.btn_login_in)
    Button btnLoginIn;
    /**
     * Created anew for each submission and dismissed in both the success and the error callback.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView so the view ids resolve.
        ButterKnife.bind(ModifyPasswordActivity.this);
        setupTitleBar("修改密码", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_login_in)
    public void onClick() {
        submitNewPassword();
    }

    private void submitNewPassword() {
        // Checks run in order and stop at the first failure. Example: old "a", new "b" and repeat
        // "" pass the first two checks and fail the match check, because an empty repeat field is
        // not checked on its own.
        if (StringUtils.isEmpty(tvOldPassword.getText().toString())) {
            showToast("请输入旧密码");
        } else if (StringUtils.isEmpty(tvNewPassword.getText().toString())) {
            showToast("请输入新密码");
        } else if (!tvNewPassword.getText().toString().equals(tvRepeatPassword.getText().toString())) {
            showToast("请输入新密码不一致");
        } else {
            progressDialog = DialogUtils.createProgressDialog(this, "正在提交...");
            progressDialog.show();

            JSONObject param = new JSONObject();
            try {
                // Missing preference values fall back to empty strings rather than being left out
                // of the request.
                param.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
                param.put("method", "zte.memberService.password.modify");
                param.put("member_id", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
                param.put("oldPwd", tvOldPassword.getText().toString());
                param.put("newPwd", tvNewPassword.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .post()
                    .url("http://m.coachfare.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain","m.coachfare.example")
                    .addParams("param_json", param.toString())
                    .build()
                    .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(BaseEntity response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Dismissing here keeps a failed request from leaving the dialog on
                            // screen.
                            progressDialog.dismiss();
                        }

                        public void handleResponse(BaseEntity response, int id) {
                            progressDialog.dismiss();
                            // Both outcomes show the server's error_msg. Only the string code "0"
                            // closes the activity, so after a failure the typed values stay for
                            // another try.
                            if ("0".equals(response.getError_code())) {
                                showToast(response.getError_msg());
                                finish();
                            } else {
                                showToast(response.getError_msg());
                            }
                        }
                    });
        }

    }
}
