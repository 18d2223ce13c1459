/*
 * Shows a saved picture, taken from the picture_path extra, and offers sharing, posting to
 * Instagram, rating, navigation and interstitial ads. When no network is active, onCreate hides
 * the banner area and shows a no-ads view instead. Sharing first inserts the bitmap into the media
 * store and passes the resulting URI on. Back presses go through showdialog, whose choice depends
 * on the static rate_type and on whether the screen was paused while no ad had loaded. onResume
 * repeats the ad setup, the package check and the permission check every time the screen returns.
 */
package com.calrovio.light.crown.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovio.light.crown.editor.Preferences.CameraSc;
import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.app.Ads;
import com.calrovio.light.crown.editor.app.CalledClass;
import com.calrovio.light.crown.editor.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances. A value of -1 makes the next back press show an
     * interstitial toward MainActivity and resets the value to 1.
     */
    public static int rate_type = 1;
    Bitmap bitmap;
    LinearLayout noAds;
    ImageView picture;
    LinearLayout ads_banner;
    private InterstitialAd mInterstitialAd;
    private Ads ads;
    /**
     * Set on pause while no ad is loaded. Once set, back closes the screen instead of offering the
     * rate dialog.
     */
    private boolean is_return_to_activity = false;
    private boolean is_ads_loaded = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(this, 0, null);
        this.picture = findViewById(R.id.picture);
        String picturePath = getIntent().getStringExtra("picture_path");
        this.ads = new Ads(this);
        this.noAds = findViewById(R.id.no_ads);
        this.ads_banner = findViewById(R.id.ads_banner);

        // Any active network counts as online here.
        if (isNetworkConnected()) {
            this.noAds.setVisibility(View.GONE);
            this.ads_banner.setVisibility(View.VISIBLE);
        } else {
            this.noAds.setVisibility(View.VISIBLE);
            this.ads_banner.setVisibility(View.GONE);
        }
        // A missing file leaves both the image view and the bitmap empty. A null bitmap makes the
        // share and Instagram actions below do nothing.
        this.bitmap = loadImage(picturePath);

        if (this.bitmap != null) {
            this.picture.setImageBitmap(this.bitmap);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean isNetworkConnected() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * A null URI, such as one from a failed media store insert, does nothing.
     */
    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
        }
    }

    /**
     * Builds a new ad on each call and shows it as soon as it loads. Each failed load immediately
     * starts another request.
     */
    public void showInterstitialAd() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                SaveActivity.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            public void onAdLoaded() {
                SaveActivity.this.mInterstitialAd.show();
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
            }
        });
    }

    /**
     * Inserts the bitmap into the media store under the title "Image". A null or empty returned
     * path gives null, which shareImage treats as nothing to share.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);

        if (path == null || path.isEmpty()) {
            return null;
        }
        return Uri.parse(path);
    }

    /**
     * The path must not be null. Returns null when the file is missing, and decodeFile also
     * returns null for undecodable data.
     */
    private Bitmap loadImage(String path) {
        File pictureFile = new File(path);
        if (pictureFile.exists()) {
            return BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * The on-screen back button and the system back key follow the same route.
     */
    public void back(View view) {
        showdialog();
    }

    public void onBackPressed() {
        showdialog();
    }

    /**
     * Runs each time the screen comes forward, so the package check here may finish this activity
     * on any resume.
     */
    public void onResume() {
        super.onResume();
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
    }

    /**
     * Opening the share chooser or Instagram also pauses this screen, so after either one, back
     * simply closes it.
     */
    public void onPause() {
        super.onPause();
        if (!this.is_ads_loaded) {
            this.is_return_to_activity = true;
        }
    }

    /**
     * Back goes to the ad, or else to the rate dialog, or closes the screen once it has been left.
     * If the dialog throws, it falls back to MainActivity.
     */
    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
            this.ads.showInterstitial(MainActivity.class);
        } else if (!this.is_return_to_activity) {
            try {
                CalledClass.showRateMe(this);
            } catch (Exception e) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Opens Instagram only if its launch intent exists, a bitmap was loaded and that intent
     * resolves. The image is handed over as a new media store entry. If Instagram is installed but
     * no bitmap loaded, nothing happens.
     */
    public void instagram(View view) {
        Intent shareIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        PackageManager pm = this.context.getPackageManager();
        if (shareIntent != null) {
            if (this.bitmap != null && shareIntent.resolveActivity(pm) != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), this.bitmap));
                intent.setType("image/jpeg");
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "You Must Install Instagram App", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes the layout's click handlers by view id, and any id not listed here is ignored.
     */
    public void myActions(View view) {
        switch (view.getId()) {
            case R.id.instagram_btn:
                instagram(view);
                return;
            case R.id.activity_save_home_img:
                startActivity(new Intent(this, MainActivity.class));
                return;
            case R.id.activity_save_back_img:
                finish();
                return;
            case R.id.activity_save_rate_app_imageV:
                try {
                    // A failure to show the rate dialog is swallowed here, whereas showdialog
                    // falls back to MainActivity.
                    CalledClass.showRateMe(this);
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.activity_save_save_content_imageV:
                // Only shows the saved message and starts an interstitial. Nothing is written
                // here, since onCreate read the picture from an existing file.
                Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                return;
            case R.id.activity_save_share_content_imageV:
                if (this.bitmap != null) {
                    shareImage(getImageUri(this, this.bitmap));
                    return;
                }
                return;
            default:
        }
    }
}
