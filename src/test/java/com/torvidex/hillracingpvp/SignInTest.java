/*
 * Checks the sign-in flow over GoogleApiClient, which connects on the main looper only when the
 * device has a Google account and otherwise fails, offering the account chooser as the fix.
 * failSignIn() removes the account, so that SIGN_IN fails and the activity starts that fix with
 * request code 9001. The tests then answer that request, cancel it or break the connection. They
 * also check that stopping and restarting the activity disconnects and signs in again.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends GameTestBase {
    private static final String SIGNED_IN = event("SIGN_IN_SUCCEEDED", "567", "");
    private static final String FAILED = event("SIGN_IN_FAILED", "", "");

    @Test
    public void signOutThenSignInAgain() throws Exception {
        events();
        inbox("SIGN_OUT", "", "", "");
        assertEquals(Arrays.asList(event("SIGNED_OUT", "", "")), events());
        assertFalse(activity.gg_isSignedIn());
        // Signed out, the player is reported as "Guest".
        assertEquals("Guest", activity.gg_getPlayerName());
        // A lower-case "sign_out", sent while already signed out, prints nothing.
        inbox("sign_out", "", "", "");
        assertEquals(Collections.emptyList(), events());
        inbox("SIGN_IN", "", "", "");
        assertEquals(Arrays.asList(SIGNED_IN), events());
    }

    @Test
    public void stopDisconnectsAndTheNextStartSignsInAgain() throws Exception {
        events();
        controller.pause().stop();
        assertFalse(activity.gg_isSignedIn());
        // Restarting signs in again with no SIGN_IN command.
        controller.restart().resume();
        assertEquals(Arrays.asList(SIGNED_IN), events());
    }

    /** Signs out and takes the Google account away, so that SIGN_IN fails and starts the resolution. */
    private void failSignIn() throws Exception {
        inbox("SIGN_OUT", "", "", "");
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        inbox("SIGN_IN", "", "", "");
        // The failed sign-in has launched the chooser through an intent sender with request code
        // 9001.
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // Drops the events printed so far, so each test checks only what follows the failure.
        events();
    }

    @Test
    public void resolvedFailureConnectsAgain() throws Exception {
        failSignIn();
        // The account is added back first, so the new connection that RESULT_OK starts succeeds.
        addGoogleAccount();
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(SIGNED_IN), events());
    }

    @Test
    public void cancelledResolutionShowsTheErrorAndFails() throws Exception {
        failSignIn();
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(FAILED), events());
        // A cancelled fix prints SIGN_IN_FAILED and shows the signin_other_error alert.
        assertEquals(activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void failureWhileResolvingFails() throws Exception {
        failSignIn();
        // A suspended connection while the fix is pending also ends in SIGN_IN_FAILED.
        activity.onConnectionSuspended(0);
        assertEquals(Arrays.asList(FAILED), events());
    }

    @Test
    public void failureWithoutSignInClickSendsNothing() throws Exception {
        events();
        controller.pause().stop();
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        // This failure comes from the restart, not from a SIGN_IN command: no fix is started and
        // no event is printed.
        controller.restart().resume();
        assertFalse(activity.gg_isSignedIn());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals(Collections.emptyList(), events());
    }
}
