/*
 * Hosts a cocos2d-x game on Android and bridges its native C++ side to ads, sharing, and Google
 * Play Games sign-in, leaderboards, achievements, invitations and real-time rooms. Native code
 * calls the static GG_JAVA_* entry points with a command name; the name's index in
 * GG_JAVA_INBOX_CMD becomes a Message code, and the static handler sends it to an instance method
 * on the activity held in gg_app. Results and events flow back through GG_Bridge and
 * GG_Bridge_RTMSG, which run GGCppInbox or GGCppRTMSG on the GL thread. Room state (gg_roomId,
 * gg_Participants, gg_MyId) and the pending invitation id are shared by the Games callbacks, the
 * activity-result handlers and the send methods. A match goes from quick game, invite or accepted
 * invitation, to a created or joined room, to the waiting room UI, whose result starts or aborts
 * the game.
 */
package com.torvidex.hillracingpvp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * Android Java Base
 */
public class GGAndroidBase extends Cocos2dxActivity implements	GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, OnInvitationReceivedListener{	
	
	//############################### JAVA INBOX TYPE ################################3
    static final int GG_CMD_TOAST = 1;
    /**
     * Each GG_CMD_* value must equal the index of its name in GG_JAVA_INBOX_CMD, because
     * GG_JAVA_INBOX turns a name into a code by its array position; ALERT is 0 and TOAST is 1 to
     * match the array's first two entries.
     */
    static final int GG_CMD_ALERT = 0;
    
    static final int GG_CMD_SHOW_AD = 2;
    static final int GG_CMD_HIDE_AD = 3;
	static final int GG_CMD_GOTO_URL = 4;
	
	static final int GG_CMD_SIGN_IN = 5;
	static final int GG_CMD_SIGN_OUT = 6;
	
	static final int GG_CMD_LEADERS= 7;
	static final int GG_CMD_ARCHIEVES= 8;
	
	static final int GG_CMD_SUBMIT_SCORE=9;
    static final int GG_CMD_UNLOCK_ARCH=10;
    static final int GG_CMD_SOCIAL=11;
    
    static final int GG_CMD_CLOUD_SAVE=12;
    static final int GG_CMD_CLOUD_LOAD=13;
    
    static final int GG_CMD_MUL_LEAVE_ROOM=14;
    static final int GG_CMD_MUL_REALTIME_QUICKGAME=15;
    static final int GG_CMD_MUL_INVITE=16;
    static final int GG_CMD_MUL_ACCEPT_INV=17;
    static final int GG_CMD_MUL_SEE_INV=18;
    static final int GG_CMD_RTMSG=19;
    static final int GG_CMD_RTMSG_TO=20;
    
    static final int GG_CMD_SHARE_TEXT=21;
    static final int GG_CMD_SHARE_PIC=22;
    
    /**
     * Order matters: entry i is the command whose code is i, so "SUBMIT_SCORE" sits at index 9 to
     * equal GG_CMD_SUBMIT_SCORE. Reordering or inserting names without renumbering the constants
     * would route commands to the wrong handler case. Names are matched case-insensitively.
     */
    static final String GG_JAVA_INBOX_CMD[] ={
    	"ALERT","TOAST",
    	"SHOW_AD","HIDE_AD", "GOTO_URL","SIGN_IN","SIGN_OUT","LEADERS","ARCHIEVES",
    	"SUBMIT_SCORE","UNLOCK_ARCH","SOCIAL","CLOUD_SAVE","CLOUD_LOAD",
    	"MUL_LEAVE_ROOM","MUL_REALTIME_QUICKGAME","MUL_INVITE","MUL_ACCEPT_INV","MUL_SEE_INVITATIONS",
    	"MUL_RTMSG","MUL_RTMSG_TO","SHARE_TEXT","SHARE_PIC"
    };	
	
	//###################### LOAD SO ################################
	public  static  void CCLOG(String _str){
		// All Java-side logging goes through this tag at debug level.
		Log.d("GGAndroidBase", _str);
	}
	
	
    /** Load jni .so on initialization */
    static {
         // Loads the native game library when the class is initialised, so the native methods
         // below can resolve before any bridge call.
         System.loadLibrary("cocos2dcpp");
     }

     /**
      * Implemented in the native library; receives a command name and up to two string arguments,
      * with missing ones passed as empty strings by GG_Bridge.
      */
     public static native void GGCppInbox(String cmd,String val1,String val2);
     /**
      * Implemented natively; receives one real-time message payload and the sender's participant
      * id.
      */
     public static native void GGCppRTMSG(String data,String from);
     
