package com.calrovio.light.crown.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the editing screens; also carries the cropped picture from the crop screen to
 * the editor.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The crop screen sets this before starting the editor. It is static and holds one picture
     * only, so each crop replaces the one before.
     */
    private static Bitmap finalCropedImage;
    public Context context;
    public int mTypeBanner;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * There is no consent service here (the ads are a stand-in): this keeps the screen and the
     * banner type it is given.
     */
    public void checkForConsent(Context context, int typeBanner, Intent intent) {
        // This only stores the screen and banner type. The intent is not used.
        this.context = context;
        this.mTypeBanner = typeBanner;
    }
}
