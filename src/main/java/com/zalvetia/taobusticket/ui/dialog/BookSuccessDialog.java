/*
 * Shows a fixed notice after a charter booking is submitted. Its only button runs the caller's
 * listener, and the dialog never dismisses itself, so that listener must close it if needed.
 */
package com.zalvetia.taobusticket.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalvetia.taobusticket.R;

/**
 * 包车预约提交成功的提示，按钮的点击由调用方处理。
 */
public class BookSuccessDialog extends Dialog {

    private View.OnClickListener listener;

    public BookSuccessDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_book_success);
        // A null listener leaves the button with no click action.
        findViewById(R.id.book_success_ok).setOnClickListener(listener);
    }
}
