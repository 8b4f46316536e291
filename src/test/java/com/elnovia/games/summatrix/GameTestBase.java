package com.elnovia.games.summatrix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elnovia.games.stubs.NoGL;
import com.elnovia.games.summatrix.gameobjects.IntegerBoard;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the real SumMatrixGame with the GL10 stand-in: frames as GLGame runs them, touches in the
 * screens' 320 x 480 camera units (y up) and keys through the game's view.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected final GL10 gl = NoGL.create();
    protected ActivityController<SumMatrixGame> controller;
    protected SumMatrixGame game;

    /** Starts the activity and creates its surface, which shows the splash. */
    protected void createGame() {
        controller = Robolectric.buildActivity(SumMatrixGame.class).setup();
        game = controller.get();
        game.onSurfaceCreated(gl, null);
    }

    protected void launch() {
        createGame();
        runUntil(MainMenuScreen.class);
    }

    protected void runUntil(Class<?> screen) {
        for (int i = 0; i < 20 && !screen.isInstance(game.getCurrentScreen()); i++) frame(0.15f);
        assertTrue(game.getCurrentScreen().toString(), screen.isInstance(game.getCurrentScreen()));
    }

    protected void frame(float deltaTime) {
        game.getCurrentScreen().update(deltaTime);
        game.getCurrentScreen().present(deltaTime);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected View view() {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected void touch(int action, float x, float y) {
        View view = view();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x / 320 * view.getWidth(),
                (1 - y / 480) * view.getHeight(), 0));
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame(0.016f);
    }

    protected void back() {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame(0.016f);
    }

    /** From the menu through Play and Start into a running round. */
    protected GameScreen play() {
        tap(160, 293);
        tap(160, 145);
        return SumMatrixGame.gameScreen;
    }

    /** Draws a path over the given cells of the board in one stroke and lifts the finger. */
    protected void drawPath(int... cells) {
        for (int i = 0; i < cells.length; i++) {
            float[] at = cell(cells[i]);
            touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, at[0], at[1]);
        }
        float[] last = cell(cells[cells.length - 1]);
        touch(MotionEvent.ACTION_UP, last[0], last[1]);
        frame(0.016f);
    }

    /** The centre of a board cell (row * 4 + column) in camera units. */
    protected float[] cell(int index) {
        IntegerBoard board = SumMatrixGame.gameScreen.world.intBoard;
        float width = board.getSquareWidth();
        return new float[]{(board.position.x + index % 4 * width + width / 2) * 32,
                (board.position.y - index / 4 * width - width / 2) * 32};
    }
}
