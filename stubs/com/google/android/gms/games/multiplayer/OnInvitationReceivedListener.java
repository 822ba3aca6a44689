/* Stand-in for Play Games' OnInvitationReceivedListener: what the server calls as invitations come and go. */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
