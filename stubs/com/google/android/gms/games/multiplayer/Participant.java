/* Stand-in for Play Games' Participant: one player in a room or an invitation. */
package com.google.android.gms.games.multiplayer;

public class Participant {
    /**
     * Only invited and joined are defined here; Play Games also defines other statuses, such as
     * declined and left.
     */
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;

    private final String participantId, playerId, displayName;
    private final int status;

    public Participant(String participantId, String playerId, String displayName, int status) {
        this.participantId = participantId;
        this.playerId = playerId;
        this.displayName = displayName;
        this.status = status;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getStatus() {
        return status;
    }
}
