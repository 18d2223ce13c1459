package com.calrovio.light.crown.editor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial before finishing a screen or starting one, and reloads the ad after each
 * close so the next call has one ready.
 */
public class Ads {
    /**
     * Static, so the click count is shared by every Ads instance.
     */
    private static int countClickIntertitial = 1;
    private Context mContext;
    private InterstitialAd mmInterstitialAd;
    private int MaxIntertitial = 4;

    public Ads(@NonNull Context context) {
        this.mContext = context;
        String UnitId = "Y2EtYXBwLXB1Yi05OTUxNDM3NTg3MDkzMDQ4LzM4MDgxMDE4MTU=";
        byte[] byteArray = Base64.decode(UnitId, Base64.DEFAULT);
        // Loading starts at construction, so isLoaded is false until the request completes and the
        // methods below fall back to acting at once.
        mmInterstitialAd = new InterstitialAd(mContext);
        mmInterstitialAd.setAdUnitId(new String(byteArray));
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context context) {
        countClickIntertitial++;
        // An ad is shown only on every third call: the count starts at 1 and must reach 4, then
        // resets to 1.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {

            // Finishing the activity is deferred to onAdClosed, so the screen stays open behind
            // the ad.
            newmInterstitialAd(context);
            countClickIntertitial = 1;

        } else {

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        }
    }

    /**
     * Shows the ad whenever loaded, without the count gate, and navigates nowhere afterwards.
     */
    public void showInterstitialEditor() {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }

    /**
     * Unlike the context overload, this one shows the ad on every call that finds it loaded; the
     * count is incremented and reset but never checked.
     */
    public void showInterstitial(Class<?> newActivity) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(newActivity);
            countClickIntertitial = 1;
        } else {
            // mContext must be an activity or the intent needs a new-task flag to start from
            // another context.
            mContext.startActivity(new Intent(mContext, newActivity));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * The intent argument is not used; only the ad is shown.
     */
    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }

    /**
     * Each helper replaces the previous listener, so only the most recent close action runs.
     */
    private void newmInterstitialAd(final Context context) {
        mmInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> newActivity) {
        mmInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, newActivity));
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }
}
