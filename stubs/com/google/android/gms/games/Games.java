/*
 * Stand-in for Play Games' Games: a game's server is not rebuilt. Its screens are Intents whose action names the
 * screen, carrying what they were given; what is sent to the server (scores, unlocks, rooms, messages) is kept in
 * the public lists and maps below. create, join and leave answer the room's listener on the main looper.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("games");
    public static final String EXTRA_PLAYER_IDS = "player_ids";

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Does nothing in this stub; in Play Games this signs the player out of the games service and
     * returns a pending result.
     */
    public static void signOut(GoogleApiClient client) {
    }

    public static final class Players {
        public static final String PLAYER_ID = "stand-in-player-567";

        /**
         * Always the same fixed id here, whatever the client; Play Games returns the id of the
         * player who is signed in.
         */
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return PLAYER_ID;
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return new Player(PLAYER_ID);
        }

        /** A player as a participant of a room, with a participant id made from the player id. */
        public static Participant participant(String playerId, String displayName, int status) {
            return new Participant("p_" + playerId, playerId, displayName, status);
        }

        /** The player as a joined participant of a room. */
        static Participant me() {
            return participant(PLAYER_ID, "me", Participant.STATUS_JOINED);
        }
    }

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<String>();

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("games.ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }
    }

    public static final class Leaderboards {
        public static final Map<String, Long> scores = new HashMap<String, Long>();

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("games.LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("games.ALL_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }
    }

    public static final class Invitations {
        /** The invitations the server holds for this player, by id. */
        public static final Map<String, Invitation> pending = new HashMap<String, Invitation>();
        public static OnInvitationReceivedListener listener;

        public static Intent getInvitationInboxIntent(GoogleApiClient client) {
            return new Intent("games.INVITATION_INBOX");
        }

        public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            Invitations.listener = listener;
        }
    }

    public static final class RealTimeMultiplayer {
        public static final List<RoomConfig> configs = new ArrayList<RoomConfig>();
        /** Each message sent, as "participant id:text". */
        public static final List<String> sent = new ArrayList<String>();
        private static int rooms;

        public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers,
                boolean allowAutomatch) {
            return new Intent("games.SELECT_OPPONENTS").putExtra("min_players", minPlayers)
                    .putExtra("max_players", maxPlayers).putExtra("allow_automatch", allowAutomatch);
        }

        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
            return new Intent("games.WAITING_ROOM").putExtra("room_id", room.getRoomId())
                    .putExtra("min_participants", minParticipantsToStart);
        }

        /** Makes a room with the player joined and the invitees invited. */
        public static void create(GoogleApiClient client, final RoomConfig config) {
            configs.add(config);
            ArrayList<Participant> participants = new ArrayList<Participant>();
            participants.add(Players.me());
            for (String playerId : config.invitedPlayerIds)
                participants.add(Players.participant(playerId, playerId, Participant.STATUS_INVITED));
            final Room room = new Room("room-" + ++rooms, config.variant, participants);
            post(new Runnable() {
                public void run() {
                    config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                }
            });
        }

        /** Joins the room of a pending invitation, with its inviter and variant. */
        public static void join(GoogleApiClient client, final RoomConfig config) {
            configs.add(config);
            final Invitation invitation = Invitations.pending.remove(config.invitationId);
            post(new Runnable() {
                public void run() {
                    if (invitation == null) {
                        config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
                        return;
                    }
                    ArrayList<Participant> participants = new ArrayList<Participant>();
                    participants.add(invitation.getInviter());
                    participants.add(Players.me());
                    config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK,
                            new Room("room-of-" + invitation.getInvitationId(), invitation.getVariant(), participants));
                }
            });
        }

        public static void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
            post(new Runnable() {
                public void run() {
                    listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
                }
            });
        }

        /**
         * Only records the text under the recipient's id, without checking the room; Play Games
         * sends the data to that participant in the room.
         */
        public static void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId,
                String recipientParticipantId) {
            sent.add(recipientParticipantId + ":" + new String(messageData));
        }
    }
}
