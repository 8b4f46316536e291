/*
 * Plays rounds by dragging over board cells on the real game: a path matching the target scores
 * its cells' colours, plus a bonus when fast; a wrong or abandoned path costs a point and shows a
 * hint; a crossing clears the path with a toast.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.elnovia.games.summatrix.gameobjects.IntegerBoard;
import com.elnovia.games.summatrix.levels.WorldLevel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PlayRoundTest extends GameTestBase {
    /**
     * The board keeps the path whose sum is the current target in tempPath; only its first
     * currentTempPathIndex entries are live.
     */
    int[] targetPath(IntegerBoard board) {
        return Arrays.copyOf(board.tempPath, board.currentTempPathIndex);
    }

    /**
     * A correct path scores the sum of its cells' colour values, looked up by row cell / 4 and
     * column cell % 4.
     */
    int colourScore(IntegerBoard board, int[] path) {
        int score = 0;
        for (int cell : path) score += board.getBoardColor(cell / 4, cell % 4);
        return score;
    }

    @Test
    public void aPathAddingUpToTheTargetScoresWithTheTimeBonusInsideFiveSeconds() {
        launch();
        GameScreen screen = play();
        assertEquals(GameScreen.GAME_RUNNING, screen.state);
        WorldLevel level = screen.world.levels[screen.world.levelIndex];
        IntegerBoard board = screen.world.intBoard;

        int[] path = targetPath(board);
        // The path is drawn at once, inside five seconds, so Settings.timeBonus is added.
        int expected = colourScore(board, path) + Settings.timeBonus;
        drawPath(path);
        assertEquals(expected, screen.world.lastScore);
        assertEquals(1, screen.world.levelsPassed);
        assertEquals(2, level.stage);
        assertEquals("" + board.resultSum, level.getCurrentItem());
        assertEquals(0, board.currentPathIndex);

        // With stateTime at 6 s the bonus window has passed, so only the colours add.
        screen.world.stateTime = 6;
        path = targetPath(board);
        expected += colourScore(board, path);
        drawPath(path);
        assertEquals(expected, screen.world.lastScore);
    }

    @Test
    public void aWrongPathCostsAPointNeverBelowZeroClearsThePathAndShowsTheHint() {
        launch();
        GameScreen screen = play();
        IntegerBoard board = screen.world.intBoard;
        int wrong = 0;
        while (board.getBoardValue(wrong / 4, wrong % 4) == board.resultSum) wrong++;

        drawPath(wrong);
        // The penalty would take the score below zero, so it stays at 0.
        assertEquals(0, screen.world.lastScore);
        assertEquals(0, board.currentPathIndex);
        assertEquals(game.getString(R.string.instructions),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        screen.world.lastScore = 3;
        float[] at = cell(wrong);
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Moving from the wrong cell to (160, 20), near the bottom edge of the screen, costs a
        // point: 3 becomes 2, and the second hint shows.
        touch(MotionEvent.ACTION_MOVE, 160, 20);
        frame(0.016f);
        assertEquals(2, screen.world.lastScore);
        assertEquals(game.getString(R.string.instructions2),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void crossingThePathOnStageOneClearsItAndShowsTheHintToast() {
        launch();
        GameScreen screen = play();
        // Cell 1 comes back after 5 and 4, not as the previous cell, so the stroke crosses itself
        // while the finger stays down.
        int[] cells = {0, 1, 5, 4, 1};
        for (int i = 0; i < cells.length; i++) {
            float[] at = cell(cells[i]);
            touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, at[0], at[1]);
        }
        frame(0.016f);
        assertEquals(0, screen.world.intBoard.currentPathIndex);
        // After the crossing is handled, crossedPath is cleared again.
        assertFalse(screen.world.intBoard.crossedPath);
        assertEquals(game.getString(R.string.instructions3), ShadowToast.getTextOfLatestToast());
    }
}
