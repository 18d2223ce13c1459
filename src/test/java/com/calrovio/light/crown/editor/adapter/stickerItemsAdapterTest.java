/*
 * Robolectric test of stickerItemsAdapter fed with the asset names under "sticker". It checks that
 * each built row tags its ImageView with its name and that a drawable eventually arrives. It then
 * checks that addList replaces the list and that clear empties it.
 */
package com.calrovio.light.crown.editor.adapter;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;

import com.calrovio.light.crown.editor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class stickerItemsAdapterTest {
    @After
    public void freshImageLoader() {
        // ImageLoader is a process-wide singleton, so it is destroyed after each test and the next
        // test's init starts from an uninitialised loader.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void showsTheFolderFilesFromTheAssets() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        List<String> names = Arrays.asList(activity.getAssets().list("sticker"));
        GridView grid = new GridView(activity);
        stickerItemsAdapter adapter = new stickerItemsAdapter(activity);
        adapter.setpath("sticker");
        adapter.addList(names);
        grid.setAdapter(adapter);
        assertEquals(names.size(), adapter.getCount());
        for (int i = 0; i < names.size(); i++) {
            ImageView image = adapter.getView(i, null, grid).findViewById(R.id.ivSticker);
            assertEquals(names.get(i), image.getTag());
            // Polls up to 100 times at 50 ms, about 5 seconds in all. Idling the main looper runs
            // any display work posted from the loader's threads, so the drawable can appear
            // between checks.
            for (int wait = 0; image.getDrawable() == null && wait < 100; wait++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertNotNull(image.getDrawable());
        }

        // The count becomes 1, not names.size() + 1, so a second addList replaces the earlier
        // names.
        adapter.addList(Collections.singletonList(names.get(0)));
        assertEquals(1, adapter.getCount());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
