/*
 * A screen for adding a frequent passenger or editing a saved one, chosen by the "operType" extra.
 * onCreate reads the extras, sets the title and calls initView. In edit mode, initView pre-fills
 * the name, ID number, ID-type spinner and fare-type radio from the passed entity. The spinner
 * listener and the radio clicks keep certificateType and seatType current. The submit button runs
 * addPassenger or update; each validates the input and posts a JSON request. On an error code of
 * "0" it returns RESULT_OK with a "type" extra and closes the screen.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.BaseEntity;
import com.zalvetia.taobusticket.bean.PassenEntity;
import com.zalvetia.taobusticket.util.IdCardValidator;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.util.PassportValidator;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPassengerActivity extends BaseSwipeBackCompatActivity {

    @BindView(R.id.adult_tag)
    RadioButton mAdultTag;
    @BindView(R.id.child_tag)
    RadioButton mChildTag;
    @BindView(R.id.free_tag)
    RadioButton mFreeTag;
    @BindView(R.id.ticket_type_radioGroup)
    RadioGroup mTicketTypeRadioGroup;
    @BindView(R.id.tv_passenger_name)
    EditText mTvPassengerName;
    @BindView(R.id.tv_id_card)
    EditText mTvIdCard;
    @BindView(R.id.btn_query_ticket)
    Button mBtnQueryTicket;
    @BindView(R.id.sp_id_type)
    AppCompatSpinner mSpIdType;

    /**
     * "update" selects edit mode. Any other value, or no extras at all, shows the add title.
     */
    private String operType;
    private String seatType = "0"; //0:成人，1:儿童，2:免票
    /**
     * Holds the ID-type code "0" to "3", matching the spinner position. It is null until the
     * edit-mode entity or the spinner listener assigns it.
     */
    private String certificateType;
    /**
     * Loaded only when operType is "update", which is also the only case in which update() reads
     * it.
     */
    private PassenEntity.MemberTicketListEntity memberTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            operType = bundle.getString("operType");
            if ("update".equals(operType)) {
                // The entity arrives as a Serializable extra under "passenInfoEntity".
                memberTicket = (PassenEntity.MemberTicketListEntity) bundle.getSerializable("passenInfoEntity");
            }
        }
        if ("update".equals(operType)) {
            setupTitleBar("编辑常用乘客", false, false);
        } else {
            setupTitleBar("新增常用乘客", false, false);
        }
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();

    }

    private void initView() {
        if ("update".equals(operType)) {
            mBtnQueryTicket.setText("确定修改");
            mTvIdCard.setText(memberTicket.getId_card());
            mTvPassengerName.setText(memberTicket.getName());
            mTvPassengerName.setSelection(memberTicket.getName().length());    //把光标定位到末尾
            // Copied from the entity, so a submit without touching the radio buttons keeps the
            // stored fare type.
            seatType = memberTicket.getSeat_type();
            certificateType = memberTicket.getCertificate_type();
            // Spinner positions match the certificate codes one to one; for example, code "2"
            // selects position 2. An unknown code leaves the spinner where it is.
            if ("0".equals(certificateType)) {
                mSpIdType.setSelection(0);
            } else if ("1".equals(certificateType)) {
                mSpIdType.setSelection(1);
            } else if ("2".equals(certificateType)) {
                mSpIdType.setSelection(2);
            } else if ("3".equals(certificateType)) {
                mSpIdType.setSelection(3);
            }
            // Checking a radio button from code does not go through onClick, which is why seatType
            // was assigned directly above.
            if ("0".equals(memberTicket.getSeat_type())) {
                mAdultTag.setChecked(true);
            } else if ("1".equals(memberTicket.getSeat_type())) {
                mChildTag.setChecked(true);
            } else if ("2".equals(memberTicket.getSeat_type())) {
                mFreeTag.setChecked(true);
            }
        }

        // Maps the chosen position back to the same string code; for example, position 3 gives
        // "3". A position above 3 leaves certificateType unchanged.
        mSpIdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    certificateType = "0";
                } else if (position == 1) {
                    certificateType = "1";
                } else if (position == 2) {
                    certificateType = "2";
                } else if (position == 3) {
                    certificateType = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @OnClick({R.id.adult_tag, R.id.child_tag, R.id.free_tag, R.id.btn_query_ticket})
    public void onClick(View view) {
        // Radio clicks only store the fare code; the RadioGroup itself keeps the checked state.
        switch (view.getId()) {
            case R.id.adult_tag:
                seatType = "0";
                break;
            case R.id.child_tag:
                seatType = "1";
                break;
            case R.id.free_tag:
                seatType = "2";
                break;
            case R.id.btn_query_ticket:
                // With an operType other than "add" or "update", the submit click does nothing.
                if ("add".equals(operType)) {
                    addPassenger();
                } else if ("update".equals(operType)) {
                    update();
                }
                break;
        }
    }

    /**
     * 添加常用人
     */
    private void addPassenger() {
        // Checks run in order: name, then ID number, then format. The first failure shows a toast
        // and stops, so an empty name with an empty ID only reports the name.
        if (StringUtils.isEmpty(mTvPassengerName.getText().toString())) {
            showToast("请填写姓名");
        } else if (StringUtils.isEmpty(mTvIdCard.getText().toString())) {
            // The missing-ID message names the document type currently selected in the spinner.
            if ("0".equals(certificateType)) {
                showToast("请填写身份证号码");
            } else if ("1".equals(certificateType)) {
                showToast("请填写护照");
            } else if ("2".equals(certificateType)) {
                showToast("请填写港澳通行证");
            } else if ("3".equals(certificateType)) {
                showToast("请填写台胞证");
            }
        } else {
            // Only codes "0" and "1" get a format check, by IdCardValidator and PassportValidator
            // respectively. Codes "2" and "3" are sent with any non-empty text.
            if ("0".equals(certificateType)) {
                if (!IdCardValidator.isValid(mTvIdCard.getText().toString())) {
                    showToast("请填写正确的证件号码");
                    return;
                }
            } else if ("1".equals(certificateType)) {
                if (!PassportValidator.isValid(mTvIdCard.getText().toString())) {
                    showToast("请填写正确的护照号");
                    return;
                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // The session id falls back to an empty string when none is stored.
                jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
                jsonObject.put("method", "zte.memberService.memberticket.add");
                jsonObject.put("mem_id", TaoApplication.getInstance().getPrefs().getString("customerId"));
                jsonObject.put("certificateType", certificateType);
                jsonObject.put("id_card", mTvIdCard.getText().toString());
                jsonObject.put("name", mTvPassengerName.getText().toString());
                jsonObject.put("seatType", seatType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole payload travels as one form parameter, "param_json", posted with the
            // h_domain header.
            OkHttpUtils
                    .post()
                    .url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachline.example")
                    .addParams("param_json", jsonObject.toString())
                    .build()
                    .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(final BaseEntity response, int id) {
                            // The server signals success with error_code "0". The caller gets
                            // RESULT_OK and a "type" extra of "add", which tells an insert apart
                            // from an edit ("modify").
                            if ("0".equals(response.getError_code())) {
                                Intent intent = new Intent();
                                intent.putExtra("type", "add");
                                setResult(RESULT_OK, intent);
                                finish();
                                // The server's message is shown in both branches; on success the
                                // toast comes after finish().
                                showToast(response.getError_msg());
                            } else {
                                showToast(response.getError_msg());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network or parse failures are only logged, so the user sees no
                            // message and stays on the form.
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 修改常用人信息
     */
    private void update() {
        // Validation repeats addPassenger step for step, so the two stay consistent only if they
        // are edited together.
        if (StringUtils.isEmpty(mTvPassengerName.getText().toString())) {
            showToast("请填写姓名");
        } else if (StringUtils.isEmpty(mTvIdCard.getText().toString())) {
            if ("0".equals(certificateType)) {
                showToast("请填写身份证号码");
            } else if ("1".equals(certificateType)) {
                showToast("请填写护照");
            } else if ("2".equals(certificateType)) {
                showToast("请填写港澳通行证");
            } else if ("3".equals(certificateType)) {
                showToast("请填写台胞证");
            }
        } else {
            if ("0".equals(certificateType)) {
                if (!IdCardValidator.isValid(mTvIdCard.getText().toString())) {
                    showToast("请填写正确的证件号码");
                    return;
                }
            } else if ("1".equals(certificateType)) {
                if (!PassportValidator.isValid(mTvIdCard.getText().toString())) {
                    showToast("请填写正确的护照号");
                    return;
                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
                jsonObject.put("method", "zte.memberService.memberticket.edit");
                // Identifies which saved passenger the edit replaces. Apart from the method name,
                // this is the only key that addPassenger does not send.
                jsonObject.put("mem_ticket_id", memberTicket.getMem_ticket_id());
                jsonObject.put("mem_id", TaoApplication.getInstance().getPrefs().getString("customerId"));
                jsonObject.put("certificateType", certificateType);
                jsonObject.put("id_card", mTvIdCard.getText().toString());
                jsonObject.put("name", mTvPassengerName.getText().toString());
                jsonObject.put("seatType", seatType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .post()
                    .url("http://m.coachline.example/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.coachline.example")
                    .addParams("param_json", jsonObject.toString())
                    .build()
                    .execute(new ResponseCallback<BaseEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(final BaseEntity response, int id) {
                            if ("0".equals(response.getError_code())) {
                                Intent intent = new Intent();
                                // "modify" tells the caller this result came from an edit rather
                                // than an add.
                                intent.putExtra("type", "modify");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            // Unlike addPassenger, one toast call covers both success and failure.
                            showToast(response.getError_msg());
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only logged, and the screen stays open.
                            e.printStackTrace();
                        }
                    });
        }
    }
}
