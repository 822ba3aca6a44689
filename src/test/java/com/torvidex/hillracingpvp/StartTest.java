/*
 * Checks that launching shows the Cocos2d-x GL view, loads the ad and signs in automatically, with
 * SIGN_IN_SUCCEEDED as the only printed event.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestBase {
    @Test
    public void launcherStartsTheGameAndSignsIn() throws Exception {
        assertTrue(activity.findViewById(R.id.game_gl_surfaceview) instanceof org.cocos2dx.lib.Cocos2dxGLSurfaceView);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).loaded);
        assertEquals(Arrays.asList("GGCppInbox(\"SIGN_IN_SUCCEEDED\", \"567\", \"\")"), events());
    }
}
