/*
 * Checks the jobs the game hands to the device through inbox commands: toasts and alerts, hiding
 * and showing the banner ad, opening an address, and sharing text, a social post or a screenshot.
 * Each test sends a command with inbox(), which also drains the main looper. It then reads what
 * Robolectric recorded: the latest toast or dialog, the AdView's public flags, or the next
 * activity the command started. The sharing tests show that nothing starts when the needed app or
 * file is missing.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends GameTestBase {
    /**
     * Fails unless the next started activity is a chooser wrapping an ACTION_SEND intent, and
     * returns that inner intent so a test can read the shared extras.
     */
    private Intent chosen() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void toastAndAlertShowTheirText() {
        // Robolectric keeps only the latest toast and the latest dialog, so each check reads what
        // the command just before it produced.
        inbox("TOAST", "hello", "", "");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        inbox("ALERT", "msg", "", "");
        assertEquals("msg", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void adIsHiddenShownAndFollowsTheActivity() {
        // The AdView in the layout records pause, resume and destroy in public flags, which the
        // checks below read.
        AdView ad = activity.findViewById(R.id.adView);
        inbox("HIDE_AD", "", "", "");
        assertEquals(View.GONE, ad.getVisibility());
        // Hiding the ad also pauses it, and showing it resumes it, as the paused flag shows after
        // each command.
        assertTrue(ad.paused);
        inbox("SHOW_AD", "", "", "");
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertFalse(ad.paused);
        // Driving the activity's own pause and resume moves the ad's flag with it, with no command
        // from the game.
        controller.pause();
        assertTrue(ad.paused);
        controller.resume();
        assertFalse(ad.paused);
        // Destroy is reached only through pause and stop, so the chain runs all three before the
        // destroyed flag is read.
        controller.pause().stop().destroy();
        assertTrue(ad.destroyed);
    }

    @Test
    public void gotoUrlViewsTheAddress() {
        inbox("GOTO_URL", "https://example.org/x", "", "");
        // The address reaches the view intent unchanged, since its data must equal the same string
        // parsed as a Uri.
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/x"), view.getData());
    }

    @Test
    public void socialSharesThroughTheInstalledAppOnly() {
        inbox("SOCIAL", "TWITTER", "my time", "");
        // No activity yet answers a text/plain ACTION_SEND, so the command starts nothing rather
        // than falling back to a chooser.
        assertNull(nextStarted());

        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        // Registers a text/plain ACTION_SEND handler in that package, which is how the package
        // manager now reports the app as installed.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        inbox("SOCIAL", "TWITTER", "my time", "");
        Intent send = nextStarted();
        // This time the send intent is aimed straight at the app's package, with the shared text
        // as EXTRA_TEXT.
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals("my time", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTextOffersAChooser() {
        inbox("SHARE_TEXT", "text", "", "");
        assertEquals("text", chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharePicCopiesTheShotToDcim() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The public DCIM folder is made first so that the copy has a folder to be written to.
        dcim.mkdirs();
        // With invalid image data refused, a file that is missing or is not an image decodes to
        // null instead of a made-up bitmap, so this first SHARE_PIC, sent before shot.png exists,
        // has to fail.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        inbox("SHARE_PIC", "shot.png", "", "");
        assertNull(nextStarted());
        // The failure shows only as this toast; no chooser is started.
        assertEquals("Could not share the picture", ShadowToast.getTextOfLatestToast());

        // Writes a real 4x4 PNG under the Cocos2d-x writable path, which is where the command
        // looks for the file name it is given.
        try (FileOutputStream out = new FileOutputStream(new File(Cocos2dxHelper.getCocos2dxWritablePath(), "shot.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        inbox("SHARE_PIC", "shot.png", "", "");
        File copy = new File(dcim, "shot.png");
        assertTrue(copy.length() > 0);
        assertEquals(Uri.parse("file://" + copy.getPath()), chosen().getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
