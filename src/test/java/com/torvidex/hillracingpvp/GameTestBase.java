/*
 * Base for the Robolectric tests. Before each test it tees System.out into a list, empties the
 * static records of the Games class, adds a Google account and starts GGAndroidBase from its
 * launcher intent. Tests then drive the game with inbox(), which calls the static entry point the
 * game's C++ uses and drains the main looper. They read the results with events(), which lets the
 * GL thread catch up and returns only the "GGCpp" lines printed since the last call. The Games
 * records are static and outlive a test, so clearing them at each launch keeps one test's scores,
 * unlocks or rooms out of the next.
 */
package com.torvidex.hillracingpvp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.games.Games;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the activity as Android does and reads what the stand-in game prints. */
public abstract class GameTestBase {
    /**
     * The real stdout, kept so the tee can echo through it and restoreConsole can put it back.
     */
    private final PrintStream console = System.out;
    /**
     * Synchronized because lines can be printed from threads other than the test's, such as the GL
     * thread that events() waits for.
     */
    private final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    ActivityController<GGAndroidBase> controller;
    GGAndroidBase activity;

    @Before
    public void launch() {
        // Only println(String) is captured; text written with other print methods is echoed but
        // never reaches events().
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                printed.add(line);
                super.println(line);
            }
        });
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.scores.clear();
        Games.Invitations.pending.clear();
        Games.RealTimeMultiplayer.configs.clear();
        Games.RealTimeMultiplayer.sent.clear();
        // The account must exist before launch, or the sign-in at start would fail instead of
        // succeeding.
        addGoogleAccount();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the launcher activity through the manifest rather than by class name; if no
        // launcher entry exists, get(0) throws and every test fails at setup.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() runs create, start, postCreate, resume and visible, so each test begins with a
        // resumed, shown activity.
        controller = Robolectric.buildActivity(GGAndroidBase.class, launcher).setup();
        activity = controller.get();
    }

    @After
    public void restoreConsole() {
        // Without this, later tests would keep printing into this test's list.
        System.setOut(console);
    }

    /** The device's Google account, which the stand-in client signs in with. */
    static void addGoogleAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("racer@example.org", "com.google"));
    }

    /** Sends a command as the game's C++ does. */
    void inbox(String cmd, String msg, String msg1, String msg2) {
        GGAndroidBase.GG_JAVA_INBOX(cmd, msg, msg1, msg2);
        // Runs everything posted to the main thread so far, including the answers GoogleApiClient
        // and Games post, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An event as the stand-in game prints it. */
    static String event(String cmd, String val1, String val2) {
        return "GGCppInbox(\"" + cmd + "\", \"" + val1 + "\", \"" + val2 + "\")";
    }

    /** The events that the stand-in game received since the last call. */
    List<String> events() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch glThread = new CountDownLatch(1);
        // Because the GL thread runs its queue in order, the countdown runs only after work queued
        // before it, so that work's prints are in the list. After 10 seconds the wait just ends,
        // and the test goes on with what it has.
        activity.runOnGLThread(glThread::countDown);
        glThread.await(10, TimeUnit.SECONDS);
        List<String> events = new ArrayList<>();
        for (String line : printed)
            if (line.startsWith("GGCpp"))
                events.add(line);
        // Clearing here means the next call sees only newer lines; lines not starting with "GGCpp"
        // are dropped unread.
        printed.clear();
        return events;
    }

    Intent nextStarted() {
        // Each call takes one started intent off Robolectric's list and gives null once none are
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
