// Stand-in for Google Mobile Ads' InterstitialAd (ad services are not rebuilt here): no network
// and nothing drawn. A load completes on the main thread's next turn; showing a loaded ad opens
// it at once and closes it on the next turn, as a user dismissing it would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        if (shown != null) {
            shown.onAdOpened();
            handler.post(new Runnable() {
                public void run() {
                    shown.onAdClosed();
                }
            });
        }
    }
}