     /**
      * The live activity instance, set in onCreate; the static entry points and the handler reach
      * instance methods through it.
      */
     private static GGAndroidBase gg_app = null;
     /**
      * Built with no explicit Looper, so the handler is tied to the looper of the thread that
      * initialises this class; every command from native code runs on that thread rather than the
      * caller's.
      */
     private static Handler gg_handler = new Handler()
     {
		public void handleMessage(android.os.Message msg) {
			// Messages that arrive before onCreate has set gg_app are dropped.
			if(gg_app==null) return;
			switch (msg.what) {
				case GG_CMD_TOAST:
					gg_app.GG_Toast((String)msg.obj);
					break;
				case GG_CMD_ALERT:
					gg_app.gg_alert((String)msg.obj);
					break;	
				case GG_CMD_SHOW_AD:
					gg_app.GG_ShowAd();
					break;
				case GG_CMD_HIDE_AD:
					gg_app.GG_HideAd();
					break;
				case GG_CMD_GOTO_URL:
					gg_app.GG_Goto_URL((String)msg.obj);
					break;	
				case GG_CMD_SIGN_IN:
					gg_app.GG_Sign_In();
					break;
				case GG_CMD_SIGN_OUT:
					gg_app.GG_Sign_Out();
					break;	
				case GG_CMD_LEADERS:
					gg_app.GG_ShowLeaderBoards((String)msg.obj);
					break;
				case GG_CMD_ARCHIEVES:
					gg_app.GG_ShowAchievements();
					break;	
				case GG_CMD_SUBMIT_SCORE:
				{
					// The obj shape must match what GG_JAVA_INBOX packed for this code: a
					// two-element array of leaderboard resource name, then score text.
					String strs[]=(String[])msg.obj;
					gg_app.GG_SubmitScore(strs[0], strs[1]);
				}
					break;	
				case GG_CMD_UNLOCK_ARCH:
					gg_app.GG_UnlockAchievement((String)msg.obj);
					break;	
				case GG_CMD_SOCIAL:
				{
					// Packed as network name first, then the text to share.
					String strs[]=(String[])msg .obj;
					gg_app.GG_Social(strs[0], strs[1]);
				}
					break;	
				case GG_CMD_MUL_LEAVE_ROOM:
					gg_app.gg_leaveRoom();
					break;
				case GG_CMD_MUL_REALTIME_QUICKGAME:
				{
					// Packed by GG_JAVA_INBOX as min players, max players and variant, all as
					// text.
					String strs[]=(String[])msg .obj;
					gg_app.gg_StartQuickGame(strs[0], strs[1], strs[2]);
				}
					break;	
				case GG_CMD_MUL_INVITE:
				{
					String strs[]=(String[])msg .obj;
					gg_app.gg_Invite(strs[0], strs[1], strs[2]);
				}
					break;	
				case GG_CMD_MUL_ACCEPT_INV:
					// Passing null makes gg_AcceptInviteToRoom use the invitation stored by
					// onInvitationReceived.
					gg_app.gg_AcceptInviteToRoom(null);
					break;	
				case GG_CMD_MUL_SEE_INV:
					gg_app.gg_SeeInvitations();
					break;	
				case GG_CMD_RTMSG:
					// A payload from native code is sent to every other joined participant.
					gg_app.gg_broadcastData((String)msg.obj);
					break;	
				case GG_CMD_RTMSG_TO:
				{
					String strs[]=(String[])msg .obj;
					// Unpacked as payload, then target participant id, the order GG_JAVA_RTMSG_TO
					// packs them.
					gg_app.gg_sendTo(strs[0], strs[1]);
				}
					break;	
				case GG_CMD_SHARE_TEXT:
					gg_app.GG_ShareText((String)msg.obj);
					break;	
				case GG_CMD_SHARE_PIC:
					gg_app.GG_SharePic((String)msg.obj);
					break;	
			}
		};
     };

     /**
      * Hands an event back to native code on the GL thread. Three arguments pass as given, two get
      * an empty third, and any other count sends only the first with two empty strings; e.g.
      * GG_Bridge("SIGNED_OUT") calls GGCppInbox("SIGNED_OUT","",""). Requires gg_app to be set.
      */
     public static void GG_Bridge(String ... cmds){
    	 gg_app.runOnGLThread(new Runnable() {
				public void run() {
					if(cmds.length == 3)
						GGCppInbox(cmds[0],cmds[1],cmds[2]);
					else if(cmds.length == 2)
						GGCppInbox(cmds[0],cmds[1],"");
					else
						GGCppInbox(cmds[0],"","");
				};
			});
     }

     /**
      * Forwards one received real-time message to native code on the GL thread, keeping the sender
      * id paired with its data.
      */
     public static void GG_Bridge_RTMSG(final String data,final String from){
    	 gg_app.runOnGLThread(new Runnable() {
				public void run() {
					GGCppRTMSG(data, from);
				};
			});
     }
     
    //################################# JAVA - CALLED - FROM -CPP ##########################3

     public static void GG_JAVA_INBOX(String cmd,String msg,String msg1,String msg2){
    	 // Entry point called from native code, possibly on a thread other than the handler's, so
    	 // it only packs a Message and lets the handler do the work.
    	 CCLOG("JAVA INBOX: "+cmd+" - "+msg+" - "+msg1+" - "+msg2);
    	 // Stays -1 for an unknown name; no handler case matches -1, so such a message does
    	 // nothing.
    	 int code=-1;
    	 for(int i=0 ; i< GG_JAVA_INBOX_CMD.length ;i++){
    		 if(cmd.equalsIgnoreCase(GG_JAVA_INBOX_CMD[i])){
    			 code = i;
    			 break;
    		 }
    	 }
    	 
    	 android.os.Message msgOut = new android.os.Message();
    	 msgOut.what=code;
    	 
    	 // Packs obj by argument count per command, and the handler's casts rely on this grouping.
    	 // For example cmd "submit_score", msg "LB_MAIN", msg1 "1500" gives what 9 and obj
    	 // {"LB_MAIN","1500"}. Commands not listed carry no obj.
    	 switch(code){
	    	 case GG_CMD_ALERT:
	    	 case GG_CMD_TOAST:
	    	 case GG_CMD_GOTO_URL:
	    	 case GG_CMD_LEADERS:
	    	 case GG_CMD_UNLOCK_ARCH:
	    	 case GG_CMD_SHARE_TEXT:
	    	 case GG_CMD_SHARE_PIC:
	    	 case GG_CMD_CLOUD_LOAD:
	    		 msgOut.obj = msg;
	    		 break;
	    	 case GG_CMD_SOCIAL:
	    	 case GG_CMD_SUBMIT_SCORE:
	    		 msgOut .obj = new String[]{msg, msg1};
	    		 break;
	    	 case GG_CMD_CLOUD_SAVE:
	    	 case GG_CMD_MUL_REALTIME_QUICKGAME:
	    	 case GG_CMD_MUL_INVITE:
	    		 msgOut .obj = new String[]{msg, msg1, msg2};
	    		 break;
	    	 default:
    	 }

    	 // sendMessage only queues the work; this method returns before the command runs.
    	 gg_handler.sendMessage(msgOut);
     }
     
     /**
      * Broadcast request from native code; the handler routes it to gg_broadcastData.
      */
     public static void GG_JAVA_RTMSG(String data){
    	 android.os.Message msgOut = new android.os.Message();
    	 msgOut.what=GG_CMD_RTMSG;
    	 msgOut.obj = data;
    	 gg_handler.sendMessage(msgOut);
     }
     
