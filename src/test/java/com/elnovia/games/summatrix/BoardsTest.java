/*
 * Exercises the board objects and the clock directly, without running the game: path building and
 * crossing on IntegerBoard, value collection on FloatBoard and StringBoard, RoundClock counting
 * and World's minute-second formatting.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnovia.games.summatrix.gameobjects.FloatBoard;
import com.elnovia.games.summatrix.gameobjects.IntegerBoard;
import com.elnovia.games.summatrix.gameobjects.RoundClock;
import com.elnovia.games.summatrix.gameobjects.StringBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoardsTest {
    /** A 4 x 4 board of unit cells, top-left corner at (0, 4); cell index row * 4 + column. */
    final IntegerBoard board = new IntegerBoard(new int[][]{{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 1, 2, 3}, {4, 5, 6, 7}}, 0, 4, 4, 4);

    /**
     * Touches the centre of a cell: cell 5 is column 1, row 1, so x = 1.5 and y = 3.5 - 1 = 2.5,
     * since rows run down from the top edge at y 4.
     */
    void touch(int cell) {
        board.touchBoard(cell % 4 + 0.5f, 3.5f - cell / 4, true);
    }

    int[] path() {
        return Arrays.copyOf(board.path, board.currentPathIndex);
    }

    @Test
    public void integerBoardPathRules() {
        touch(0);
        touch(0);
        touch(1);
        assertArrayEquals(new int[]{0, 1}, path());
        // Touching the cell just before the last one steps back, so [0, 1] becomes [0].
        touch(0);
        assertArrayEquals(new int[]{0}, path());
        touch(1);
        touch(5);
        touch(4);
        // The values at cells 0, 1, 5 and 4 are 1, 2, 6 and 5, so the sum is 14.
        assertEquals(1 + 2 + 6 + 5, board.getPathIntegerSum());
        board.setBoardColor(2, 1, 1);
        assertEquals(5, board.getPathScore());
        assertEquals(1, board.getColoredCells());

        // (0.05, 2.95) is column 0, row 1, which is cell 4, already the last cell of the path, so
        // nothing changes.
        board.touchBoard(0.05f, 2.95f, true);
        assertArrayEquals(new int[]{0, 1, 5, 4}, path());
        // Cell 1 is on the path but is not the previous cell, so this is a crossing: the path is
        // cleared and crossedPath is set.
        touch(1);
        assertArrayEquals(new int[0], path());
        assertTrue(board.crossedPath);

        touch(0);
        // x 4.5 lies right of the 4-wide board, and the touch clears the one-cell path.
        board.touchBoard(4.5f, 3.5f, true);
        assertArrayEquals(new int[0], path());
        board.disable();
        touch(0);
        assertArrayEquals(new int[0], path());

        // Cells here are one unit wide and two tall; y 3 is 5 below the top edge at 8, giving row
        // 2, and x 0.5 gives column 0, so the cell is 8.
        IntegerBoard tall = new IntegerBoard(4, 4, 0, 8, 4, 8);
        tall.touchBoard(0.5f, 3, true);
        assertArrayEquals(new int[]{8}, Arrays.copyOf(tall.path, tall.currentPathIndex));
    }

    @Test
    public void floatAndStringBoardsFollowThePathAndACrossingDisablesThem() {
        FloatBoard floats = new FloatBoard(new float[][]{{0.5f, 1}, {2, 4}}, 0, 0, 2, 2);
        StringBoard strings = new StringBoard(new String[][]{{"a", "b"}, {"c", "d"}}, 0, 0, 2, 2);
        // On these boards the row index grows with y, so the cells visited are a, b, d, c; the
        // fifth touch returns to the first cell, a crossing that deactivates both boards while the
        // collected values stay.
        float[][] cells = {{0.5f, 0.5f}, {1.5f, 0.5f}, {1.5f, 1.5f}, {0.5f, 1.5f}, {0.5f, 0.5f}};
        for (float[] at : cells) {
            floats.touchBoard(at[0], at[1]);
            strings.touchBoard(at[0], at[1]);
        }
        assertEquals(7.5f, floats.getPathFloatSum(), 0);
        assertEquals("abdc", strings.getPathString());
        assertFalse(floats.active);
        assertFalse(strings.active);
    }

    @Test
    public void roundClockCountsOnlyWhileStartedAndActive() {
        // The clock starts at 2 and counts only after start(), and not while it is disabled or
        // stopped; reset() takes it back to 2.
        RoundClock clock = new RoundClock(0, 0, 60, 2);
        clock.update(1);
        assertEquals(2, clock.currentTime, 0);
        clock.start();
        clock.update(1);
        assertEquals(3, clock.currentTime, 0);
        clock.disable();
        clock.update(1);
        clock.enable();
        clock.stop();
        clock.update(1);
        assertEquals(3, clock.currentTime, 0);
        clock.reset();
        assertEquals(2, clock.currentTime, 0);
    }

    @Test
    public void formatIntoMinutesAndSecondsDropsHours() {
        World world = new World(null, null);
        assertEquals("00:07", world.formatIntoMMSS(7));
        assertEquals("10:00", world.formatIntoMMSS(600));
        // 3725 s is 1 h 2 min 5 s; the hour is dropped, giving 02:05.
        assertEquals("02:05", world.formatIntoMMSS(3725));
    }
}
