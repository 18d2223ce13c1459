/*
 * Requests both storage permissions together, with request code 1, as soon as either one is
 * missing. When both are granted, nothing happens. The answer arrives in the calling activity's
 * permission result callback.
 */
package com.calrovio.light.crown.editor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the storage permissions that reading and saving pictures needs.
 */
public class PermissionUtils {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void verifyPermission(Activity activity) {
        for (String permission : STORAGE) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, STORAGE, 1);
                return;
            }
        }
    }
}
