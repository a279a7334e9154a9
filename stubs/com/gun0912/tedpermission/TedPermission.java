package com.gun0912.tedpermission;

/*
 * Replacement of the TedPermission library on the platform's permission check and request:
 * check() reports granted permissions to onPermissionGranted; otherwise it requests the missing
 * ones (when the context is an Activity), shows the denied message with a button to the app's
 * settings, and reports the ones still denied to onPermissionDenied with their names.
 */

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    private static final int REQUEST_CODE = 1;

    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private String deniedMessage;
    private String deniedCloseButtonText;
    private String gotoSettingButtonText;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setDeniedCloseButtonText(String deniedCloseButtonText) {
        this.deniedCloseButtonText = deniedCloseButtonText;
        return this;
    }

    public TedPermission setGotoSettingButtonText(String gotoSettingButtonText) {
        this.gotoSettingButtonText = gotoSettingButtonText;
        return this;
    }

    public void check() {
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (context instanceof Activity) {
            // Unlike the library, which asks from its own activity with any context and reports
            // after the user answers, this stub asks only from an Activity. When a denied message
            // is set, it shows the denied dialog at once. It also calls onPermissionDenied right
            // away, before the answer, with the permissions that were missing when check() ran.
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[denied.size()]), REQUEST_CODE);
            if (deniedMessage != null) {
                showDeniedDialog();
            }
        }
        listener.onPermissionDenied(denied);
    }

    /**
     * The denied message, with a close button and a button that opens the app's settings page.
     */
    private void showDeniedDialog() {
        new AlertDialog.Builder(context)
                .setMessage(deniedMessage)
                .setNegativeButton(deniedCloseButtonText != null ? deniedCloseButtonText : "Close", null)
                .setPositiveButton(gotoSettingButtonText != null ? gotoSettingButtonText : "Settings",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + context.getPackageName())));
                            }
                        })
                .show();
    }
}
