/*
 * Runs a timed sum-path level on a 4 by 4 board. generateLevel sets up the background, clock and
 * board, then calls generateNextItem, which advances a stage counter and refills the board for
 * that round. Each stage band picks a value set, a clock reset and a range for the random target,
 * and later bands mostly give shorter clocks and larger ranges. checkLevel compares the player's
 * path sum with the board's resultSum. The target is also cached as a string for getCurrentItem.
 */
package com.elnovia.games.summatrix.levels;

import com.elnovia.games.summatrix.Assets;
import com.elnovia.games.summatrix.World;
import com.elnovia.games.summatrix.gameobjects.IntegerBoard;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * A timed level that holds a stage counter, inherited from WorldLevel, and advances it one round
 * at a time through generateNextItem.
 */
public class CopyOfLevelEasy_Time extends WorldLevel {
    /**
     * Static, so every instance of this level draws its random numbers from the same generator.
     */
    public static final Random rand = new Random();
    /**
     * Stays empty until the first generateNextItem call, then holds the latest resultSum as text.
     */
    public String currentItem = "";

    /**
     * Turns the inherited story flags off, so this level starts with no story and none marked as
     * shown.
     */
    public CopyOfLevelEasy_Time(World world) {
        super(world);
        hasStory = false;
        storyShowed = false;
    }

