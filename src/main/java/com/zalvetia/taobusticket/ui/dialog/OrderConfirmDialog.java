/*
 * Asks the user to confirm an order before it is submitted. The wording depends on whether travel
 * protection was chosen. Confirm runs the caller's listener, and cancel only dismisses.
 */
package com.zalvetia.taobusticket.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;

/**
 * 提交订单前的确认：购买保障（isBuyInsurance 为 "yes"）时提示投保须知。
 * 确定按钮的点击由调用方处理，取消只关闭对话框。
 */
public class OrderConfirmDialog extends Dialog {

    private String isBuyInsurance;
    private View.OnClickListener confirmListener;

    public OrderConfirmDialog(Context context, String isBuyInsurance, View.OnClickListener confirmListener) {
        super(context);
        this.isBuyInsurance = isBuyInsurance;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_confirm);
        TextView message = (TextView) findViewById(R.id.order_confirm_message);
        // Only an exact lowercase "yes" selects the protection text; null, "YES" and any other
        // value give the other text. Calling equals on the literal keeps a null value from
        // throwing.
        if ("yes".equals(isBuyInsurance)) {
            message.setText("您已选择购买出行保障，提交订单即表示您已阅读并同意投保须知，确定提交订单吗？");
        } else {
            message.setText("您未购买出行保障，确定提交订单吗？");
        }
        // The confirm button does not dismiss by itself; the caller's listener must close the
        // dialog if that is wanted.
        findViewById(R.id.order_confirm_ok).setOnClickListener(confirmListener);
        findViewById(R.id.order_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
