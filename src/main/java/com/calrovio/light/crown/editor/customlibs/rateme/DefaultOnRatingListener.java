package com.calrovio.light.crown.editor.customlibs.rateme;

import android.os.Parcel;

/**
 * A listener that ignores every action and writes nothing to a parcel; extend it to handle one.
 */
public class DefaultOnRatingListener implements OnRatingListener {
    @Override
    public void onRating(RatingAction action, float rating) {
    }

    @Override
    public int describeContents() {
        // No file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