     /**
      * Targeted send request; packs payload then recipient, the order the GG_CMD_RTMSG_TO case
      * unpacks.
      */
     public static void GG_JAVA_RTMSG_TO(String data,String to){
    	 android.os.Message msgOut = new android.os.Message();
    	 msgOut.what=GG_CMD_RTMSG_TO;
    	 msgOut.obj = new String[]{data, to};
    	 gg_handler.sendMessage(msgOut);
     }
    
    //################################# GOOGLE GAME SDK ############################# 	
    
    /*
     * Request code for activities whose result is not handled.
     */
    final static int GG_RC_UNUSE = 10000;
    /*
     * A waiting room UI for this app.
     */
    final static int GG_RC_WAITING_ROOM = 10001;
    /*
     * A select players UI for players to invite to the game.
     */
    final static int GG_RC_SELECT_PLAYERS = 10002;
    /**
     * Request code for the invitation inbox UI; its result goes to gg_HandleInvitationInboxResult.
     */
    final static int GG_RC_INVITATION_INBOX = 10003;
	
    /*
     * Request code for resolving a sign-in failure.
     */
    private final static int RC_SIGN_IN = 9001;
	
    // Client used to interact with Google APIs.
    private GoogleApiClient mGoogleApiClient;
    
    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;
    
    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;
    
    // Room ID where the currently active game is taking place; null if we're not playing.
    String gg_roomId = null;
    
    // The participants in the currently active game
   ArrayList<Participant> gg_Participants = null;
    
    
    // My participant ID in the currently active game
    String gg_MyId = null;
    
    // If non-null, this is the id of the invitation we received via the
    // invitation listener
     String gg_incomingInvitationId = null;
     
    // Variant ID to set on the room created from the invite UI; 0 if none
     int gg_InviteVariantID = 0;
     
     /**
      * Banner view found in onCreate; GG_ShowAd and GG_HideAd expect it to be set already.
      */
     private AdView mAdView=null;
    
    /**
     * 
     *EVENT HANDLE
     */

