/* Stand-in for BaseGameUtils, the helper of Google's Play Games samples: it shows dialogs and starts resolutions. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    /** Shows a dialog with the text and an OK button. */
    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return makeSimpleDialog(activity, null, text);
    }

    public static Dialog makeSimpleDialog(Activity activity, String title, String text) {
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
        dialog.show();
        return dialog;
    }

    /**
     * Starts the result's resolution for result and returns true; without one, or when it can't be started, shows
     * the fallback message and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
            int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // the resolution is gone: the caller may connect again
            }
        }
        makeSimpleDialog(activity, fallbackErrorMessage);
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        makeSimpleDialog(activity, activity.getString(errorDescription));
    }
}
