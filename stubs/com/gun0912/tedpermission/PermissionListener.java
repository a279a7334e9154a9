package com.gun0912.tedpermission;

/*
 * Replacement of the TedPermission library's listener (on the platform's permission check): the
 * result of TedPermission.check().
 */

import java.util.ArrayList;

public interface PermissionListener {

    /** All the permissions asked for are granted. */
    void onPermissionGranted();

    /** Some are not granted: their names. */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
