/*
 * Plays rounds to the end of the clock on the real game to check game over, the high score kept in
 * shared preferences, the way back to the menu and the alarm flags of the last seconds.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameOverTest extends GameTestBase {
    @Test
    public void pastTheRoundsTimeTheGameIsOverAndOnlyABeatenHighscoreIsKept() {
        launch();
        SharedPreferences prefs = game.getSharedPreferences(SumMatrixGame.APP_PACKAGE_NAME, 0);
        prefs.edit().putInt("highscore", 5).apply();
        GameScreen screen = play();
        screen.world.lastScore = 3;
        // The first round lasts 30 s: at 29.9 s it still runs, and after 0.2 s more it is over.
        frame(29.9f);
        assertEquals(GameScreen.GAME_RUNNING, screen.state);
        frame(0.2f);
        assertEquals(GameScreen.GAME_OVER, screen.state);
        assertEquals(World.WORLD_STATE_GAME_OVER, screen.world.state);
        // A final score of 3 does not beat the stored 5, so 5 stays; later a score of 9 replaces
        // it.
        assertEquals(5, prefs.getInt("highscore", 0));

        // A tap at (160, 118) on the game-over screen returns to the menu, which then shows a
        // dialog.
        tap(160, 118);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen = play();
        screen.world.lastScore = 9;
        frame(31);
        assertEquals(9, prefs.getInt("highscore", 0));
        back();
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void theLastSecondsRaiseOneAlarmAFlagASecond() {
        launch();
        World world = play().world;
        frame(24.4f);
        assertFalse(world.playAlarm);
        // The first flag rises between 24.4 s and 24.6 s, and each later second adds the next one,
        // up to alarm5 at 28.6 s while the round is still running.
        frame(0.2f);
        assertTrue(world.playAlarm && world.alarm1 && !world.alarm2);
        frame(1);
        assertTrue(world.alarm2 && !world.alarm3);
        frame(1);
        frame(1);
        assertTrue(world.alarm4 && !world.alarm5);
        frame(1);
        assertTrue(world.alarm5);
        assertEquals(World.WORLD_STATE_RUNNING, world.state);
    }
}
