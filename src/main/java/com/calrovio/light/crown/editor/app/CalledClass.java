/*
 * Shows the rating dialog from the rateme library. RateUs shows it only when
 * RateMeDialogTimer.shouldShowRateDialog, called with 3 and 6, returns true and wasRated is false.
 * showRateMe shows it with no checks. The dialog gets the package and app name, theme colors,
 * feedback by email, share and OK buttons, and a listener. For a set list of decline or dismiss
 * actions, that listener sets SaveActivity.rate_type to -1 and calls setOptOut with false.
 */
package com.calrovio.light.crown.editor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.calrovio.light.crown.editor.R;
import com.calrovio.light.crown.editor.activity.SaveActivity;
import com.calrovio.light.crown.editor.customlibs.rateme.DefaultOnRatingListener;
import com.calrovio.light.crown.editor.customlibs.rateme.OnRatingListener;
import com.calrovio.light.crown.editor.customlibs.rateme.RateMeDialog;
import com.calrovio.light.crown.editor.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

public class CalledClass {

    public static void RateUs(Context context) {

        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6) && !RateMeDialogTimer.wasRated(context)) {
            showCustomRateMeDialog(context);
        }

    }


    /**
     * Skips both the timer and the rated check.
     */
    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }




    /**
     * mContext must be an Activity, because the last line casts it to get a FragmentManager; any
     * other Context throws ClassCastException.
     */
    private static void showCustomRateMeDialog(final Context mContext) {


        // Create the builder.
        RateMeDialog.Builder builder = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name)).
                // Set the header's background color.
                        setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark)).
                // Set the body's background color.
                        setBodyBackgroundColor(mContext.getResources().getColor(R.color.white)).
                // Set the body's text color.
                        setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent)).
                // Enable feedback by email.
                        enableFeedbackByEmail("feedback@app.example").
                        showAppIcon(R.mipmap.ic_launcher).
                        setShowShareButton(true).
                        setShowOKButtonByDefault(true).setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction which, float rating) {
                        Log.d("Rate", which.name());
                        String[] names = new String[]{"LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS", "SHARED_APP"};

                        List<String> actionList = Arrays.asList(names);
                        // The action is matched by enum name against the string list; any other
                        // action leaves rate_type and the opt-out setting unchanged.
                        if (actionList.contains(which.name())) {
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);

                        }

                    }

                    // The listener carries Parcelable methods: describeContents reports no special
                    // contents and writeToParcel writes no fields.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                }).
                        setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent)).
                        setShowShareButton(true);
        // build and show the dialog.
        RateMeDialog dialog = builder.build();
        // Shown through the framework FragmentManager under the tag "custom-dialog".
        dialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }


}
