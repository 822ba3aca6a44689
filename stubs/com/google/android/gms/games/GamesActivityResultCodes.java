/* Stand-in for Play Games' GamesActivityResultCodes: a game's server is not rebuilt. */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = 10005;
}
