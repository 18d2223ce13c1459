/*
 * Seeds BaseActivity with a 90×60 white bitmap, then opens EditActivity and checks three things:
 * the screen shows an equal bitmap, the sticker menu has one entry per sticker asset, and a tap on
 * square.png paints over the centre only. Saving must start SaveActivity with a path that decodes
 * to a 90-wide picture keeping those colours.
 */
package com.calrovio.light.crown.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovio.light.crown.editor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    @After
    public void freshImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void stickerGoesOnTheCroppedPictureWhichIsSavedForTheSaveScreen() throws Exception {
        Bitmap cropped = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.WHITE);
        BaseActivity.setFinalCropedImage(cropped);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // This is the editor's own mutable copy, so it reflects the sticker drawn later without
        // being fetched again.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.edit_picture)).getDrawable()).getBitmap();
        assertTrue(cropped.sameAs(shown));

        RecyclerView stickers = activity.findViewById(R.id.stickers_menu);
        assertEquals(activity.getAssets().list("sticker").length, stickers.getAdapter().getItemCount());
        // The position is found by name because the menu follows the order of the asset list.
        int square = java.util.Arrays.asList(activity.getAssets().list("sticker")).indexOf("square.png");
        stickers.findViewHolderForAdapterPosition(square).itemView.performClick();
        // On 90×60 the sticker square spans x 35..55 and y 20..40, so (45, 30) lies inside it and
        // (5, 5) outside.
        assertEquals(0xFF1E88E5, shown.getPixel(45, 30));
        assertEquals(Color.WHITE, shown.getPixel(5, 5));

        activity.findViewById(R.id.edit_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("picture_path"));
        assertEquals(90, saved.getWidth());
        // The saved file is a lossy JPEG, so red channels are compared within 8 rather than
        // exactly.
        assertEquals(0x1E, Color.red(saved.getPixel(45, 30)), 8);
        assertEquals(0xFF, Color.red(saved.getPixel(5, 5)), 8);
    }
}
