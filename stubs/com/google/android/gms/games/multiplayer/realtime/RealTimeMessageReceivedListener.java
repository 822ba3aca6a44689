/* Stand-in for Play Games' RealTimeMessageReceivedListener: what the server calls with each message. */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
