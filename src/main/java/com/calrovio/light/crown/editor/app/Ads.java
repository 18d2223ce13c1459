/*
 * Wraps a single interstitial ad from the Google Mobile Ads SDK, loaded on construction with an ad
 * unit id decoded from Base64. Each show method first checks that the ad is loaded; if so it
 * installs an AdListener whose onAdClosed requests a new ad and then goes on, by finishing the
 * activity, starting a class or starting an intent. Otherwise it goes on at once. So when an ad
 * shows, navigation waits until the user closes it. The click counter is static and shared across
 * instances, and only showInterstitial(Context) checks it against a threshold.
 */
package com.calrovio.light.crown.editor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    /**
     * Starts at 1, rises on each show call, and is reset to 1 whenever a navigating show method
     * displays an ad.
     */
    private static int countClickInterstitial = 1;
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    /**
     * Trace for showInterstitial(Context): 1 becomes 2, then 3 (the activity finishes without an
     * ad), then 4, which meets the limit and shows the ad if it is loaded. So an ad appears at
     * most once every third call.
     */
    private int maxInterstitial = 4;

    public Ads(@NonNull Context context) {
        this.mContext = context;
        String UnitId = "Y2EtYXBwLXB1Yi05OTUxNDM3NTg3MDkzMDQ4LzM4MDgxMDE4MTU=";
        // The decoded bytes become the unit id through new String with the platform default
        // charset.
        byte[] byteArray = Base64.decode(UnitId, Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(new String(byteArray));
        // Loading starts at once; until it ends isLoaded is false and every method takes its no-ad
        // path.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context context) {
        countClickInterstitial++;
        // If the ad is loaded but the count is below the limit, the activity still finishes, just
        // without an ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickInterstitial >= maxInterstitial) {

            showInterstitialThen(context);
            countClickInterstitial = 1;

        } else {

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        }
    }

    /**
     * Raises the counter without checking or resetting it, and shows the ad whenever it is loaded,
     * with nothing to do after close.
     */
    public void showInterstitialEditor() {
        countClickInterstitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests the next ad once this one is closed, so a later call can show
                    // again.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    /**
     * No threshold here: a loaded ad always shows before newActivity starts.
     */
    public void showInterstitial(Class<?> newActivity) {
        countClickInterstitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitialThen(newActivity);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, newActivity));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickInterstitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitialThen(intent);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows a loaded ad and reloads it after close, with no counter change and no navigation.
     */
    public void selfInterstitial(Intent intent) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitialAndReload();
        }
    }

    private void showInterstitialAndReload() {
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    private void showInterstitialThen(final Context context) {
        // setAdListener replaces any earlier listener, so only the most recently set continuation
        // runs on close.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mInterstitialAd.show();
    }

    private void showInterstitialThen(final Class<?> newActivity) {
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, newActivity));
            }
        });
        mInterstitialAd.show();
    }

    private void showInterstitialThen(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
