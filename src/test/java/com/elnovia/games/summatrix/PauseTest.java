/*
 * Checks how a running round pauses and resumes: the top strip and the back key toggle pause, and
 * the pause menu flips sound, restarts the round and quits to the menu.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends GameTestBase {
    @Test
    public void theTopStripAndBackPauseAndResumeStripAndBackResume() {
        launch();
        GameScreen screen = play();
        // A tap near the top of the screen, at y 450 of 480, pauses; in the pause menu, (160, 293)
        // resumes.
        tap(160, 450);
        assertEquals(GameScreen.GAME_PAUSED, screen.state);
        assertEquals(World.WORLD_STATE_PAUSED, screen.world.state);
        tap(160, 293);
        assertEquals(GameScreen.GAME_RUNNING, screen.state);
        back();
        assertEquals(GameScreen.GAME_PAUSED, screen.state);
        tap(160, 450);
        assertEquals(GameScreen.GAME_RUNNING, screen.state);
        // Back pauses a running round and resumes a paused one, so after two presses the round is
        // running again.
        back();
        back();
        assertEquals(GameScreen.GAME_RUNNING, screen.state);
        assertEquals(World.WORLD_STATE_RUNNING, screen.world.state);
    }

    @Test
    public void thePauseMenuFlipsSoundRestartsAndQuits() {
        launch();
        GameScreen screen = play();
        back();
        tap(160, 193);
        assertEquals(false, Settings.soundEnabled);
        tap(160, 193);
        assertEquals(true, Settings.soundEnabled);

        screen.world.lastScore = 4;
        Object board = screen.world.intBoard;
        // Restart returns to the ready state with a score of 0 and a new board object.
        tap(160, 243);
        assertEquals(GameScreen.GAME_READY, screen.state);
        assertEquals(0, screen.world.lastScore);
        assertNotEquals(board, screen.world.intBoard);

        tap(160, 145);
        back();
        tap(160, 143);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void backOnTheReadyScreenGoesToTheMenu() {
        launch();
        // From the ready screen reached through Play, back goes to the menu rather than pausing.
        tap(160, 293);
        assertEquals(GameScreen.GAME_READY, SumMatrixGame.gameScreen.state);
        back();
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }
}
