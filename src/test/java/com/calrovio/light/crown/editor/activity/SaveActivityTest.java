/*
 * Covers SaveActivity from outside. Each test opens it with a picture_path extra and clears the
 * starts made on the way. The checks cover four areas: resuming finishes the screen and asks for
 * both storage permissions unless they are granted; the picture follows the file; the banner or
 * the no-ads view follows the network; and share, Instagram and save behave as expected. Finally,
 * home, back and the static rate_type decide between the rate dialog and the home screen.
 */
package com.calrovio.light.crown.editor.activity;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.calrovio.light.crown.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A blank 30×20 bitmap, both written to the file and compared with what the screen shows.
     */
    private final Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);

    /**
     * Opens the screen as EditActivity does; its resume runs the package check, which closes it.
     */
    private SaveActivity open(boolean pictureExists) throws Exception {
        // When pictureExists is false, the path names a file that is never written.
        File file = new File(app.getFilesDir(), pictureExists ? "picture.png" : "missing.png");
        if (pictureExists) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent intent = new Intent(app, SaveActivity.class).putExtra("picture_path", file.getAbsolutePath());
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        // Posted work from setup runs here, before the start list is cleared.
        shadowOf(getMainLooper()).idle();
        // Cleared so each test sees only the activities started by its own clicks.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static String startedClass(SaveActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void resumeClosesTheScreenUnderThisPackageAndAsksForStorage() throws Exception {
        SaveActivity activity = open(true);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Once both permissions are granted, a fresh screen makes no request at all.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(open(true)).getLastRequestedPermission());
    }

    @Test
    public void showsThePictureAndTheBannerThatTheNetworkAllows() throws Exception {
        SaveActivity activity = open(true);
        ImageView shown = activity.findViewById(R.id.picture);
        assertTrue(picture.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_ads).getVisibility());

        // A null active network means offline, and the test then expects the no-ads view instead
        // of the banner.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = open(false);
        // missing.png was never written, so the image view stays empty.
        assertNull(((ImageView) activity.findViewById(R.id.picture)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_ads).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_banner).getVisibility());
    }

    @Test
    public void shareInstagramAndSave() throws Exception {
        SaveActivity activity = open(true);
        Uri inserted = Uri.parse("content://media/external/images/media/1");
        // The test expects sharing to write the picture to this media URI. A registered output
        // stream lets that write succeed.
        shadowOf(app.getContentResolver()).registerOutputStream(inserted, new ByteArrayOutputStream());
        activity.findViewById(R.id.activity_save_share_content_imageV).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(inserted, share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.instagram_btn).performClick();
        // While no Instagram package is known, the button shows only a toast and starts nothing.
        assertEquals("You Must Install Instagram App", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity plus a launcher filter make the package resolve as installed, so the second
        // tap sends to it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        activity.findViewById(R.id.instagram_btn).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.activity_save_save_content_imageV).performClick();
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeBackAndTheRateDialog() throws Exception {
        SaveActivity activity = open(true);
        activity.findViewById(R.id.activity_save_home_img).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        // Home left the screen finishing; resetting the flag lets the back button's own finish be
        // seen.
        shadowOf(activity).resetIsFinishing();
        activity.findViewById(R.id.activity_save_back_img).performClick();
        assertTrue(activity.isFinishing());

        activity = open(true);
        // rate_type is static, so it outlives one screen. The test expects 1 to open the dialog
        // under the tag custom-dialog.
        SaveActivity.rate_type = 1;
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("custom-dialog"));

        // With -1 the back press goes home instead, and the test expects rate_type to end as 1.
        SaveActivity.rate_type = -1;
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertEquals(1, SaveActivity.rate_type);

        // Back from a screen that has been left once (share chooser) closes it.
        ActivityController<SaveActivity> returned = Robolectric.buildActivity(SaveActivity.class, activity.getIntent()).setup().pause().resume();
        // The resume check marks the screen finishing, so the flag is cleared here to let only the
        // back press set it.
        shadowOf(returned.get()).resetIsFinishing();
        returned.get().onBackPressed();
        assertTrue(returned.get().isFinishing());
    }
}
