/*
 * Robolectric tests of CalledClass.showRateMe and the rate-me timer. The timer keeps its
 * first-launch time in the "rate_me_dialog" preferences, and the dialog is shown as a
 * DialogFragment tagged "custom-dialog". The tests treat each launch() as one app launch and move
 * the stored first-launch time back to reach the day threshold. They check when the dialog shows,
 * what each button starts and how SaveActivity.rate_type and the rated and opt-out state end up.
 */
package com.calrovio.light.crown.editor.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.activity.MainActivity;
import com.calrovio.light.crown.editor.activity.SaveActivity;
import com.calrovio.light.crown.editor.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {
    /**
     * Idles the main looper after setup so anything posted during launch, such as the dialog, is
     * shown before the test looks.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * A fragment that is missing or no longer added yields null, so null means no dialog is on
     * screen.
     */
    private static Dialog dialog(MainActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        return fragment == null || !fragment.isAdded() ? null : fragment.getDialog();
    }

    /**
     * Rewrites first_launch to now minus the given days; for 4 days that is 345,600,000 ms
     * earlier.
     */
    private static void firstLaunchDaysAgo(MainActivity activity, int days) {
        activity.getSharedPreferences("rate_me_dialog", 0).edit()
                .putLong("first_launch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).apply();
    }

    /**
     * rate_type is set to 1 first so the tests can see it change to -1 after the user's choice.
     */
    private static MainActivity showRateMe() {
        MainActivity activity = launch();
        SaveActivity.rate_type = 1;
        CalledClass.showRateMe(activity);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void rateAndPress(MainActivity activity, int stars, int button) {
        ((RatingBar) dialog(activity).findViewById(R.id.rate_stars)).setRating(stars);
        // Looks the dialog up again for the click, then idles so work posted by the click runs
        // before the assertions.
        dialog(activity).findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rateUsWaitsForThreeDaysAndSixLaunches() {
        // Launch 1 moves the first launch 4 days back. Launches 2 to 5 show nothing, and only the
        // sixth shows the dialog.
        firstLaunchDaysAgo(launch(), 4);
        for (int launch = 2; launch <= 5; launch++) {
            assertNull(dialog(launch()));
        }
        MainActivity sixth = launch();
        assertTrue(dialog(sixth).isShowing());
        assertEquals(sixth.getString(R.string.app_name),
                ((TextView) dialog(sixth).findViewById(R.id.rate_app_name)).getText().toString());

        // With the first launch only 2 days back, the seventh launch shows nothing even though the
        // launch count is past six.
        firstLaunchDaysAgo(sixth, 2);
        assertNull(dialog(launch()));
    }

    @Test
    public void highRatingOpensTheStorePageAndNothingShowsOnceRated() {
        MainActivity activity = showRateMe();
        rateAndPress(activity, 5, R.id.rate_ok);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.calrovio.light.crown.editor", store.getDataString());
        assertTrue(RateMeDialogTimer.wasRated(activity));
        assertNull(dialog(activity));

        firstLaunchDaysAgo(activity, 4);
        // The opt-out flag is cleared and the date is again 4 days back, so the rated flag alone
        // keeps launches 2 to 6 free of the dialog.
        RateMeDialogTimer.setOptOut(activity, false);
        for (int launch = 2; launch <= 6; launch++) {
            assertNull(dialog(launch()));
        }
    }

    @Test
    public void lowRatingWithFeedbackRefusedKeepsTheTimerOn() {
        MainActivity activity = showRateMe();
        // Two stars and OK lead to a feedback AlertDialog rather than the store page.
        rateAndPress(activity, 2, R.id.rate_ok);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        feedback.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);
        // After the refusal, the timer still answers true for 0 and 0, and wasRated stays false.
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(activity, 0, 0));
        assertFalse(RateMeDialogTimer.wasRated(activity));
    }

    @Test
    public void crossAndShareReportTheirActions() {
        MainActivity activity = showRateMe();
        rateAndPress(activity, 0, R.id.rate_close);
        assertNull(dialog(activity));
        assertEquals(-1, SaveActivity.rate_type);

        // A new launch is needed because the close button removed the first dialog.
        activity = showRateMe();
        rateAndPress(activity, 0, R.id.rate_share);
        // The share button starts a chooser, so the actual share intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.calrovio.light.crown.editor"));
        assertEquals(-1, SaveActivity.rate_type);
    }
}
