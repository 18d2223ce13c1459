/*
 * Drives CropActivityV2 through Robolectric with small generated PNG pictures, opened both by file
 * path and by content URI. It checks that the crop frame takes the picture's shape and reaches the
 * layout on one side. It then taps bottom-menu positions and save, reads the result from
 * BaseActivity's shared cropped image, and checks that save starts EditActivity and that close
 * finishes the screen. Each test ends by destroying the ImageLoader singleton.
 */
package com.calrovio.light.crown.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovio.light.crown.editor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {
    @After
    public void freshImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * Encodes a blank bitmap of the given size as PNG bytes; only the dimensions matter to these
     * checks.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes a 2:1 picture, 200×100, as a real file so the screen can load it from an absolute
     * path.
     */
    private static String widePicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(200, 100));
        }
        return file.getAbsolutePath();
    }

    private static CropActivityV2 open(String imageuri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityV2.class).putExtra("imageuri", imageuri);
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        // Idles the main looper so anything posted during setup has run before the caller looks at
        // the views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks each position in order, idling after each, then saves. The cropped bitmap is read
     * back from the static field in BaseActivity.
     */
    private static Bitmap cropWithMenuItems(CropActivityV2 activity, int... positions) {
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        for (int position : positions) {
            // findViewHolderForAdapterPosition only finds items already laid out, so the positions
            // used must be visible after setup.
            menu.findViewHolderForAdapterPosition(position).itemView.performClick();
            shadowOf(getMainLooper()).idle();
        }
        activity.findViewById(R.id.saveBtn).performClick();
        shadowOf(getMainLooper()).idle();
        return BaseActivity.getFinalCropedImage();
    }

    private static void assertFitted(CropActivityV2 activity, float ratio) {
        View frame = activity.findViewById(R.id.rl_cropresize);
        View main = activity.findViewById(R.id.main_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        // Fitted means the frame spans the layout's full width or its full height, not necessarily
        // both.
        assertTrue(frame.getWidth() == main.getWidth() || frame.getHeight() == main.getHeight());
        // The 0.02 tolerance allows for whole-pixel rounding. For example, a frame of 600 by 301
        // gives 1.993, which passes for 2.
        assertEquals(ratio, (float) frame.getWidth() / frame.getHeight(), 0.02f);
    }

    @Test
    public void picturesByPathAndContentUriAreFittedIntoTheCropper() throws Exception {
        assertFitted(open(widePicture()), 2f);

        // A URI served by the shadow content resolver covers the content path. The 100×300 picture
        // should give a 1:3 frame.
        Uri uri = Uri.parse("content://gallery/pictures/3");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png(100, 300)));
        assertFitted(open(uri.toString()), 1 / 3f);
    }

    @Test
    public void ratiosFromTheMenuThenSaveOpensTheEditorAndCloseFinishes() throws Exception {
        CropActivityV2 activity = open(widePicture());
        Bitmap square = cropWithMenuItems(activity, 1);
        assertEquals(square.getWidth(), square.getHeight());
        // A single save both finishes the crop screen and starts the editor.
        assertTrue(activity.isFinishing());
        assertEquals(EditActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Bitmap free = cropWithMenuItems(open(widePicture()), 1, 0);
        assertEquals(2f, (float) free.getWidth() / free.getHeight(), 0.05f);

        activity = open(widePicture());
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
