package com.calrovio.light.crown.editor.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loader options shared by the screens and adapters.
 */
public class Constants {
    /**
     * Full-size load of the picture on the crop screen, with its EXIF rotation applied.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().considerExifParams(true).build();
    /**
     * Menu thumbnails, kept in memory since the same few are shown again and again.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder().cacheInMemory(true).build();
}
