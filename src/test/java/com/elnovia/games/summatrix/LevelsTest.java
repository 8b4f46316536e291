/*
 * Checks that the stored LEVEL setting selects the level class, and that every level's generated
 * target is the sum of a real path of distinct adjacent cells, with the round time dropping at
 * fixed stages.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnovia.games.summatrix.gameobjects.IntegerBoard;
import com.elnovia.games.summatrix.levels.CopyOfLevelEasy_Time;
import com.elnovia.games.summatrix.levels.LevelEasy_Time;
import com.elnovia.games.summatrix.levels.LevelHard_Time;
import com.elnovia.games.summatrix.levels.LevelMedium_Time;
import com.elnovia.games.summatrix.levels.WorldLevel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LevelsTest extends GameTestBase {
    @Test
    public void theStoredLevelPicksEasyMediumOrHard() {
        Class<?>[] expected = {LevelEasy_Time.class, LevelMedium_Time.class, LevelHard_Time.class};
        // Each pass writes LEVEL to the database before launching, so the new activity reads it;
        // destroy() ends that activity before the next pass.
        for (int level = 2; level >= 0; level--) {
            new SumMatrixDBHelper(RuntimeEnvironment.getApplication()).updateGameSetting("LEVEL", "" + level);
            launch();
            World world = play().world;
            assertEquals(expected[level], world.levels[world.levelIndex].getClass());
            controller.pause().stop().destroy();
        }
    }

    /** Round time by stage, for every stage at which it changes. */
    Map<Integer, Float> playStages(WorldLevel level, World world) {
        level.generateLevel();
        Map<Integer, Float> times = new TreeMap<>();
        // -1 matches no round time, so stage 1 is always recorded.
        float time = -1;
        for (int stage = 1; stage <= 100; stage++) {
            assertEquals(stage, level.stage);
            IntegerBoard board = world.intBoard;
            Set<Integer> cells = new HashSet<>();
            int sum = 0;
            for (int i = 0; i < board.currentTempPathIndex; i++) {
                int cell = board.tempPath[i];
                // No cell may repeat, because HashSet.add returns false on a duplicate.
                assertTrue(cells.add(cell));
                if (i > 0) {
                    int previous = board.tempPath[i - 1];
                    // Consecutive cells differ by at most one row and one column, diagonals
                    // included: from cell 5 (row 1, column 1) the next cell may be 0, 1, 2, 4, 6,
                    // 8, 9 or 10.
                    assertTrue(Math.abs(cell / 4 - previous / 4) <= 1 && Math.abs(cell % 4 - previous % 4) <= 1);
                }
                sum += board.getBoardValue(cell / 4, cell % 4);
            }
            assertEquals(board.resultSum, sum);
            assertEquals("" + sum, level.getCurrentItem());
            if (world.roundClock.endTime != time) times.put(stage, time = world.roundClock.endTime);
            level.generateNextItem();
        }
        return times;
    }

    @Test
    public void eachLevelsTargetIsTheSumOfARealPathAndTheStageSetsTheRoundsTime() {
        launch();
        World world = new World(null, game);
        // The easy level gives 30 s from stage 1, 25 s from stage 6, 20 s from stage 24 and 15 s
        // from stage 73, while the medium level stays at 20 s throughout.
        assertEquals(Map.of(1, 30f, 6, 25f, 24, 20f, 73, 15f), playStages(new LevelEasy_Time(world), world));
        assertEquals(Map.of(1, 30f, 16, 25f, 31, 20f, 86, 15f), playStages(new CopyOfLevelEasy_Time(world), world));
        assertEquals(Map.of(1, 20f), playStages(new LevelMedium_Time(world), world));
        assertEquals(Map.of(1, 20f, 26, 15f), playStages(new LevelHard_Time(world), world));
    }
}
