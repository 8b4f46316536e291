/*
 * Simulates losing and recreating the GL surface in the middle of a round: the game reloads its
 * assets through the splash and comes back to the same round, still paused.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elnovia.games.framework.Sound;

import org.junit.Test;

public class BackgroundTest extends GameTestBase {
    @Test
    public void aNewSurfaceReloadsThroughTheSplashAndReturnsToTheGamePaused() {
        launch();
        GameScreen screen = play();
        Sound click = Assets.clickSound;
        controller.pause().stop();
        assertEquals(GameScreen.GAME_PAUSED, screen.state);

        controller.restart().resume();
        // A fresh surface restarts loading, so the splash replaces the game screen and the click
        // sound becomes a new object.
        game.onSurfaceCreated(gl, null);
        assertTrue(game.getCurrentScreen() instanceof SplashScreen);
        runUntil(GameScreen.class);
        assertSame(screen, game.getCurrentScreen());
        assertEquals(GameScreen.GAME_PAUSED, screen.state);
        assertNotSame(click, Assets.clickSound);
    }
}
