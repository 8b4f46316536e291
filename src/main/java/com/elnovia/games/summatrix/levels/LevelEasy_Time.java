/*
 * Runs a timed sum-path level on a 4 by 4 board. generateLevel resets the clock and builds the
 * board, then hands off to generateNextItem for each round. That method increments the stage and
 * uses its band to choose a value array, a clock reset and a target range, after which it shuffles
 * the cell colours and re-enables input. checkLevel passes when the path sum equals resultSum, and
 * the target text is cached for getCurrentItem.
 */
package com.elnovia.games.summatrix.levels;

import com.elnovia.games.summatrix.Assets;
import com.elnovia.games.summatrix.World;
import com.elnovia.games.summatrix.gameobjects.IntegerBoard;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Holds an inherited stage counter that goes up once per round, and its bands move through the
 * STAGE_1 to STAGE_10 value sets sooner than in the CopyOf variant.
 */
public class LevelEasy_Time extends WorldLevel {
    /**
     * A single generator shared by all instances of the class.
     */
    public static final Random rand = new Random();
    /**
     * Empty until generateNextItem first runs, after which it holds the current target as a
     * string.
     */
    public String currentItem = "";

    /**
     * Story flags are cleared so that this level runs with no story dialogue.
     */
    public LevelEasy_Time(World world) {
        super(world);
        hasStory = false;
        storyShowed = false;
    }

    @Override
    public void drawStoryText() {
        sb.setLength(0);
        sb.append("....");

        // Game Story dialogue text
        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.5f);
        // The padding on the shared font is raised just for this block and set back to 7 once
        // end() has been called.
        Assets.courierNewFont.fontPadY = 12;
        Assets.courierNewFont.drawCentered(sb, 32, 340, 288);
        Assets.courierNewFont.end();
        Assets.courierNewFont.fontPadY = 7;
    }

    @Override
    public void generateLevel() {
        world.backgroundAtlas = Assets.loadMenuPuzzleSumAtlas(world.glGame);
        world.backgroundScreen = Assets.background;
        world.roundClock.reset();
        world.roundClock.start();
        world.timeMode = true;
        // The board must exist before generateNextItem runs, because that call writes straight
        // into world.intBoard.
        world.intBoard = new IntegerBoard(4, 4, 0.19f, 11.55f, 9.6f, 9.6f);
        // Setting stage to 0 means the increment in generateNextItem brings the first round to
        // stage 1.
        stage = 0;
        levelCompleted = false;
        generateNextItem();
    }

    @Override
    public boolean checkLevel() {
        // True only when the sum along the player's path equals the target set for this round.
        return world.intBoard.getPathIntegerSum() == world.intBoard.resultSum;
    }

    @Override
    public String generateNextItem() {
        // Incrementing first means stages run from 1 upward, and anything after 80 uses the
        // default case.
        stage++;
        world.stateTime = 0;
        // For example, stage 1 calls nextInt(5) + 3, which gives 3 to 7, stage 45 calls nextInt(4)
        // + 6, which gives 6 to 9, and stage 81 or later calls nextInt(5) + 8, which gives 8 to
        // 12.
        switch (stage) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // When the array holds objects, Arrays.asList writes the shuffle back into it, so
                // setIntegerBoard gets the reordered values.
                Collections.shuffle(Arrays.asList(STAGE_1));
                world.intBoard.setIntegerBoard(STAGE_1);
                world.roundClock.reset(30, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 3);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                Collections.shuffle(Arrays.asList(STAGE_2));
                world.intBoard.setIntegerBoard(STAGE_2);
                // The clock reset falls from 30 to 25 at stage 6, to 20 at stage 24 and to 15 at
                // stage 73.
                world.roundClock.reset(25, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 3);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                Collections.shuffle(Arrays.asList(STAGE_3));
                world.intBoard.setIntegerBoard(STAGE_3);
                world.roundClock.reset(25, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 4);
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                Collections.shuffle(Arrays.asList(STAGE_3));
                world.intBoard.setIntegerBoard(STAGE_3);
                world.roundClock.reset(25, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 4);
                break;
            case 21:
            case 22:
            case 23:
                Collections.shuffle(Arrays.asList(STAGE_4));
                world.intBoard.setIntegerBoard(STAGE_4);
                world.roundClock.reset(25, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 4);
                break;
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                Collections.shuffle(Arrays.asList(STAGE_4));
                world.intBoard.setIntegerBoard(STAGE_4);
                world.roundClock.reset(20, 0);
                // In this band the range narrows to nextInt(4) + 5, which is 5 to 8, as the clock
                // drops to 20.
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 5);
                break;
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                Collections.shuffle(Arrays.asList(STAGE_5));
                world.intBoard.setIntegerBoard(STAGE_5);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 5);
                break;
            case 36:
            case 37:
            case 38:
            case 39:
                Collections.shuffle(Arrays.asList(STAGE_5));
                world.intBoard.setIntegerBoard(STAGE_5);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 5);
                break;
            case 40:
            case 41:
            case 42:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 5);
                break;
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 6);
                break;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 6);
                break;
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
                Collections.shuffle(Arrays.asList(STAGE_7));
                world.intBoard.setIntegerBoard(STAGE_7);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 6);
                break;
            case 62:
            case 63:
            case 64:
                Collections.shuffle(Arrays.asList(STAGE_7));
                world.intBoard.setIntegerBoard(STAGE_7);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 7);
                break;
            case 65:
            case 66:
            case 67:
                Collections.shuffle(Arrays.asList(STAGE_8));
                world.intBoard.setIntegerBoard(STAGE_8);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 7);
                break;
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                Collections.shuffle(Arrays.asList(STAGE_8));
                world.intBoard.setIntegerBoard(STAGE_8);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 8);
                break;
            case 73:
            case 74:
            case 75:
                Collections.shuffle(Arrays.asList(STAGE_9));
                world.intBoard.setIntegerBoard(STAGE_9);
                world.roundClock.reset(15, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 8);
                break;
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                Collections.shuffle(Arrays.asList(STAGE_9));
                world.intBoard.setIntegerBoard(STAGE_9);
                world.roundClock.reset(15, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 8);
                break;
            // Stage 81 and beyond land here and use STAGE_10 with the range 8 to 12.
            default:
                Collections.shuffle(Arrays.asList(STAGE_10));
                world.intBoard.setIntegerBoard(STAGE_10);
                world.roundClock.reset(15, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 8);
                break;

        }

        // Sixteen colour codes for the sixteen cells, eleven of them 1 and five of them 2.
        Integer[] layout = new Integer[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2 };
        // The shuffle reorders the layout array in place, which places the 2s at random cells each
        // round.
        Collections.shuffle(Arrays.asList(layout));
        world.intBoard.setIntegerBoardColors(layout);

        // The previous path is cleared first so that the new target is checked only against the
        // new selection.
        world.intBoard.resetPath();
        world.intBoard.enable();
        // The cached string matches the return value, so getCurrentItem and the caller see the
        // same target.
        currentItem = "" + world.intBoard.resultSum;
        return "" + world.intBoard.resultSum;
    }

    @Override
    public void drawSignText() {

    }

    @Override
    public String getCurrentItem() {
        // Returns an empty string until the first round has been generated.
        return currentItem;
    }

    @Override
    public void pauseBackground() {
    }

    @Override
    public void playBackground() {
    }
}
