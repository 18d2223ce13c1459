/*
 * Keeps a directory under the app's external files area, turns bitmaps into PNG bytes and back,
 * and deletes per-key .txt files in that directory. getInstance reuses one shared instance but
 * resets the static context and directory on every call, so the directory always follows the most
 * recent context. The constructor also overwrites those statics, so both paths leave the directory
 * created before use.
 */
package com.calrovio.light.crown.editor.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static AISPreference aisPreference = null;
    static File prefFile = null;
    private static Context context = null;

    public AISPreference(Context context) {
        this.context = context;
        prefFile = new File(this.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }


    /**
     * The quality value of 100 is ignored for PNG, since that format is lossless.
     */
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Null input gives null without decoding, and BitmapFactory also returns null for bytes it
     * cannot decode.
     */
    public Bitmap deserializeBitmap(byte[] bytes) {
        if (bytes != null) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            return null;
        }
    }

    /**
     * Each key maps to the file named key plus ".txt". Keys with no file are skipped, so repeated
     * or unknown keys are harmless.
     */
    public void remove(String... keyId) {
        for (String key : keyId) {
            File data = new File(prefFile, key + ".txt");
            if (data.exists()) {
                data.delete();
            }
        }
    }

    /**
     * Deletes every file in the directory, not only the .txt files that remove targets.
     */
    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
