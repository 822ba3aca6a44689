/* Stand-in for Play Games' GamesStatusCodes: a game's server is not rebuilt. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
}
