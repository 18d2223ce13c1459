package com.calrovio.light.crown.editor.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told what the user did with the rate dialog. Parcelable, since it travels in the dialog's
 * arguments.
 */
public interface OnRatingListener extends Parcelable {
    /**
     * The rating is the stars shown when the action happened. It is 0 if they were never touched.
     */
    void onRating(RatingAction action, float rating);

    /**
     * One value is reported per dialog outcome.
     */
    enum RatingAction {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_CROSS,
        DISMISSED_WITH_BACK_OR_CLICK
    }
}
