/*
 * Runs AISPreference against a Robolectric application. A bitmap must come back pixel for pixel
 * through serializeBitmap and deserializeBitmap, and null must deserialize to null. The test then
 * fills the aisPreferece folder under the external files dir and checks what remove and clear
 * delete.
 */
package com.calrovio.light.crown.editor.Preferences;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {
    @Test
    public void bitmapsRoundTripAndFilesAreRemovedByKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AISPreference preference = AISPreference.getInstance(app);
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.BLUE);
        // A single blue pixel on an otherwise transparent 3×2 bitmap makes sameAs fail if any
        // pixel moves or is lost.
        assertTrue(bitmap.sameAs(preference.deserializeBitmap(preference.serializeBitmap(bitmap))));
        assertNull(preference.deserializeBitmap(null));

        File folder = new File(app.getExternalFilesDir(null), "aisPreferece");
        for (String name : new String[]{"a.txt", "b.txt", "c.txt", "a"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        preference.remove("a", "b", "missing");
        // folder.list has no fixed order, so a TreeSet sorts the names. With keys a and b, a.txt
        // and b.txt go, while the bare a and c.txt stay, and the missing key changes nothing.
        assertArrayEquals(new String[]{"a", "c.txt"}, new java.util.TreeSet<>(java.util.Arrays.asList(folder.list())).toArray());
        preference.clear();
        assertEquals(0, folder.list().length);
    }
}
