/*
 * Drives the splash frame by frame through onDrawFrame and checks that its four loading steps
 * finish one after another, then that the menu appears with default settings, loaded assets and a
 * high score of zero.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LaunchTest extends GameTestBase {
    @Test
    public void splashLoadsEverythingStepsItsBarAndShowsTheMenu() throws InterruptedException {
        createGame();
        SplashScreen splash = (SplashScreen) game.getCurrentScreen();
        List<Integer> bar = new ArrayList<>();
        for (int i = 0; i < 200 && game.getCurrentScreen() == splash; i++) {
            int steps = (splash.step1 ? 1 : 0) + (splash.step2 ? 1 : 0) + (splash.step3 ? 1 : 0) + (splash.step4 ? 1 : 0);
            // Records a count only when it changes, so the list is the sequence of distinct
            // progress values; 0 through 4 means no step is skipped.
            if (bar.isEmpty() || bar.get(bar.size() - 1) != steps) bar.add(steps);
            game.onDrawFrame(gl);
            Thread.sleep(20);
        }
        assertEquals(List.of(0, 1, 2, 3, 4), bar);
        assertEquals(MainMenuScreen.class, game.getCurrentScreen().getClass());
        assertEquals("ON", Settings.db.loadGameSetting("SOUND"));
        assertEquals("0", Settings.db.loadGameSetting("LEVEL"));
        assertNotNull(Assets.objectsAtlas);
        assertNotNull(Assets.courierNewFont);
        assertNotNull(Assets.dtmfTones[9]);
        assertEquals(0, game.getSharedPreferences(SumMatrixGame.APP_PACKAGE_NAME, Context.MODE_PRIVATE).getInt("highscore", -1));
    }
}
