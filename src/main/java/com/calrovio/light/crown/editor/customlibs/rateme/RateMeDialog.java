/*
 * The dialog's look and behaviour come wholly from the arguments Bundle that its Builder fills, so
 * the settings stay with the fragment. onCreateView colours the views, shows or hides the rate and
 * share buttons, and reveals the rate button as soon as the stars change. onClick dismisses first
 * and then branches on the tapped view. Most outcomes, and a cancel, pass through report, which
 * sets the timer's opt-out flag and hands the action and the current star value to the listener
 * kept in the arguments.
 */
package com.calrovio.light.crown.editor.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrovio.light.crown.editor.R;

/**
 * Asks for a rating: 4 or 5 stars open the store page, fewer ask for feedback by email. Every
 * action opts out of the timer and is reported to the listener.
 */
public class RateMeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Prefix of the store link. The package name from the arguments completes it, and the share
     * text reuses the same link.
     */
    private static final String MARKET = "market://details?id=";
    /**
     * These are keys of the arguments Bundle. Builder writes them, while onCreateView, onClick and
     * report read them, so a key must match on both sides.
     */
    private static final String PACKAGE_NAME = "package_name";
    private static final String APP_NAME = "app_name";
    private static final String HEADER_BACKGROUND = "header_background";
    private static final String BODY_BACKGROUND = "body_background";
    private static final String BODY_TEXT = "body_text";
    private static final String FEEDBACK_EMAIL = "feedback_email";
    private static final String ICON = "icon";
    private static final String SHOW_SHARE = "show_share";
    private static final String SHOW_OK = "show_ok";
    private static final String RATE_PRESSED = "rate_pressed";
    private static final String LISTENER = "listener";
    /**
     * Application context taken in onCreateView and used for the timer's preference writes in
     * onClick and report.
     */
    private Context context;
    /**
     * Read at click time and in report, so the rating passed on is whatever the bar shows at that
     * moment.
     */
    private RatingBar stars;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        context = getActivity().getApplicationContext();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog cancels it, which reaches onCancel.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.rate_me_dialog, container, false);
        // A colour that the builder never set reads back as 0 from getInt, which is fully
        // transparent.
        view.findViewById(R.id.rate_header).setBackgroundColor(args.getInt(HEADER_BACKGROUND));
        view.findViewById(R.id.rate_body).setBackgroundColor(args.getInt(BODY_BACKGROUND));
        ((TextView) view.findViewById(R.id.rate_message)).setTextColor(args.getInt(BODY_TEXT));
        ((ImageView) view.findViewById(R.id.rate_app_icon)).setImageResource(args.getInt(ICON));
        ((TextView) view.findViewById(R.id.rate_app_name)).setText(args.getString(APP_NAME));
        final View rate = view.findViewById(R.id.rate_ok);
        StateListDrawable rateBackground = new StateListDrawable();
        // StateListDrawable picks the first state set that matches. The pressed colour must
        // therefore come before the empty set, which matches every state.
        rateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt(RATE_PRESSED)));
        rateBackground.addState(new int[0], new ColorDrawable(args.getInt(HEADER_BACKGROUND)));
        rate.setBackground(rateBackground);
        // With SHOW_OK false the button stays hidden until the stars change; the listener below
        // then shows it.
        rate.setVisibility(args.getBoolean(SHOW_OK) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.rate_share).setVisibility(args.getBoolean(SHOW_SHARE) ? View.VISIBLE : View.GONE);
        stars = view.findViewById(R.id.rate_stars);
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any change reveals the button, whether it came from the user or not, and nothing
                // hides it again.
                rate.setVisibility(View.VISIBLE);
            }
        });
        rate.setOnClickListener(this);
        view.findViewById(R.id.rate_share).setOnClickListener(this);
        view.findViewById(R.id.rate_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        final Activity activity = getActivity();
        final Bundle args = getArguments();
        String store = MARKET + args.getString(PACKAGE_NAME);
        // The activity and arguments were read above, so the branches below can still start
        // intents after the dialog is gone.
        dismiss();
        switch (view.getId()) {
            case R.id.rate_close:
                report(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
                break;
            case R.id.rate_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, args.getString(APP_NAME) + " " + store);
                activity.startActivity(Intent.createChooser(share, null));
                report(OnRatingListener.RatingAction.SHARED_APP);
                break;
            case R.id.rate_ok:
                // At 4 stars or more the app is marked rated and the store page opens. Below that,
                // a set feedback email leads to askForFeedback, whose buttons do the reporting.
                // Without an email, LOW_RATING is reported at once. For example, 3.5 stars with an
                // email asks the question first.
                if (stars.getRating() >= 4) {
                    RateMeDialogTimer.setRated(context);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store)));
                    report(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY);
                } else if (args.getString(FEEDBACK_EMAIL) != null) {
                    askForFeedback(activity, args.getString(FEEDBACK_EMAIL), args.getString(APP_NAME));
                } else {
                    report(OnRatingListener.RatingAction.LOW_RATING);
                }
                break;
        }
    }

    private void askForFeedback(final Activity activity, final String email, final String appName) {
        new AlertDialog.Builder(activity).setMessage("Would you tell us what we could do better?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A mailto URI with ACTION_SENDTO addresses the builder's email, and the
                        // subject line is the app name.
                        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                        mail.putExtra(Intent.EXTRA_SUBJECT, appName);
                        activity.startActivity(mail);
                        report(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    }
                }).show();
    }

    /**
     * Back or a touch outside the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private void report(OnRatingListener.RatingAction action) {
        // Any reported action sets the opt-out flag, even a dismissal, so shouldShowRateDialog
        // returns false from then on.
        RateMeDialogTimer.setOptOut(context, true);
        // With no listener set this is null, and only the opt-out is recorded.
        OnRatingListener listener = getArguments().getParcelable(LISTENER);
        if (listener != null) {
            // Reads stars, so report relies on onCreateView having run first.
            listener.onRating(action, stars.getRating());
        }
    }

    /**
     * Collects every setting into one Bundle. A setter called twice keeps its last value, and
     * unset settings read back as 0, false or null in onCreateView and onClick.
     */
    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(PACKAGE_NAME, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_BACKGROUND, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(BODY_BACKGROUND, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(BODY_TEXT, color);
            return this;
        }

        /**
         * A null address sends low ratings straight to LOW_RATING without the feedback question.
         */
        public Builder enableFeedbackByEmail(String email) {
            args.putString(FEEDBACK_EMAIL, email);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt(ICON, icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean(SHOW_SHARE, show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean(SHOW_OK, show);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(RATE_PRESSED, color);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable(LISTENER, listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
