/*
 * Changes the phone number bound to the user's account in two steps: it requests an SMS code for
 * the current number, which comes from the "mobile" intent extra, then submits the new number with
 * that code. Each request posts a param_json body to the same router endpoint, carrying the stored
 * session id and a method name, and parses the reply into BaseEntity, where error_code "0" means
 * success. A successful code request starts a 60-second countdown on the send view, and a
 * successful submit returns the new number to the caller. A single ProgressDialog created in
 * onCreate is shared by both requests.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.dialog.DialogUtils;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseSwipeBackCompatActivity {
	@BindView(R.id.edt_old_phone)
	TextView edtOldPhone;
	@BindView(R.id.edt_new_phone)
	EditText edtNewPhone;
	@BindView(R.id.send_verification_code)
	TextView sendVerificationCode;
	@BindView(R.id.edt_ver_code)
	EditText edtVerCode;
	@BindView(R.id.btn_submit_bind_phone)
	Button btnSubmit;
	/**
	 * Created in onCreate, so both request methods depend on onCreate having run first.
	 */
	private ProgressDialog progressDialog;
	/**
	 * The current number supplied by the caller, shown in the read-only edtOldPhone view.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		// Binding must come after setContentView, because the lookups search the inflated layout
		// and the fields are used later in this method.
		ButterKnife.bind(this);
		setupTitleBar("绑定手机", false, false);
		setNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mobile = getIntent().getStringExtra("mobile");
		progressDialog = DialogUtils.createProgressDialog(this, "正在提交...");
		edtOldPhone.setText(mobile);
	}

	/**
	 * Checks the number shown in edtOldPhone, not the new one, because the code is sent to the
	 * current number under operType "modifyMobile".
	 */
	private void requestVerificationCode() {
		if (StringUtils.isEmpty(edtOldPhone.getText().toString())) {
			showToast("请填写手机号码");
			return;
		}
		if (!StringUtils.isMobileNumber(edtOldPhone.getText().toString())) {
			showToast("请填写正确的手机号码");
			return;
		}
		progressDialog.setMessage("正在获取验证码...");
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
			jsonObject.put("appType", "android");
			jsonObject.put("operType", "modifyMobile");
			jsonObject.put("mobile", edtOldPhone.getText().toString());
			jsonObject.put("method", "zte.memberService.member.getsmscode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils
				.post()
				.url("https://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
				.addHeader("h_domain", "m.ticketing.example")
				.addParams("param_json", jsonObject.toString())
				.tag(this)
				.build()
				.execute(new ResponseCallback<BaseEntity>(
						new GsonConverter()) {
					@Override
					public void onResponse(BaseEntity response, int requestCode) {
						handleResponse(response, requestCode);
					}

					@Override
					public void onError(Call call, Exception e, int requestCode) {
						// After a network or parsing failure the dialog is closed but no message
						// is shown to the user.
						e.printStackTrace();
						progressDialog.dismiss();
					}

					public void handleResponse(BaseEntity response, int requestCode) {
						progressDialog.dismiss();
						// Calling equals on the constant means a null error_code falls into the
						// else branch instead of throwing.
						if ("0".equals(response.getError_code())) {
							startCountDown();
							showToast(response.getError_msg());
						} else {
							showToast(response.getError_msg());
						}
					}
				});
	}

	// Disables the resend button for 60 seconds, showing the remaining time
	private void startCountDown() {
		// The countdown runs for 60000 ms with a tick every 1000 ms, and the label uses integer
		// seconds: for example, 59400 ms left shows 59.
		CountDownTimer timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// The view is disabled again on every tick and is re-enabled only in onFinish.
				sendVerificationCode.setEnabled(false);
				sendVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
				sendVerificationCode.setTextColor(getResources().getColor(R.color.text_light));
			}

			@Override
			public void onFinish() {
				sendVerificationCode.setEnabled(true);
				sendVerificationCode.setText("重新获取验证码");
				sendVerificationCode.setTextColor(getResources().getColor(R.color.main_blue));
			}
		};
		timer.start();
	}

	/**
	 * Requires a non-empty, well-formed new number and a non-empty code, but does not compare the
	 * new number with the old one.
	 */
	private void submitNewPhone() {
		if (StringUtils.isEmpty(edtNewPhone.getText().toString())) {
			showToast("请填写手机号码");
			return;
		}
		if (!StringUtils.isMobileNumber(edtNewPhone.getText().toString())) {
			showToast("请填写正确的手机号码");
			return;
		}
		if (StringUtils.isEmpty(edtVerCode.getText().toString())) {
			showToast("请填写验证码");
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
			jsonObject.put("appType", "android");
			// The server receives the old number, the new number and the SMS code together in one
			// request.
			jsonObject.put("mobile", edtOldPhone.getText().toString());
			jsonObject.put("newMobile", edtNewPhone.getText().toString());
			jsonObject.put("smsCode", edtVerCode.getText().toString());
			jsonObject.put("method", "zte.memberService.member.changeMemberMobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils
				.post()
				.url("https://m.ticketing.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
				.addHeader("h_domain", "m.ticketing.example")
				.addParams("param_json", jsonObject.toString())
				.tag(this)
				.build()
				.execute(new ResponseCallback<BaseEntity>(
						new GsonConverter()) {
					@Override
					public void onResponse(BaseEntity response, int requestCode) {
						handleResponse(response, requestCode);
					}

					@Override
					public void onError(Call call, Exception e, int requestCode) {
						e.printStackTrace();
						progressDialog.dismiss();
					}

					public void handleResponse(BaseEntity response, int requestCode) {
						progressDialog.dismiss();
						if ("0".equals(response.getError_code())) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// The new number is returned under the key "result".
							bundle.putString("result", edtNewPhone.getText().toString());
							intent.putExtras(bundle);
							// setResult is called before finish so the calling activity receives
							// RESULT_OK along with the new number.
							setResult(RESULT_OK, intent);
							showToast(response.getError_msg());
							finish();
						} else {
							showToast(response.getError_msg());
						}
					}
				});
	}

	@OnClick({ R.id.send_verification_code, R.id.btn_submit_bind_phone })
	public void onClick(View v) {
		// Dispatches on the view id, and both ids are the ones whose click listeners the view
		// binder attaches.
		switch (v.getId()) {
		case R.id.send_verification_code:
			requestVerificationCode();
			break;
		case R.id.btn_submit_bind_phone:
			submitNewPhone();
			break;
		}
	}
}