    public void GG_HideAd(){
    	// Pausing before hiding stops ad work while the view is gone; the visibility check keeps a
    	// repeated hide from pausing again.
    	if (mAdView.getVisibility() != View.GONE) {
    		 CCLOG("HIDE_AD");
    		mAdView.pause();
            mAdView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Mirror of GG_HideAd: makes the view visible first, then resumes it; nothing happens if it is
     * already visible.
     */
    public void GG_ShowAd(){
    	if (mAdView.getVisibility() != View.VISIBLE) {
            // show the ad
    		CCLOG("SHOW AD");
            mAdView.setVisibility(View.VISIBLE);
            mAdView.resume();
        }
    }
    
	/**
	 * Opens the URL in whatever activity handles ACTION_VIEW for it; the text is parsed as given,
	 * with no scheme added.
	 */
	public void GG_Goto_URL(String url){
    	final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Starts a connect only when not connected; the outcome arrives in onConnected or
     * onConnectionFailed.
     */
    public void GG_Sign_In(){
        // User can click sign-in button
        if (!gg_isSignedIn()) {
            // Start the sign in flow (user will be prompted)
            CCLOG("SignIn/Connect");
            // The user must click the sign-in button before we attempt connection.
            mSignInClicked = true;
            mGoogleApiClient.connect();
        }
    }
 
    /**
     * Signs out of Games, then disconnects and tells native code "SIGNED_OUT"; when already
     * disconnected only a log line is written and no event is sent.
     */
    public void GG_Sign_Out(){
        if (gg_isSignedIn()) {
            CCLOG("SignOut");
            mSignInClicked = false;
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            GG_Bridge("SIGNED_OUT");
        }else{
        	CCLOG("Already SignedOut");
        }
    }
    
    /**
     * GG_RC_UNUSE is used because onActivityResult has no case for it, so the achievement UI's
     * result is ignored.
     */
    public void GG_ShowAchievements(){
        if (gg_isSignedIn())
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), GG_RC_UNUSE);
        else{
        	CCLOG("Achievements: Signed In Required");
        }
    }
    
    /**
     * boardCode is the name of a string resource holding the real leaderboard id, not the id
     * itself; an empty name opens the list of all leaderboards.
     */
    public void GG_ShowLeaderBoards(final String boardCode){
        if (gg_isSignedIn()){
        	if(boardCode.length()>0){
        		// If no string resource has this name, getIdentifier yields 0 and getString throws
        		// Resources.NotFoundException.
        		String realcode = GG_getStringValue(boardCode);
        		CCLOG("Lraderboards: "+ boardCode +" - "+realcode );
        		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,realcode),
                    GG_RC_UNUSE);
        	}else{
        		startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
                        GG_RC_UNUSE);
        	}
        	
        }else{
        	CCLOG("LeaderBoards: Signed In Required");
        }
    }

    /**
     * Both arguments come from native code as text: the board name is resolved as in
     * GG_ShowLeaderBoards, and value must parse as an int, e.g. "1500" submits 1500, while
     * non-numeric text makes Integer.parseInt throw NumberFormatException. Signed-out calls only
     * log.
     */
    public void GG_SubmitScore(String boardCode,String value){
        if (gg_isSignedIn()) {
            String realCode = GG_getStringValue(boardCode);
            int score = Integer.parseInt(value);
            CCLOG("Submit Score: " + score+" - "+boardCode+" - "+realCode);
    		Games.Leaderboards.submitScore(mGoogleApiClient,realCode, score);
        }else{
        	CCLOG("Submit Score: Signed In Required");
        }
    }
    
    /**
     * name is a string resource name whose value is the achievement id; a signed-out call only
     * logs.
     */
    public void GG_UnlockAchievement(String name){
    	if (gg_isSignedIn()) {
            String code = GG_getStringValue(name);
            CCLOG("Unlock Archievement: "+name+" - ID: "+code);
    		Games.Achievements.unlock(mGoogleApiClient,code);
        }else{
        	CCLOG("Unlock Archievement: Signed In Required");
        }
    }
    
    
    /**
     * Shares plain text straight into one social app chosen by name; any name other than FACEBOOK
     * or TWITTER (case-insensitive) targets the Google+ package prefix.
     */
    public void GG_Social(String name,String texts){
    	String packagePrefix = "com.google.android.apps.plus";
    	if(name.equalsIgnoreCase("FACEBOOK"))
    		packagePrefix = "com.facebook.katana";
    	else if(name.equalsIgnoreCase("TWITTER"))
    		packagePrefix = "com.twitter.android";
    	
    	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
    	sharingIntent.setType("text/plain");
    	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, texts);
    	
        // Look for an installed app of the chosen network
    	boolean shared = false;
    	PackageManager pm = getPackageManager();
    	// Lists the activities that accept a text ACTION_SEND, and the first whose lower-cased
    	// package name starts with the chosen prefix is pinned as the target. Example: name
    	// "twitter" sets the prefix "com.twitter.android", which package "com.twitter.android"
    	// matches.
    	List<ResolveInfo> activityList = pm.queryIntentActivities(sharingIntent, 0);
    	for (final ResolveInfo app : activityList) {
    	    if ((app.activityInfo.packageName.toLowerCase(Locale.getDefault()).startsWith(packagePrefix))) {
    	    	sharingIntent.setPackage(app.activityInfo.packageName);
    	        shared = true;
    	        break;
    	    }
    	}
    	
    	// When no installed package matches, nothing is shown to the user; only a log line is
    	// written.
    	if (shared) {
    	    startActivity(sharingIntent);
    	}else{
    		CCLOG("The app "+name+" was not installed ");
    	}
    }

    /**
     * Toasts must be shown from a Looper thread, which is why native code reaches this method
     * through the handler.
     */
    public void GG_Toast(String msg){
    	Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }
	
	// Called when we are connected to the room. We store the room ID, the participants
    // and our own participant ID.
    @Override
    public void onConnectedToRoom(Room room) {
        CCLOG("-> ON CONNECTED TO ROOM");
        
        // These three fields are what gg_broadcastData uses to address peers and skip this device.
        gg_roomId = room.getRoomId();
        gg_Participants = room.getParticipants();

        // Maps the signed-in player's id to this room's participant id, since messages are
        // addressed by participant id.
        gg_MyId = room.getParticipantId( Games.Players.getCurrentPlayerId(mGoogleApiClient));
        
        CCLOG("ParticipantID:  " + gg_MyId);
    }
    
    // Called when we get disconnected from the room. We end the game.
    @Override			
    public void onDisconnectedFromRoom(Room room) {
    	CCLOG("ON DISCONNECTED FROM ROOM: ID " + room.getRoomId());
        // Cleared before native code is notified, so later sends are skipped; gg_endGame(true)
        // reports a forced end.
        gg_roomId = null;
        gg_endGame(true);
    }
    
    // Called when we get an invitation to play a game. If we are not in a room,
    // we store it and pass it on to the game.
    @Override
    public void onInvitationReceived(Invitation invitation) {
    	// Invitations are ignored while in a room. Only one pending id is kept, so a newer
    	// invitation replaces an older one.
    	if(gg_roomId==null){
	    	CCLOG(">>>>>>> onInvitationReceived <<<<<<<<<< Variant: "+invitation.getVariant());
	    	gg_incomingInvitationId = invitation.getInvitationId();
	    	// Native code gets the inviter's display name and the variant as text, e.g. variant 2
	    	// arrives as "2".
	    	GG_Bridge("MUL_INVITATION",invitation.getInviter().getDisplayName(),String.valueOf(invitation.getVariant()));
	        
    	}
    }
    
    // Called when an invitation is withdrawn; drops it if it is the pending one.
    @Override
    public void onInvitationRemoved(String invitationId) {
    	CCLOG(">>>>>>> onInvitationRemoved <<<<<<<<<<");
        // Only the pending invitation is cleared; the removal of any other id is logged and
        // otherwise ignored.
        if (invitationId != null && gg_incomingInvitationId != null) {
            if (gg_incomingInvitationId.equals(invitationId)) {
            	gg_incomingInvitationId = null;
            	GG_Bridge("MUL_INVITATION_CANCEL");
            }
        }
    }

    // We treat most of the room update callbacks in the same way: we update our list of
    // participants.
    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {
        CCLOG("ON PEER DECLINED");
    	gg_UpdateRoom(room);
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
    	CCLOG("ON PEER INVITED TO ROOM");
    	gg_UpdateRoom(room);
    }

    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {
    	CCLOG("ON PEER JOINTED");
    	gg_UpdateRoom(room);
    }

    @Override
    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
    	CCLOG("ON PEER LEFT");
    	gg_UpdateRoom(room);
    	// After the participant list is refreshed, each departed participant id is reported to
    	// native code as a separate "DISCONNECTED" event.
    	for (String participantId : peersWhoLeft) {
			GG_Bridge("DISCONNECTED",participantId);
    	}    	
    }
    
    @Override
    public void onP2PConnected(String p2pConnected) {
    	CCLOG("ON P2P CONNECTED");
    	
    }
    
    @Override
    public void onP2PDisconnected(String p2pDisconnected) {
        CCLOG("ON P2P DISCONNECTED: " + p2pDisconnected);
    }	    
    
    @Override
    public void onPeersConnected(Room room, List<String> peers) {
    	CCLOG("ON PEERS CONNECTED");
    	gg_UpdateRoom(room);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peers) {
    	CCLOG("ON PEERS DISCONNECTED");
    	gg_UpdateRoom(room);
    }

    /**
     * Auto-matching and connecting states only refresh the participant list; native code is not
     * told.
     */
    @Override
    public void onRoomAutoMatching(Room room) {
    	CCLOG("ON ROOM AUTOMATCHING");
    	gg_UpdateRoom(room);
    }

    @Override
    public void onRoomConnecting(Room room) {
    	CCLOG("ON ROOM CONNECTING");
    	gg_UpdateRoom(room);
    }

    //#1 Called when room has been created
	@Override
	public void onRoomCreated(int statusCode, Room room) {
		// A non-OK status shows the error dialog and sends "MUL_ERROR", leaving the room id unset.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			CCLOG("#1 ON ROOM CREATED FAILED");
			gg_showGameError();
			return;
		}
		CCLOG("#1 ON ROOM CREATED SUCCESSFULL ID: "+room.getRoomId()+" Room Variant: "+room.getVariant());
        // The room id is kept from here, so leaving or sending can use it while the waiting room
        // is open.
        gg_roomId = room.getRoomId();
        gg_ShowWaitingRoom(room);
	}
	
	// #2 Called when we have joined a room through an invitation
	@Override			
	public void onJoinedRoom(int statusCode, Room room) {
        if(statusCode!=GamesStatusCodes.STATUS_OK){
        	CCLOG("#2 ON JOINED ROOM  FAILED");
        	gg_showGameError();
        	return;
        }
        // Native code learns the joined room's variant before the waiting room UI opens.
        GG_Bridge("MUL_INV_JOINED",String.valueOf(room.getVariant()));
        CCLOG("#2 ON JOINED ROOM  SUCCESSFULL: RoomID: "+room.getRoomId()+"  Room Variant: "+room.getVariant());
        gg_roomId = room.getRoomId();
        gg_ShowWaitingRoom(room);
    }
	
	//	#3
	@Override
	public void onRoomConnected(int statusCode, Room room) {		
		
		// The game start comes from the waiting room result, not from here; a successful connect
		// only refreshes the participant list.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			CCLOG("#3 ON ROOM CONNECTED FAILED");
			gg_showGameError();
			return;
		}
		CCLOG("#3 ON ROOM CONNECTED SUCCESSFULL");       
        gg_UpdateRoom(room);
	}
	
	//#4 Called when we've left the room through gg_leaveRoom(). If we get disconnected, we get onDisconnectedFromRoom().
	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		CCLOG("#4 ON LEFT ROOM "+roomId);
		// Reports a normal end ("MUL_END_GAME"), unlike onDisconnectedFromRoom's forced end.
		gg_endGame(false);		
	}	
	//#5 EVENT REV RTM MSG
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		// Decodes the payload with the platform default charset, the same encoding that gg_sendTo
		// and gg_broadcastData use through getBytes().
		GG_Bridge_RTMSG(new String(rtm.getMessageData()),rtm.getSenderParticipantId());
	}
	

    /********************************************************************
	 * 
	 * GOOGLE GAME PLAY - CALLING FOR KEY EVENTS
	 */
	
	void gg_keepScreenOn(){
		// Set when matchmaking starts and in onStart; cleared in onStop.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	void gg_stopKeepingScreenOn(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	// Returns the last three characters of the player id, or "Guest" when signed out
	String gg_getPlayerName(){
 	   if(!gg_isSignedIn())
 		   return "Guest";
 	   Player cur = Games.Players.getCurrentPlayer(mGoogleApiClient);
 	   // A player id ending in "678" gives "678"; ids shorter than three characters come back
 	   // whole because of Math.max(0, …), and a null player gives "ous" from "anonymous".
 	   return (cur==null?"anonymous":cur.getPlayerId()).substring(Math.max(0, (cur==null?"anonymous":cur.getPlayerId()).length() - 3));
    }
	
	/*
	 * Called from the room status callbacks to refresh gg_Participants
	 */
    void gg_UpdateRoom(Room room) {
        // A null room leaves the previous participant list in place.
        if (room != null) {
            gg_Participants = room.getParticipants();
        }
    }
    
    /*
     * COMMUNICATIONS
     */
    // Sends a message to a single participant
    void gg_sendTo(String p, String participantId) {
    
        // Does nothing outside a room. The message is sent unreliably, so delivery and order are
        // not guaranteed.
        if (gg_roomId != null) {
        	 Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, p.getBytes(),
        			 gg_roomId, participantId);
        }  
    }
    
    // Leaves the current room, if any
    void gg_leaveRoom() {
        CCLOG("LEAVE ROOM CALLED");
        // Clearing gg_roomId here makes a second call do nothing; the end of the game is reported
        // later by onLeftRoom.
        if (gg_roomId != null) {
            CCLOG("LEAVING ROOM ID: " + gg_roomId);
            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, gg_roomId);
            gg_roomId = null;
        }
    }

    /**
     * Sends one unreliable copy of the payload to each participant with joined status other than
     * this device's own id; it relies on gg_Participants having been filled by a room callback.
     */
    void gg_broadcastData(String p) {
        if (gg_roomId != null) {
        	for (Participant par : gg_Participants) {
                // don't send to self
        		if (par.getStatus() == Participant.STATUS_JOINED && !par.getParticipantId().equals(gg_MyId)) {
                    Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, p.getBytes(), gg_roomId,
                            par.getParticipantId());
                }
            }
        }
    }	 
	
	/*
	 * UI SCREEN
	 */

	void gg_ShowWaitingRoom(Room room) {        
        // show waiting room UI
        startActivityForResult(Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, Integer.MAX_VALUE), GG_RC_WAITING_ROOM);
    }
	
	/**
	 * Copies a PNG from the game's writable directory to the public DCIM directory under the same
	 * name, replacing any existing file, then offers it to share apps through a chooser. Any
	 * failure along the way is printed and shown as a toast.
	 */
	public void GG_SharePic(String strName){
		try{
			
			// decodeFile returns null for a missing file. The resulting exception is caught below,
			// printed and told to the user.
			Bitmap image = BitmapFactory.decodeFile(Cocos2dxHelper.getCocos2dxWritablePath() + "/"+ strName);
			
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Re-encodes as PNG; the quality value 100 has no effect because PNG is lossless.
			image.compress(Bitmap.CompressFormat.PNG,100,bytes);
			
			String vFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+File.separator+strName;
	        File vF = new File(vFilePath);
	        // Deleting first and creating a fresh file makes the copy overwrite the old file
	        // rather than append to it.
	        if (vF.exists())
	        {
	           vF.delete();
	        }
	        vF.createNewFile();
	        FileOutputStream fo = new FileOutputStream(vF);
	        fo.write(bytes.toByteArray());
	        fo.close();
	        
	        Intent vIn = new Intent(Intent.ACTION_SEND);
			Uri vUri = Uri.parse("file://" + vFilePath);
			vIn.setType("image/*");
			vIn.putExtra(Intent.EXTRA_STREAM, vUri);
			startActivity(Intent.createChooser(vIn,
					"Share using"));
		}catch(Exception e)
		{
			System.out.println(e.toString());
			GG_Toast("Could not share the picture");
		}
	}
	
	/**
	 * Offers the text to any app that handles a text ACTION_SEND through a system chooser;
	 * failures are only printed.
	 */
	public void GG_ShareText(String strText){
		try{
			Intent vIn = new Intent(Intent.ACTION_SEND);
			vIn.putExtra(Intent.EXTRA_TEXT, strText);
			vIn.setType("text/plain");
			startActivity(Intent.createChooser(vIn,"Share using"));
		}catch(Exception e)
		{
			System.out.println(e.toString());
		}
	}

    /********************************************************************
	 * 
	 * GOOGLE GAME PLAY - MATCHING
	 */
	public void gg_Invite(String min, String max, String variant){
		// All three arguments arrive as text; a signed-out call returns before any parsing.
		if (!gg_isSignedIn()) {
    		CCLOG("INVITE: Signed In Required");
    		return;
    	}
    	
	    int minAutomatchPlayers = Integer.parseInt(min);
	    int maxAutomatchPlayers = Integer.parseInt(max);
	    int variantID = Integer.parseInt(variant);
	    
	    // The final true lets the picker offer automatch slots in addition to the chosen players.
	    Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mGoogleApiClient,
	            minAutomatchPlayers, maxAutomatchPlayers, true);
	    // The variant cannot pass through the picker, so it is held here until
	    // gg_HandleSelectPlayersResult builds the room.
	    gg_InviteVariantID = variantID;
	    CCLOG("GG_Invite: Variant =  "+variantID);
	    startActivityForResult(intent, GG_RC_SELECT_PLAYERS);
	}
	
	/**
	 * Opens the Games invitation inbox; the chosen invitation comes back through onActivityResult
	 * to gg_HandleInvitationInboxResult.
	 */
	public void gg_SeeInvitations(){
		
	    if (!gg_isSignedIn()) {
    		CCLOG("SEE INVITATIONS: Signed In Required");
    		return;
    	}

    	startActivityForResult(Games.Invitations.getInvitationInboxIntent(mGoogleApiClient),
    	        GG_RC_INVITATION_INBOX);
	}
	
	/**
	 * Creates an automatch-only room; the outcome arrives in onRoomCreated, which opens the
	 * waiting room.
	 */
	public void gg_StartQuickGame(String min, String max, String variant){
		if (!gg_isSignedIn()) {
    		CCLOG("START QUICK GAME: Signed In Required");
    		return;
    	}
		
	    int minAutomatchPlayers = Integer.parseInt(min);
	    int maxAutomatchPlayers = Integer.parseInt(max);
	    
	    // An exclusive bit mask of 0 puts no role restriction on matching. Example: min "1", max
	    // "1" asks for exactly one opponent.
	    Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutomatchPlayers, maxAutomatchPlayers, 0);
	    
	    int variantID = Integer.parseInt(variant);
	    RoomConfig.Builder roomConfigBuilder = gg_MakeBasicRoomConfigBuilder();
	    roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
	    // A variant of 0 or less leaves the room without a variant.
	    if(variantID>0)
	    	roomConfigBuilder.setVariant(variantID);
	    RoomConfig roomConfig = roomConfigBuilder.build();

	    CCLOG("START QUICK GAME: Min: "+minAutomatchPlayers+" Max: "+maxAutomatchPlayers+" VariantID: "+variantID);
	    
	    Games.RealTimeMultiplayer.create(mGoogleApiClient, roomConfig);
		// Keeps the display on during matchmaking; onStop clears the flag.
		gg_keepScreenOn();
	}
	
	
	/********************************************************************
	 * 
	 * HANDLING ACTIVITY RESULT
	 */
	
	//############# HANDLE_INVITATION_INBOX_RESULT ###################3
	// This is called when the user has made a selection in the "invitations inbox" UI.
    private void gg_HandleInvitationInboxResult(int response, Intent data) {
        // A non-OK result, such as the user backing out, is reported as "MUL_CANCEL_INBOX" and
        // nothing is joined.
        if (response != Activity.RESULT_OK) {
            CCLOG("invitation inbox UI cancelled, " + response);
            GG_Bridge("MUL_CANCEL_INBOX");
            return;
        }

        CCLOG("Invitation inbox UI succeeded.");
        // On OK, the invitation is read from the result extras and accepted by its id.
        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept invitation
        gg_AcceptInviteToRoom(inv.getInvitationId());
    }
    
 // Accept the given invitation.
    public void gg_AcceptInviteToRoom(String invId) {
    	// accept the invitation
    	if(invId == null) {// use the pending invitation
    		if (gg_incomingInvitationId == null) {
        		CCLOG("Dont Have Any Invitation!");
        		GG_Bridge("MUL_INVITATION_EMPTY");
        		return;	//No invitations
        	}
    		
    		// The pending id is consumed so it cannot be accepted twice; a second null call
    		// reports "MUL_INVITATION_EMPTY".
    		invId = gg_incomingInvitationId;
    		gg_incomingInvitationId = null;
    		
    	}
        CCLOG("Accepting invitation: " + invId);
        RoomConfig.Builder roomConfigBuilder = gg_MakeBasicRoomConfigBuilder();
        roomConfigBuilder.setInvitationIdToAccept(invId);
        RoomConfig roomConfig = roomConfigBuilder .build();
        // Joining reports back through onJoinedRoom, which sends "MUL_INV_JOINED" and opens the
        // waiting room.
        Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfig);
        gg_keepScreenOn();
    }
    
 //######################### HANDLE_SELECT_PLAYERS_RESULT ###################3
    // This is called when the user shows the "select players" UI.
    private void gg_HandleSelectPlayersResult(int response, Intent data) {
        // A cancelled picker is reported to native code as "MUL_CANCEL_INVITE" and no room is
        // created.
        if (response != Activity.RESULT_OK) {
            CCLOG("Select players UI cancelled, " + response);
            GG_Bridge("MUL_CANCEL_INVITE");
            return;
        }

        CCLOG("Select players UI succeeded");
        // get the invitee list
        final ArrayList<String> invitees = data.getStringArrayListExtra( Games.EXTRA_PLAYER_IDS);
        CCLOG("Invitee count: " + invitees.size());

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        // The picker's result has 0 for both when no automatch slots were chosen, which the
        // defaults here also give.
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

        // Automatch criteria are added only when at least one automatch slot was asked for; e.g.
        // min 1, max 1 adds one random opponent beside the invitees.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            CCLOG( "Automatch criteria: " + autoMatchCriteria);
        }

        // create the room
        CCLOG("Creating room...");
        RoomConfig.Builder rtmConfigBuilder = gg_MakeBasicRoomConfigBuilder();
        rtmConfigBuilder.addPlayersToInvite(invitees);
       
        if (autoMatchCriteria != null) {
        	rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            CCLOG("AUTO MATCH CRITERIA: MIN:"+minAutoMatchPlayers+"  MAX: "+maxAutoMatchPlayers);
        }
        
        // The stored variant is applied once and reset to 0, so it cannot carry over into a later
        // room.
        if(gg_InviteVariantID>0)
        {
        	rtmConfigBuilder.setVariant(gg_InviteVariantID);
        	CCLOG("Room Invite Set VariantID: "+gg_InviteVariantID);
        	gg_InviteVariantID = 0;
        }
    	
       
        RoomConfig roomConfig = rtmConfigBuilder.build();
        // The result arrives in onRoomCreated, the same as for quick games.
        Games.RealTimeMultiplayer.create(mGoogleApiClient, roomConfig);
        // prevent screen from sleeping during handshake
        CCLOG("Room created, waiting for it to be ready...");
        gg_keepScreenOn();
    }
    
    /*
     * Room config with this activity as message and room status listener.
     */
    private RoomConfig.Builder gg_MakeBasicRoomConfigBuilder() {
        // builder(this) registers this activity as the RoomUpdateListener, and the chained calls
        // add it for messages and room status, so all room callbacks land in this class.
        return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
    }
	
	@Override    
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Only the request codes below have cases; GG_RC_UNUSE results are ignored.
        switch (requestCode) {
        case RC_SIGN_IN:
        	// Both flags are reset whatever the outcome, so a later failure can start a new
        	// resolution.
        	mSignInClicked = false;
        	mResolvingConnectionFailure = false;
        	// A resolved sign-in problem needs a fresh connect; any other result shows an error
        	// dialog and reports "SIGN_IN_FAILED".
        	if (responseCode == RESULT_OK) {
        		CCLOG("Resilution Connect");
	        	mGoogleApiClient.connect();
	        } else  {
	            // Bring up an error dialog to alert the user that sign-in
	            // failed.
	        	BaseGameUtils.showActivityResultError(this,requestCode,responseCode, R.string.signin_other_error);
	        	CCLOG("onSignInFailed");
	        	GG_Bridge("SIGN_IN_FAILED");	// ON SIGN-IN FALSE	
	        }            
            break;
        case GG_RC_SELECT_PLAYERS:
            // we got the result from the "select players" UI -- ready to create the room
            gg_HandleSelectPlayersResult(responseCode, intent);
            break;
        case GG_RC_INVITATION_INBOX:
            // we got the result from the "select invitation" UI (invitation
            // inbox). We're
            // ready to accept the selected invitation:
            gg_HandleInvitationInboxResult(responseCode, intent);
            break;
        case GG_RC_WAITING_ROOM:
            // we got the result from the "waiting room" UI.
            if (responseCode == Activity.RESULT_OK) {
                // ready to start playing
                CCLOG("Starting game (waiting room returned OK).");
                // OK from the waiting room leads to "MUL_START_GAME" being sent to native code.
                gg_startGame();
            }else if(responseCode == Activity.RESULT_CANCELED){
            	CCLOG("Starting game (waiting room returned CANCEL).");
                // End Game before start
                GG_Bridge("MUL_ABORT_WAIT");
                // Cancel, left-room and any other result all abort the same way: native code gets
                // "MUL_ABORT_WAIT" and the room is left, which later yields "MUL_END_GAME" from
                // onLeftRoom.
                gg_leaveRoom();
            }else if(responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM){
            	CCLOG("Starting game (waiting room returned LEFT ROOM).");
                // End Game before start
                GG_Bridge("MUL_ABORT_WAIT");
                gg_leaveRoom();
            }else{
            	CCLOG("Starting game (waiting room returned UNKNOW).");
                // End Game before start
                GG_Bridge("MUL_ABORT_WAIT");
                gg_leaveRoom();
            }
            break;
        }
    }
	
	/*
	 * CONNECTION SECTION
	 */
	 @Override
	 public void onConnected(Bundle connectionHint) {		
		 CCLOG("SignInSucceeded");
		 // Native code receives "SIGN_IN_SUCCEEDED" along with the short player name from
		 // gg_getPlayerName.
		 GG_Bridge("SIGN_IN_SUCCEEDED",gg_getPlayerName());
		 // Invitations are listened for only while connected; the listener is registered again on
		 // every connect.
		 Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
	 }
	 
	 @Override
	 public void onConnectionSuspended(int i) {
		 // Attempt to reconnect
		 CCLOG("onConnectionSuspended() called. Trying to reconnect.");
		 // Reconnects right away on each suspension.
		 mGoogleApiClient.connect();
	 }

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		Toast.makeText(this, "ApkModFun.com", 10).show();
		 
		// gg_app is set only after super.onCreate; handler messages that come in before this point
		// are dropped.
		super.onCreate(savedInstanceState);
		gg_app = this;
	    // Requests both the Plus login scope and the Games scope; the client is built here but
	    // connected in onStart.
	    mGoogleApiClient = new GoogleApiClient.Builder(this)
	    .addConnectionCallbacks(this)
	    .addOnConnectionFailedListener(this)
	    .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
        .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        
        CCLOG("LAYOUT");
        setContentView(R.layout.main);
        
        mGLSurfaceView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
        // Asks for an RGB 5-6-5 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLSurfaceView.setKeepScreenOn(true);
        
    	mAdView = (AdView) findViewById(R.id.adView);
 		mAdView.setVisibility(View.VISIBLE);
 		mAdView.setBackgroundColor(Color.BLACK);
 		// The second background call wins, leaving the banner area transparent.
 		mAdView.setBackgroundColor(Color.TRANSPARENT);
 		// Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Loads an ad right away; GG_HideAd and GG_ShowAd later toggle it.
	    mAdView.loadAd(adRequest);
	 }
	 
	 @Override
	 public void onConnectionFailed(ConnectionResult connectionResult) {
		 CCLOG("Connection failed");
		 // A failure while a resolution is already in progress is reported as "SIGN_IN_FAILED"
		 // without another attempt.
		 if (mResolvingConnectionFailure) {
	            // Already resolving
	            CCLOG("onConnectionFailed() ignoring connection failure; already resolving.");
	            CCLOG("onSignInFailed");
	            GG_Bridge("SIGN_IN_FAILED");	// ON SIGN-IN FALSE	
	            return;
	        }
		 // Resolution is tried only after GG_Sign_In has set mSignInClicked; a failure from the
		 // automatic connect in onStart is only logged. The return value is kept in
		 // mResolvingConnectionFailure until an RC_SIGN_IN result clears it.
		 if (mSignInClicked) {
	            // The user has already clicked 'sign-in' so we attempt to resolve all
	            // errors until the user is signed in, or they cancel.
	            mSignInClicked = false;
				mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
	                    connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
	       	}
	}
	
	@Override
	public void onStart() {
		CCLOG("ON START");
		// Connects on each start; if the client is still connected, native code is told again that
		// sign-in succeeded.
		if(mGoogleApiClient!=null){
			if(!mGoogleApiClient.isConnected()){
				CCLOG("Connect");
				mGoogleApiClient.connect();
			}else{// On Resume
				CCLOG("SignInSucceeded On Start");
				GG_Bridge("SIGN_IN_SUCCEEDED",gg_getPlayerName());
			}
			
		}
		gg_keepScreenOn();
		super.onStart();
	}
	@Override
	public void onStop() {
		CCLOG("ON STOP");
		
    	// Stopping the activity leaves any room, so a match does not continue in the background.
    	gg_leaveRoom();
    	gg_stopKeepingScreenOn();
        
    	// Disconnects only when connected; onStart connects again.
    	if (gg_isSignedIn()){
    		CCLOG("Disconnect");
        	mGoogleApiClient.disconnect();
		}
	  	super.onStop();
	}
	
	public boolean gg_isSignedIn() {
        // Counts as signed in only while the client exists and is connected.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    @Override
    public void onResume() {
    	
    	// The AdView follows the activity lifecycle: resumed after super.onResume, paused before
    	// super.onPause, and destroyed before super.onDestroy.
    	super.onResume();
    	
    	// Resume the AdView.
        if (mAdView != null) {
        	CCLOG("Ad Resumed");
        	mAdView.resume();
        }
        
    }

    @Override
    public void onPause() {
    	
    	if (mAdView != null) {
    		CCLOG("Ad Paused");
    		mAdView.pause();
    	}

        super.onPause();
    }   
    
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
        	CCLOG("Ad Destroy");
        	mAdView.destroy();
        }
        super.onDestroy();
    }
    
    public int GG_GetResourceID(String resName,String type)
    {
    	// Returns 0 when no resource of that name and type exists in this package.
    	return getResources().getIdentifier(resName, type, getPackageName());
    }
    
    // Looks up a string resource by its name
    public String GG_getStringValue(String resName)
    {
    	// Turns names sent from native code into leaderboard and achievement ids; e.g. "LB_MAIN"
    	// returns the value of the string resource named LB_MAIN.
    	return getString(GG_GetResourceID(resName, "string"));
    }
    
    /****
     * Call frequently in Utils UI
     */

    
    //show alert UI and don't disconnect
    public void gg_alert(String message) {
    	// Shows a simple dialog with the message, leaving any room connection as it is.
    	BaseGameUtils.makeSimpleDialog(this, message);
    }
    
    //show alert UI and don't disconnect
    public void gg_alert(String title,String message) {
    	BaseGameUtils.makeSimpleDialog(this,title,message);
    }

    //end current game and return to main screen
    void gg_endGame(boolean isConnectionHasCut) {
    	CCLOG("END GAME");
    	// true means the room connection was lost ("MUL_END_GAME_FORCED"); false means the room
    	// was left normally ("MUL_END_GAME").
    	GG_Bridge(isConnectionHasCut?"MUL_END_GAME_FORCED":"MUL_END_GAME");
    }
    
    //alert error then end current game and return to main screen
    void gg_showGameError() {
    	// Shows the game_problem string, then tells native code "MUL_ERROR"; the room is not left
    	// here.
    	gg_alert(getString(R.string.game_problem));
    	GG_Bridge("MUL_ERROR");
    	
    }
    
    //Start game
    void gg_startGame() {   	
    	CCLOG("START GAME");
    	// Called only from the waiting room's OK result.
    	GG_Bridge("MUL_START_GAME");
    }
	
}
