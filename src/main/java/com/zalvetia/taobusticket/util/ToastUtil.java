package com.zalvetia.taobusticket.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Utility class used to manage toast notifications. Reuses a single toast
 * instead of creating a new one for each message.
 *
 */
public class ToastUtil {

    public static Toast toast;

    public static void showToast(Context context, String message) {
        if (toast == null) {
            // The first context is kept by the static toast, and later calls reuse that toast with
            // new text.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
