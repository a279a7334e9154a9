/*
 * A ProgressDialog with its message set at construction; showing and dismissing are left to the
 * caller.
 */
package com.zalvetia.taobusticket.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带文字的加载中对话框
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
