/* Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the engine is not part of this project. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static String sWritablePath;

    static void init(Activity activity) {
        sWritablePath = activity.getFilesDir().getAbsolutePath();
    }

    /** The folder where the game writes its files. */
    public static String getCocos2dxWritablePath() {
        return sWritablePath;
    }
}
