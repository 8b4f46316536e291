/*
 * Abstract base for a game level bound to one World. It holds the stage counter and story and
 * completion flags, plus a reusable StringBuilder for drawing text. Subclasses implement board
 * generation and checking.
 */
package com.elnovia.games.summatrix.levels;

import com.elnovia.games.summatrix.World;

public abstract class WorldLevel {

    /**
     * Each STAGE array holds 16 digits listed in ascending order. The minimum rises from 0 in
     * STAGE_1 to 4 in STAGE_10. Subclasses shuffle these arrays in place, so their order changes
     * once a level has used them.
     */
    public final static Integer[] STAGE_1 = new Integer[]{0, 0, 1, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7, 8};
    public final static Integer[] STAGE_2 = new Integer[]{0, 1, 2, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6, 7, 8, 9};
    public final static Integer[] STAGE_3 = new Integer[]{0, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 8, 8, 9};
    public final static Integer[] STAGE_4 = new Integer[]{0, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 9, 9};
    public final static Integer[] STAGE_5 = new Integer[]{0, 1, 2, 3, 4, 4, 4, 5, 5, 5, 6, 6, 7, 8, 8, 9};
    public final static Integer[] STAGE_6 = new Integer[]{0, 1, 2, 3, 4, 5, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9};
    public final static Integer[] STAGE_7 = new Integer[]{2, 2, 3, 3, 4, 5, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9};
    public final static Integer[] STAGE_8 = new Integer[]{3, 3, 3, 4, 4, 5, 6, 6, 6, 7, 7, 8, 8, 9, 9, 9};
    public final static Integer[] STAGE_9 = new Integer[]{3, 4, 4, 5, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9};
    public final static Integer[] STAGE_10 = new Integer[]{4, 5, 6, 6, 7, 7, 7, 7, 8, 8, 8, 8, 9, 9, 9, 9};

    public final World world;
    /**
     * Subclasses reset this to 0 in generateLevel and increment it once per generated item.
     */
    public int stage = 0;
    public boolean hasStory = false;
    public boolean storyShowed = false;
    public boolean levelCompleted = false;

    /**
     * Cleared and refilled by each draw method instead of being reallocated.
     */
    StringBuilder sb;

    public WorldLevel(World world) {
        this.world = world;
        sb = new StringBuilder();
    }

    public abstract void drawSignText();
    /**
     * Defaults to drawing nothing, as do pauseBackground and playBackground.
     */
    public void drawStoryText() {};
    public abstract void generateLevel();
    public abstract boolean checkLevel();
    public abstract String generateNextItem();
    public abstract String getCurrentItem();
    public void pauseBackground() {};
    public void playBackground() {};
}
