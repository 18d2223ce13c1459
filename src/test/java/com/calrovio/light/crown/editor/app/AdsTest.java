/*
 * Robolectric tests of Ads around the InterstitialAd in this document, which finishes a load on
 * the main looper's next turn and closes a shown ad on the turn after. Idling the looper moves an
 * ad through load, open and close. The assertions check two things: whether the activity finishes
 * at once or only after a close, and whether an activity start happens at once or only when a
 * loaded ad is closed.
 */
package com.calrovio.light.crown.editor.app;

import android.content.Context;
import android.content.Intent;

import com.calrovio.light.crown.editor.activity.MainActivity;
import com.calrovio.light.crown.editor.activity.SaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;
    private ShadowActivity shadow;
    private Ads ads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        ads = new Ads(activity);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the shadow's queue and returns its class name, or null.
     * Each call therefore sees only starts made since the previous call.
     */
    private String started() {
        Intent intent = shadow.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void finishingShowsTheAdOnEveryThirdCallWhenLoaded() {
        // No ad has loaded yet, so this call finishes the activity at once.
        ads.showInterstitial((Context) activity);
        assertTrue(activity.isFinishing());
        // Runs the posted load, so an ad is loaded for the intent call that follows.
        idle();
        // A loaded ad shown through the intent form starts the count again from 1.
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        idle();
        // Discards the start made when the ad closed; this test checks only finishing.
        started();
        for (int round = 0; round < 2; round++) {
            for (int call = 0; call < 2; call++) {
                // isFinishing stays true after a finish call, so it is reset before each call to
                // judge that call alone.
                shadow.resetIsFinishing();
                ads.showInterstitial((Context) activity);
                assertTrue(activity.isFinishing());
            }
            shadow.resetIsFinishing();
            // Third call of the round: a loaded ad is shown instead, and finishing only happens
            // once idling runs the ad's close.
            ads.showInterstitial((Context) activity);
            assertFalse(activity.isFinishing());
            idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void startingWaitsForTheAdToCloseOnlyWhenOneIsLoaded() {
        // Nothing is loaded before the first idle, so both the class form and the intent form
        // start SaveActivity at once.
        ads.showInterstitial(SaveActivity.class);
        assertEquals(SaveActivity.class.getName(), started());
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        assertEquals(SaveActivity.class.getName(), started());
        idle();

        // With an ad loaded, the start waits: nothing starts until idling closes the ad, and the
        // close then starts SaveActivity.
        ads.showInterstitial(SaveActivity.class);
        assertNull(started());
        idle();
        assertEquals(SaveActivity.class.getName(), started());
        // Expects the idle that closed the previous ad to have loaded another, so this start is
        // held back as well.
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        assertNull(started());
        idle();
        assertEquals(SaveActivity.class.getName(), started());
    }

    @Test
    public void editorAndSelfShowALoadedAdAndLoadTheNext() {
        // Before any load, neither call shows anything, starts an activity or finishes.
        ads.showInterstitialEditor();
        ads.selfInterstitial(null);
        assertNull(started());
        assertFalse(activity.isFinishing());
        idle();

        ads.showInterstitialEditor();
        // The ad is on screen, so nothing is loaded to delay a start.
        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), started());
        idle();
        // After that close, this call shows the newly loaded ad, so the following start is not
        // delayed.
        ads.selfInterstitial(null);
        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), started());
        idle();
        // Closing the ad loaded the next one.
        ads.showInterstitial(MainActivity.class);
        assertNull(started());
    }
}
