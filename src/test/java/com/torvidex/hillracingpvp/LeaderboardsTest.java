/*
 * Checks that the leaderboard and achievement commands reach the Games class with the ids that the
 * game's names map to, and that nothing happens once signed out. The Games class records scores
 * and unlocks in static collections and returns intents whose action names the screen, so the
 * tests assert on those.
 */
package com.torvidex.hillracingpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardsTest extends GameTestBase {
    @Test
    public void screensOpenForTheResolvedIds() {
        inbox("LEADERS", "leaderboard_best_distance", "", "");
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A single leaderboard opens for a result with request code 10000.
        assertEquals(10000, started.requestCode);
        // The name "leaderboard_best_distance" is replaced by the id it maps to before it reaches
        // the screen.
        assertEquals("LEADERBOARD_ID_PLACEHOLDER", started.intent.getStringExtra("leaderboard_id"));
        // With an empty name the all-leaderboards screen opens instead.
        inbox("LEADERS", "", "", "");
        assertEquals("games.ALL_LEADERBOARDS", nextStarted().getAction());
        inbox("ARCHIEVES", "", "", "");
        assertEquals("games.ACHIEVEMENTS", nextStarted().getAction());
    }

    @Test
    public void scoreAndUnlockReachTheResolvedIds() {
        inbox("SUBMIT_SCORE", "leaderboard_best_distance", "1200", "");
        inbox("UNLOCK_ARCH", "achievement_first_race", "", "");
        // The score arrives as text and is stored as the long 1200 under the mapped id.
        assertEquals(Collections.singletonMap("LEADERBOARD_ID_PLACEHOLDER", 1200L), Games.Leaderboards.scores);
        assertEquals(Collections.singleton("ACHIEVEMENT_ID_PLACEHOLDER"), Games.Achievements.unlocked);
    }

    @Test
    public void signedOutNothingStartsOrIsSent() throws Exception {
        inbox("SIGN_OUT", "", "", "");
        // Drops the SIGNED_OUT event, so the final check sees only what the four later commands
        // printed.
        events();
        inbox("LEADERS", "leaderboard_best_distance", "", "");
        inbox("ARCHIEVES", "", "", "");
        inbox("SUBMIT_SCORE", "leaderboard_best_distance", "1200", "");
        inbox("UNLOCK_ARCH", "achievement_first_race", "", "");
        assertNull(nextStarted());
        assertTrue(Games.Leaderboards.scores.isEmpty() && Games.Achievements.unlocked.isEmpty());
        // Signed out, the commands also print no event back to the game.
        assertEquals(Collections.emptyList(), events());
    }
}
