/*
 * Checks the running package name and closes the given activity if the check fails. The lowercased
 * name must have an exact length, read from a Base64 value, and must contain three Base64-decoded
 * fragments. Any mismatch calls finish, which requires the context to be an Activity.
 */
package com.calrovio.light.crown.editor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {

    public static void cameraAllowed(Context context) {
        byte[] na1 = Base64.decode("Y29tLmZhc3RhcHBzbGFiLg==", 0);
        byte[] none1 = Base64.decode("LmxpZ2h0LmNyb3duLg==", 0);
        byte[] istd1 = Base64.decode("LmVkaXRvcg==", 0);

        String str = context.getPackageName().toLowerCase(Locale.getDefault());

        int packagelenght = Integer.valueOf(new String(Base64.decode("MzQ=", 0)));

        if (str.length() != packagelenght || !str.contains(new String(istd1).toLowerCase(Locale.getDefault())) || !str.contains(new String(na1).toLowerCase(Locale.getDefault())) || !str.contains(new String(none1).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
