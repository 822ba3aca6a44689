/* Stand-in for Play Games' RoomConfig: what a room is created or joined with. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig {
    private static final String EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    public final RoomUpdateListener roomUpdateListener;
    public final Bundle autoMatchCriteria;
    public final int variant;
    public final String invitationId;
    public final ArrayList<String> invitedPlayerIds;

    private RoomConfig(Builder builder) {
        roomUpdateListener = builder.roomUpdateListener;
        autoMatchCriteria = builder.autoMatchCriteria;
        variant = builder.variant;
        invitationId = builder.invitationId;
        invitedPlayerIds = builder.invitedPlayerIds;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {
        private final RoomUpdateListener roomUpdateListener;
        private Bundle autoMatchCriteria;
        private int variant = -1;
        private String invitationId;
        private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();

        private Builder(RoomUpdateListener listener) {
            roomUpdateListener = listener;
        }

        /** The stand-in server pushes no messages or status updates by itself: tests call the listeners. */
        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            return this;
        }

        /**
         * This stub drops the status listener as well, so nothing here reports peer or connection
         * changes, which Play Games delivers to it.
         */
        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
