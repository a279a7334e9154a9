/*
 * Lets a user reset a forgotten password with an SMS code. Tapping the send view checks the phone
 * number, moves the push alias to it and posts a signed code request; a zero error code then
 * starts a 60-second countdown that locks that view. Tapping submit checks the phone, code and
 * password length, then posts the reset and closes the screen on success. Both requests share one
 * progress dialog created in onCreate, which every response and error path dismisses, and
 * onDestroy cancels requests tagged with this activity.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.app.ProgressDialog;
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
import com.zalvetia.taobusticket.util.HashUtil;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.ui.dialog.DialogUtils;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.umeng.message.PushAgent;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码，找回密码
 */
public class ForgotPasswordActivity extends BaseSwipeBackCompatActivity
{
	/**
	 * Assigned by the generated binder during ButterKnife.bind; these fields are null before that
	 * call and after unbinding.
	 */
	@BindView( R.id.edt_phone ) EditText edtPhone;
	@BindView( R.id.send_verification_code ) TextView sendVerificationCode;
	@BindView( R.id.edt_ver_code ) EditText edtVerCode;
	@BindView( R.id.edt_password ) EditText edtPassword;
	@BindView(R.id.btn_submit) Button btnSubmit;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView(R.layout.activity_forgot_password);
		// Must come after setContentView, because the binder looks the views up in the inflated
		// layout.
		ButterKnife.bind(this);
		setupTitleBar("忘记密码", false, false);
		setNavigationClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				finish();
			}
		});
		// Created once and reused; each request sets its own message before showing the dialog.
		progressDialog = DialogUtils.createProgressDialog(this, "正在提交...");
	}
	
	/**
	 * 获取验证码
	 */
	private void requestVerificationCode()
	{
		//1.验证数据
		if (StringUtils.isEmpty(edtPhone.getText().toString()))
		{
			showToast("请先输入手机号码");
			return;
		} else if (!StringUtils.isMobileNumber(edtPhone.getText().toString()))
		{
			showToast("请输入正确的手机号码");
			return;
		} else
		{
			// 绑定推送别名
			try
			{
				// A previously stored user name marks the old alias, which is removed before the
				// entered phone becomes the exclusive alias. The phone is then saved under the
				// same key, so the next change can remove it. Any failure in this block is only
				// logged, and the code request still goes ahead.
				String  str = TaoApplication.getInstance().getPrefs().getString("userName");
				if ( StringUtil.isNotEmpty(str) )
				{
					PushAgent.getInstance( this ).deleteAlias( str, "TBS" );
				}
				PushAgent.getInstance( this ).setExclusiveAlias( edtPhone.getText().toString(), "TBS" );
				TaoApplication.getInstance().getPrefs().putString( "userName", edtPhone.getText().toString() ).commit();
			} catch ( Exception e )
			{
				e.printStackTrace();
			}
			
			
			//2.获取验证码
			progressDialog.setMessage("正在获取验证码...");
			progressDialog.show();
			JSONObject params_json_jsonObject = new JSONObject();
			try
			{
				params_json_jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
				params_json_jsonObject.put("appType", "android");
				params_json_jsonObject.put("operType", "findPass");
				params_json_jsonObject.put("mobile", edtPhone.getText().toString());
				params_json_jsonObject.put("method", "zte.memberService.member.getsmscode");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// 签名：对拼接的参数串做 SHA1 后转大写
			String paramsString = "YOUR_APP_KEYYOUR_APP_SECRETappKeyYOUR_APP_KEYformatjsonparam_json" + params_json_jsonObject.toString() + "version1.0YOUR_APP_SECRETYOUR_APP_KEY";
			StringBuilder sign = new StringBuilder();
			sign.append("http://m.ticketapp.example/router?appKey=YOUR_APP_KEY&format=json&version=1.0&sign=");
			sign.append(HashUtil.sha1OfString(paramsString).toUpperCase());

            // Tagged with this activity so that cancelTag in onDestroy can stop it if the screen
            // closes first.
            OkHttpUtils.post().url(sign.toString())
					.addHeader( "h_domain", "m.ticketapp.example" )
					.addParams( "param_json", params_json_jsonObject.toString() )
					.tag( this )
                     .build()
					.execute( new ResponseCallback<BaseEntity>(new GsonConverter()) {
						@Override
						public void onResponse( BaseEntity response, int id )
						{
							handleResult(response, id);
						}
						
						@Override
						public void onError( Call call, Exception e, int id )
						{
							e.printStackTrace();
							progressDialog.dismiss();
						}
						
						public void handleResult( BaseEntity response, int id )
						{
							progressDialog.dismiss();
							// Only the string "0" counts as success. The server's message is shown
							// either way, and only success starts the countdown.
							if ("0".equals(response.getError_code()))
							{
								startCountDown();
								showToast(response.getError_msg() );
							} else
							{
								showToast(response.getError_msg() );
							}
						}
					});
		}
	}
	
	/**
	 * 开始验证码倒计时
	 */
	private void startCountDown()
	{
		// Counts down 60 seconds in 1-second steps. The label shows whole seconds by integer
		// division, so 45,300 ms left shows 45. The view stays disabled across ticks, so no new
		// code can be requested until the count ends.
		new CountDownTimer(60000, 1000)
		{
			@Override
			public void onTick( long millisUntilFinished )
			{
				// Ticks are skipped once the activity is finishing, so the label is not updated
				// while the screen closes.
				if (!isFinishing())
				{
					sendVerificationCode.setEnabled(false);
					sendVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
					sendVerificationCode.setTextColor(getResources().getColor(R.color.text_light));
				}
			}
			
			@Override
			public void onFinish()
			{
				// Re-enables the view and restores its label and colour once the full minute has
				// passed.
				sendVerificationCode.setEnabled(true);
				sendVerificationCode.setText("重新获取验证码");
				sendVerificationCode.setTextColor(getResources().getColor(R.color.main_blue));
			}
		}.start();
	}
	
	/**
	 * 提交重置密码
	 */
	private void submitPasswordReset()
	{
		//1.验证数据
		if (StringUtils.isEmpty(edtPhone.getText().toString()))
		{
			showToast("请先输入手机号码");
			return;
		} else if (!StringUtils.isMobileNumber(edtPhone.getText().toString()))
		{
			showToast("请输入正确的手机号码");
			return;
		} else if (StringUtils.isEmpty(edtVerCode.getText().toString()))
		{
			showToast("请输入验证码");
			return;
		} else if (StringUtils.isEmpty(edtPassword.getText().toString()) || edtPassword.getText().toString().length() < 6 || edtPassword.getText().toString().length() > 16)
		{
			// Checks run in order and stop at the first failure. The length bounds are inclusive:
			// 6 and 16 characters pass, while 5 or 17 show this message.
			showToast("请设置6-16位密码");
			return;
		} else
		{
			//2.提交数据
			progressDialog.setMessage("正在提交...");
			progressDialog.show();
			JSONObject jsonObject = new JSONObject();
			try
			{
				jsonObject.put("phone_no", edtPhone.getText().toString());
				jsonObject.put("valicode", edtVerCode.getText().toString());
				jsonObject.put("password", edtPassword.getText().toString());
				jsonObject.put("app_type", "android");
				jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
				jsonObject.put("method", "zte.memberService.member.getMemberByMobile");
			} catch (JSONException e)
			{
				e.printStackTrace();
                }
            // Unlike the code request, this one has a fixed query string with no computed
            // signature and no tag, so cancelTag in onDestroy does not reach it.
            OkHttpUtils.post().url("http://m.ticketapp.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
					.addHeader( "h_domain", "m.ticketapp.example" )
					.addParams( "param_json", jsonObject.toString() )
                     .build()
					.execute( new ResponseCallback<BaseEntity>(new GsonConverter()) {
						@Override
						public void onResponse( BaseEntity response, int id )
						{
							handleResult(response, id);
						}
						
						@Override
						public void onError( Call call, Exception e, int id )
						{
							e.printStackTrace();
							progressDialog.dismiss();
						}
						
						public void handleResult( BaseEntity response, int id )
						{
							progressDialog.dismiss();
							if ("0".equals(response.getError_code()))
							{
								showToast(response.getError_msg());
								// On success the server's message is shown and the screen closes.
								finish();
							} else
							{
								showToast(response.getError_msg());
						}
						}
					});
		}
	}
	
	@OnClick( { R.id.send_verification_code, R.id.btn_submit } )
	public void onClick( View v )
	{
		// Both views are bound to this one handler, so the view id decides which flow runs.
		switch ( v.getId() )
		{
			case R.id.send_verification_code:
				this.requestVerificationCode();
				break;
			case R.id.btn_submit:
				submitPasswordReset();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels any pending request tagged with this activity.
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
