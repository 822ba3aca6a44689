/*
 * Covers real-time multiplayer: quick games, invitations, the invitation inbox, messages, and
 * leaving or losing a room. Commands go in through inbox(). The Games class records each
 * RoomConfig and answers create and join on the main looper. The tests play each screen's result
 * back with receiveResult or call the activity's room callbacks directly, then compare the printed
 * events. Request codes seen are 10001 for the waiting room, 10002 for choosing opponents and
 * 10003 for the invitation inbox. Most tests call events() first to drop the sign-in event printed
 * at launch.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest extends GameTestBase {
    private IntentForResult nextForResult(int requestCode) {
        // Drains the main looper again, so any work posted by callbacks that ran during the last
        // drain has run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private RoomConfig lastConfig() {
        // The newest config, which belongs to the latest create or join.
        return Games.RealTimeMultiplayer.configs.get(Games.RealTimeMultiplayer.configs.size() - 1);
    }

    private static Participant player(String id, int status) {
        // The participant id is "p_" plus the player id, so player("bob") takes part as "p_bob".
        return Games.Players.participant(id, id, status);
    }

    /** A quick game, up to its waiting room. */
    private Intent quickGame() {
        // The three values become a minimum and maximum of 2 automatched players and variant 3, as
        // the first test checks.
        inbox("MUL_REALTIME_QUICKGAME", "2", "2", "3");
        return nextForResult(10001).intent;
    }

    @Test
    public void quickGameStartsOrAbortsFromTheWaitingRoom() throws Exception {
        events();
        Intent waitingRoom = quickGame();
        RoomConfig config = lastConfig();
        assertEquals(3, config.variant);
        assertEquals(2, config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS));
        assertEquals(2, config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS));
        shadowOf(activity).receiveResult(waitingRoom, Activity.RESULT_OK, null);
        // Confirming the waiting room prints MUL_START_GAME and nothing else.
        assertEquals(Arrays.asList(event("MUL_START_GAME", "", "")), events());

        // Cancelling the waiting room and leaving the room are handled alike: each aborts the wait
        // and ends the game.
        for (int result : new int[] {Activity.RESULT_CANCELED, GamesActivityResultCodes.RESULT_LEFT_ROOM}) {
            shadowOf(activity).receiveResult(quickGame(), result, null);
            assertEquals(Arrays.asList(event("MUL_ABORT_WAIT", "", ""), event("MUL_END_GAME", "", "")), events());
        }
    }

    @Test
    public void inviteCreatesARoomWithTheSelectedPlayers() throws Exception {
        events();
        inbox("MUL_INVITE", "1", "1", "2");
        IntentForResult select = nextForResult(10002);
        // The select screen caps the choice at the command's "1", and the room below takes variant
        // 2 from its third value.
        assertEquals(1, select.intent.getIntExtra("max_players", 0));
        Intent picked = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("ann", "bob")));
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK, picked);
        // The chosen ids go straight into invitedPlayerIds, and an invited game has no automatch
        // criteria.
        assertEquals(Arrays.asList("ann", "bob"), lastConfig().invitedPlayerIds);
        assertEquals(2, lastConfig().variant);
        assertNull(lastConfig().autoMatchCriteria);
        // The new room then opens its waiting room.
        nextForResult(10001);

        inbox("MUL_INVITE", "1", "1", "2");
        // Cancelling the opponent choice prints only MUL_CANCEL_INVITE.
        shadowOf(activity).receiveResult(nextForResult(10002).intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(event("MUL_CANCEL_INVITE", "", "")), events());
    }

    @Test
    public void invitationsAreAnnouncedWithdrawnAndAccepted() throws Exception {
        events();
        Invitation first = new Invitation("inv-1", player("alice", Participant.STATUS_JOINED), 4);
        Games.Invitations.listener.onInvitationReceived(first);
        // The invitation is withdrawn before it is accepted, so MUL_ACCEPT_INV finds none and
        // prints MUL_INVITATION_EMPTY after the announce and cancel events.
        Games.Invitations.listener.onInvitationRemoved("inv-1");
        inbox("MUL_ACCEPT_INV", "", "", "");
        assertEquals(Arrays.asList(event("MUL_INVITATION", "alice", "4"), event("MUL_INVITATION_CANCEL", "", ""),
                event("MUL_INVITATION_EMPTY", "", "")), events());

        Invitation second = new Invitation("inv-2", player("alice", Participant.STATUS_JOINED), 5);
        // Listed as pending so that join() finds it; without this join answers with an internal
        // error and no room.
        Games.Invitations.pending.put("inv-2", second);
        Games.Invitations.listener.onInvitationReceived(second);
        inbox("MUL_ACCEPT_INV", "", "", "");
        // The joined event carries the invitation's variant, 5.
        assertEquals(Arrays.asList(event("MUL_INVITATION", "alice", "5"), event("MUL_INV_JOINED", "5", "")), events());
        // The joined room's id is "room-of-" plus the invitation id, and its waiting room opens.
        assertEquals("room-of-inv-2", nextForResult(10001).intent.getStringExtra("room_id"));
        // Once in a room, a further invitation prints no event.
        Games.Invitations.listener.onInvitationReceived(first);
        assertEquals(Collections.emptyList(), events());
    }

    @Test
    public void inboxAcceptsTheChosenInvitation() throws Exception {
        events();
        Invitation invitation = new Invitation("inv-3", player("carl", Participant.STATUS_JOINED), 6);
        Games.Invitations.pending.put("inv-3", invitation);
        inbox("MUL_SEE_INVITATIONS", "", "", "");
        Intent inbox = nextForResult(10003).intent;
        // The inbox returns the chosen invitation as EXTRA_INVITATION, and accepting it joins that
        // invitation's room.
        shadowOf(activity).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
        assertEquals(Arrays.asList(event("MUL_INV_JOINED", "6", "")), events());
        nextForResult(10001);

        inbox("MUL_SEE_INVITATIONS", "", "", "");
        shadowOf(activity).receiveResult(nextForResult(10003).intent, Activity.RESULT_CANCELED, null);
        // Cancelling the inbox prints only MUL_CANCEL_INBOX.
        assertEquals(Arrays.asList(event("MUL_CANCEL_INBOX", "", "")), events());
    }

    @Test
    public void messagesGoToTheOthersInTheRoomAndComeBackWithTheSender() throws Exception {
        // Sent before any room exists, the message never reaches sendUnreliableMessage.
        GGAndroidBase.GG_JAVA_RTMSG("early");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), Games.RealTimeMultiplayer.sent);

        // Besides this player the room holds bob and cat, both joined, and dan, only invited.
        Room room = new Room("room-9", -1, new ArrayList<>(Arrays.asList(player(Games.Players.PLAYER_ID, Participant.STATUS_JOINED),
                player("bob", Participant.STATUS_JOINED), player("cat", Participant.STATUS_JOINED), player("dan", Participant.STATUS_INVITED))));
        activity.onConnectedToRoom(room);
        GGAndroidBase.GG_JAVA_RTMSG("go");
        GGAndroidBase.GG_JAVA_RTMSG_TO("hi", "p_cat");
        shadowOf(Looper.getMainLooper()).idle();
        // "go" went to each joined participant other than this player, so to p_bob and p_cat but
        // not to p_dan; GG_JAVA_RTMSG_TO sent "hi" to p_cat alone.
        assertEquals(Arrays.asList("p_bob:go", "p_cat:go", "p_cat:hi"), Games.RealTimeMultiplayer.sent);

        events();
        activity.onRealTimeMessageReceived(new RealTimeMessage("p_bob", "pos 12".getBytes()));
        // A received message is printed with its text first and the sender's participant id
        // second.
        assertEquals(Arrays.asList("GGCppRTMSG(\"pos 12\", \"p_bob\")"), events());
    }

    @Test
    public void roomEndsAndErrors() throws Exception {
        events();
        quickGame();
        Room room = new Room("room-1", 3, new ArrayList<>(Arrays.asList(player("bob", Participant.STATUS_JOINED))));
        // One DISCONNECTED event is printed for each id given, in order, including p_cat, who is
        // not in the room passed.
        activity.onPeerLeft(room, Arrays.asList("p_bob", "p_cat"));
        // Leaving the room then ends the game.
        inbox("MUL_LEAVE_ROOM", "", "", "");
        assertEquals(Arrays.asList(event("DISCONNECTED", "p_bob", ""), event("DISCONNECTED", "p_cat", ""),
                event("MUL_END_GAME", "", "")), events());

        quickGame();
        activity.onDisconnectedFromRoom(room);
        // Losing the room forces the game to end, and a failed room creation prints MUL_ERROR and
        // shows the game_problem alert.
        activity.onRoomCreated(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
        assertEquals(Arrays.asList(event("MUL_END_GAME_FORCED", "", ""), event("MUL_ERROR", "", "")), events());
        assertEquals(activity.getString(R.string.game_problem),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        quickGame();
        // Stopping the activity during a game ends it.
        controller.pause().stop();
        assertEquals(Arrays.asList(event("MUL_END_GAME", "", "")), events());
    }
}