    @Override
    public void drawSignText() {
        sb.setLength(0);
        // The leading newline pushes the sign line down by one row inside the centred text block.
        sb.append("\n" + "Start your journey");

        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.4f);
        // fontPadY is a field on the shared font, so it is set only for this draw and set back to
        // 7 after end().
        Assets.courierNewFont.fontPadY = 12;
        Assets.courierNewFont.drawCentered(sb, 22, 340, 298);
        Assets.courierNewFont.end();
        Assets.courierNewFont.fontPadY = 7;
    }

    @Override
    public void drawStoryText() {
        sb.setLength(0);
        // The story text is a fixed placeholder, and with hasStory false the story is not flagged
        // as present.
        sb.append("....");

        // Game Story dialogue text
        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.5f);
        Assets.courierNewFont.fontPadY = 12;
        Assets.courierNewFont.drawCentered(sb, 32, 340, 288);
        Assets.courierNewFont.end();
        Assets.courierNewFont.fontPadY = 7;
    }

    @Override
    public void generateLevel() {
        // The board has to be built before generateNextItem at the end, because that call fills
        // world.intBoard and would fail on an older or missing board.
        world.backgroundAtlas = Assets.loadMenuPuzzleSumAtlas(world.glGame);
        world.backgroundScreen = Assets.background;
        // The round clock is reset and started once here, and each round after that calls
        // reset(seconds-like, 0) again in generateNextItem.
        world.roundClock.reset();
        world.roundClock.start();
        // timeMode tells the world to play this level against the clock.
        world.timeMode = true;
        world.intBoard = new IntegerBoard(4, 4, 0.19f, 11.55f, 9.6f, 9.6f);
        // stage goes back to 0 because generateNextItem increments it first, so the first round
        // runs case 1.
        stage = 0;
        levelCompleted = false;
        generateNextItem();
    }

    @Override
    public boolean checkLevel() {
        // A round is solved only when the selected path adds up exactly to the target that
        // generateRandomPathSum set.
        return world.intBoard.getPathIntegerSum() == world.intBoard.resultSum;
    }

    @Override
    public String generateNextItem() {
        // Increments before the switch, so stage values start at 1 and any value past the last
        // listed case falls through to default.
        stage++;
        // Clears the world's elapsed state time so that each new round starts from zero.
        world.stateTime = 0;
        // Each band of stages picks a value array, a clock reset and a range for
        // generateRandomPathSum, for example stage 3 draws nextInt(4) + 2, which gives 2 to 5, and
        // stage 95 draws nextInt(11) + 9, which gives 9 to 19.
        switch (stage) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // When STAGE_1 is an object array, Arrays.asList is a view over that array, so
                // shuffling it reorders the shared array itself before it is passed to
                // setIntegerBoard.
                Collections.shuffle(Arrays.asList(STAGE_1));
                world.intBoard.setIntegerBoard(STAGE_1);
                world.roundClock.reset(30, 0);
                // nextInt(4) returns 0 to 3, so the argument here is between 2 and 5 inclusive.
                world.intBoard.generateRandomPathSum(rand.nextInt(4) + 2);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                Collections.shuffle(Arrays.asList(STAGE_1));
                world.intBoard.setIntegerBoard(STAGE_1);
                world.roundClock.reset(30, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 2);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                Collections.shuffle(Arrays.asList(STAGE_2));
                world.intBoard.setIntegerBoard(STAGE_2);
                world.roundClock.reset(30, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(5) + 3);
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                Collections.shuffle(Arrays.asList(STAGE_2));
                world.intBoard.setIntegerBoard(STAGE_2);
                // From stage 16 the clock reset drops from 30 to 25, and it drops further to 20
                // from stage 31 and to 15 from stage 86.
                world.roundClock.reset(25, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(6) + 3);
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                Collections.shuffle(Arrays.asList(STAGE_3));
                world.intBoard.setIntegerBoard(STAGE_3);
                world.roundClock.reset(25, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(6) + 4);
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                Collections.shuffle(Arrays.asList(STAGE_3));
                world.intBoard.setIntegerBoard(STAGE_3);
                world.roundClock.reset(25, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(7) + 4);
                break;
            case 31:
            case 32:
            case 33:
            case 34:
                Collections.shuffle(Arrays.asList(STAGE_4));
                world.intBoard.setIntegerBoard(STAGE_4);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(7) + 4);
                break;
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                Collections.shuffle(Arrays.asList(STAGE_4));
                world.intBoard.setIntegerBoard(STAGE_4);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(7) + 5);
                break;
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                Collections.shuffle(Arrays.asList(STAGE_5));
                world.intBoard.setIntegerBoard(STAGE_5);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(8) + 5);
                break;
            case 47:
            case 48:
            case 49:
            case 50:
                Collections.shuffle(Arrays.asList(STAGE_5));
                world.intBoard.setIntegerBoard(STAGE_5);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(8) + 6);
                break;
            case 51:
            case 52:
            case 53:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(8) + 6);
                break;
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(9) + 6);
                break;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(9) + 6);
                break;
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                Collections.shuffle(Arrays.asList(STAGE_7));
                world.intBoard.setIntegerBoard(STAGE_7);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(9) + 7);
                break;
            case 73:
            case 74:
            case 75:
                Collections.shuffle(Arrays.asList(STAGE_7));
                world.intBoard.setIntegerBoard(STAGE_7);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 7);
                break;
            case 76:
            case 77:
            case 78:
                Collections.shuffle(Arrays.asList(STAGE_8));
                world.intBoard.setIntegerBoard(STAGE_8);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 7);
                break;
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
                Collections.shuffle(Arrays.asList(STAGE_8));
                world.intBoard.setIntegerBoard(STAGE_8);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 8);
                break;
            case 84:
            case 85:
                Collections.shuffle(Arrays.asList(STAGE_9));
                world.intBoard.setIntegerBoard(STAGE_9);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 8);
                break;
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
                Collections.shuffle(Arrays.asList(STAGE_9));
                world.intBoard.setIntegerBoard(STAGE_9);
                world.roundClock.reset(15, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(11) + 8);
                break;
            // Stage 91 and every stage after it land here with STAGE_10 and the widest range, 9 to
            // 19.
            default:
                Collections.shuffle(Arrays.asList(STAGE_10));
                world.intBoard.setIntegerBoard(STAGE_10);
                world.roundClock.reset(15, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(11) + 9);
                break;

        }

        // The layout has 16 entries to match the 4 by 4 sizes given to the IntegerBoard
        // constructor, made up of eleven 1s and five 2s.
        Integer[] layout = new Integer[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2 };
        // Shuffling the list view reorders layout in place, so every round gets a new random
        // spread of the five 2s.
        Collections.shuffle(Arrays.asList(layout));
        world.intBoard.setIntegerBoardColors(layout);

        // Clears the path from the previous round before input is enabled again, so the old
        // selection cannot count toward the new target.
        world.intBoard.resetPath();
        world.intBoard.enable();
        // Cached so that getCurrentItem can return the target later without reading the board
        // again.
        currentItem = "" + world.intBoard.resultSum;
        return "" + world.intBoard.resultSum;
    }

    @Override
    public String getCurrentItem() {
        // Returns the target that generateNextItem last cached, or an empty string if no round has
        // been generated yet.
        return currentItem;
    }

    /**
     * Both background hooks are left empty for this level.
     */
    @Override
    public void pauseBackground() {
    }

    @Override
    public void playBackground() {
    }
}
