/*
 * Edits one profile field. The input starts with the current value, and Save trims the text and
 * posts an editMember request. Only a success reply finishes the activity with RESULT_OK. Which
 * field changes is decided from the title extra, so the caller's title text selects it.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.LoginEntity;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 修改一项个人资料（昵称、电子邮件）：标题为 "title"，输入框初始为 "content"，
 * 保存时以 zte.memberServer.member.editMember 提交，成功后把输入的内容以 "result" 返回给调用页面
 */
public class UpdatePersonalInfoActivity extends BaseSwipeBackCompatActivity {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_personal_info);
        setupTitleBar(getIntent().getStringExtra("title"), false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setText(getIntent().getStringExtra("content"));
        // Puts the cursor after the existing text so typing appends. If "content" was absent,
        // setText(null) leaves the box empty and the selection is 0.
        etContent.setSelection(etContent.getText().length());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means "  abc " is sent and returned as "abc"; an entry of only spaces
                // is sent as an empty string.
                save(etContent.getText().toString().trim());
            }
        });
    }

    /**
     * content is final so the anonymous callback can return it; the reply body is not used for the
     * new value.
     */
    private void save(final String content) {
        JSONObject member = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            member.put("member_id", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            // Only the exact title 电子邮件 writes the email key. Any other title, including a missing
            // one, writes name.
            member.put("电子邮件".equals(getIntent().getStringExtra("title")) ? "email" : "name", content);
            obj.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            // member is nested inside the outer object, so the body reads {userSessionId,
            // member:{member_id, email or name}, method}.
            obj.put("member", member);
            obj.put("method", "zte.memberServer.member.editMember");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketapp.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketapp.example")
                .addParams("param_json", obj.toString())
                .build()
                .execute(new ResponseCallback<LoginEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(LoginEntity response, int id) {
                        // Error code "0" means success; the caller then receives the trimmed text
                        // under "result" and can show it without reloading.
                        if ("0".equals(response.getError_code())) {
                            Intent intent = new Intent();
                            intent.putExtra("result", content);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On a server error the screen stays open with the typed text, so the
                            // user can save again.
                            showToast(response.getError_msg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; the screen stays open and the user
                        // gets no message.
                        e.printStackTrace();
                    }
                });
    }
}
