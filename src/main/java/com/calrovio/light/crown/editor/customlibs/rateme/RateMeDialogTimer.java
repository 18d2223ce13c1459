/*
 * Keeps its state in one private SharedPreferences file: the first launch time, a launch counter,
 * an opt-out flag and a rated flag. onStart counts a launch, shouldShowRateDialog compares the
 * stored values with the thresholds passed in, and the rate dialog writes opt-out and rated.
 */
package com.calrovio.light.crown.editor.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Counts launches and days since the first one, in SharedPreferences, to tell when to ask for a
 * rating.
 */
public class RateMeDialogTimer {
    private static final String PREFERENCES = "rate_me_dialog";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LAUNCHES = "launches";
    private static final String OPT_OUT = "opt_out";
    private static final String RATED = "rated";

    public static void onStart(Context context) {
        SharedPreferences preferences = preferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the first call records the time, so later launches never move the start.
        if (!preferences.contains(FIRST_LAUNCH)) {
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.putInt(LAUNCHES, preferences.getInt(LAUNCHES, 0) + 1).apply();
    }

    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences preferences = preferences(context);
        // With no first launch stored, the default is now, so since is about 0 and any days above
        // 0 fail. For example, days 3 with a first launch 2 days ago gives 2 days < 3 days, so the
        // result is false.
        long since = System.currentTimeMillis() - preferences.getLong(FIRST_LAUNCH, System.currentTimeMillis());
        return !preferences.getBoolean(OPT_OUT, false) && since >= TimeUnit.DAYS.toMillis(days)
                && preferences.getInt(LAUNCHES, 0) >= launches;
    }

    public static boolean wasRated(Context context) {
        return preferences(context).getBoolean(RATED, false);
    }

    public static void setRated(Context context) {
        preferences(context).edit().putBoolean(RATED, true).apply();
    }

    public static void setOptOut(Context context, boolean optOut) {
        preferences(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
