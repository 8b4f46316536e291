package com.elnovia.games.stubs;

import com.elnovia.games.framework.Screen;
import com.elnovia.games.summatrix.MainMenuScreen;
import com.elnovia.games.summatrix.SumMatrixGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's start: builds SumMatrixGame in Robolectric, creates its surface with the
 * GL10 stand-in and runs frames with real elapsed time until the main menu shows, printing each
 * screen it switches to. Run by hand (see README); mvn test's own run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws InterruptedException {
        SumMatrixGame game = Robolectric.buildActivity(SumMatrixGame.class).setup().get();
        GL10 gl = NoGL.create();
        game.onSurfaceCreated(gl, null);
        game.onSurfaceChanged(gl, 320, 480);
        Screen shown = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(shown instanceof MainMenuScreen) && System.currentTimeMillis() < end) {
            game.onDrawFrame(gl);
            ShadowLooper.idleMainLooper();
            if (game.getCurrentScreen() != shown) {
                shown = game.getCurrentScreen();
                System.out.println("Screen: " + shown.getClass().getSimpleName());
            }
            Thread.sleep(16);
        }
        if (!(shown instanceof MainMenuScreen)) throw new AssertionError("The main menu never showed");
    }
}
