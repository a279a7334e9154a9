/*
 * Lets the member type a coupon code and redeem it with a single server call. The button tap trims
 * the input and rejects empty text with a toast; otherwise it opens a loading dialog and calls
 * exchangeCoupon. exchangeCoupon posts the code along with the session and user ids. Every path
 * out of it (success, server error, failure or no network) dismisses the dialog held in
 * loadingDialog, so the dialog has to exist before the call.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.bean.CouponListEntity;
import com.zalvetia.taobusticket.util.NetworkUtils;
import com.zalvetia.taobusticket.ui.dialog.LoadingDialog;
import com.zalvetia.taobusticket.ui.base.BaseFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponExchangeFragment extends BaseFragment {

    /**
     * Created on each valid tap in onBtnExchangeClick and dismissed by exchangeCoupon's outcomes.
     * A new tap replaces the reference.
     */
    private LoadingDialog loadingDialog;

    @BindView(R.id.edt_exchange_code)
    EditText edtExchangeCode;

    @BindView(R.id.btn_exchange)
    Button btnExchange;

    /**
     * couponStatus is kept in the arguments bundle so it survives the framework recreating the
     * fragment.
     */
    public static CouponExchangeFragment newInstance(int couponStatus) {
        CouponExchangeFragment fragment = new CouponExchangeFragment();

        Bundle args = new Bundle();
        args.putInt("couponStatus",couponStatus);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coupon_exchange, container, false);
        // Binding also wires the button, so onBtnExchangeClick can only run after this point, and
        // edtExchangeCode is already set by then.
        ButterKnife.bind(this,root);
        return root;
    }

    @OnClick(R.id.btn_exchange)
    void onBtnExchangeClick(){
        // Trimming makes blank input count as empty. For example, " AB12 " is sent as "AB12", and
        // "   " gets the prompt toast.
        String code = edtExchangeCode.getText().toString().trim();
        if(code.equals("")){
            showToast("请输入内容");
        }else {
            // The dialog is shown before exchangeCoupon runs because every branch inside that
            // method dismisses loadingDialog.
            loadingDialog = new LoadingDialog(getActivity(), getString(R.string.view_loading));
            loadingDialog.show();
            exchangeCoupon(code);
        }
    }

    /**
     * 优惠卷兑换
     */
    private void exchangeCoupon(String code) {
        // The body carries the trimmed code under cdcode and the customerId preference under
        // userId. Both ids default to empty strings when they are missing from preferences.
        JSONObject json = new JSONObject();
        try {
            json.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            json.put("userId", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            json.put("cdcode",code);
            json.put("method", "zte.memberServer.member.exchangecouponsreq");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole builder chain is one statement, so this brace-less if covers it. Offline, the
        // else only dismisses the dialog.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
            OkHttpUtils.post()
                    .url("http://m.ticketing.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                    .addHeader("h_domain", "m.ticketing.example")
                    .addParams("param_json", json.toString())
                    .build()
                    .execute(new ResponseCallback<CouponListEntity>(new GsonConverter()) {
                        @Override
                        public void onResponse(CouponListEntity response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure a toast is shown and the dialog is dismissed, so the
                            // screen is not left blocked.
                            showToast("兑换失败");
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }

                        public void handleResponse(CouponListEntity response, int id) {
                            // The response is parsed as a CouponListEntity, but only its error
                            // code and message are read here.
                            if (response.getError_code().equals("0")) {
                                //成功的业务逻辑
                                showToast("兑换成功");
                            } else {
                                showToast(response.getError_msg());
                            }
                            // Reached on both the success and the error-code branch, after the
                            // toast.
                            loadingDialog.dismiss();
                        }
                    });
        else {
            loadingDialog.dismiss();
        }
    }

}
