/*
 * Builds stock dialogs without showing them: a LoadingDialog with a message, and a titled list
 * dialog.
 */
package com.zalvetia.taobusticket.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 常用对话框，创建后由调用方 show
 */
public class DialogUtils {

    public static ProgressDialog createProgressDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }

    public static AlertDialog showListDialog(Context context, String title, String[] items,
                                             DialogInterface.OnClickListener listener) {
        // Only creates the dialog. Tapping an item calls listener with the item's index, and the
        // dialog then closes on its own.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .create();
    }
}
