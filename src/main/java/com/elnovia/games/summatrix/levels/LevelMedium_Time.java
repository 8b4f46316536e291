/*
 * Runs the medium timed mode with the same flow as the hard level. generateLevel sets up World
 * state and a fresh board, then calls generateNextItem. That method steps through STAGE_4 to
 * STAGE_6 with a clock reset of 20 at every stage. It keeps the board's resultSum as the current
 * item, which checkLevel tests against the player's path sum.
 */
package com.elnovia.games.summatrix.levels;

import com.elnovia.games.summatrix.Assets;
import com.elnovia.games.summatrix.World;
import com.elnovia.games.summatrix.gameobjects.IntegerBoard;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class LevelMedium_Time extends WorldLevel {

    /**
     * Shared by all instances because it is static.
     */
    public final static Random rand = new Random();
    /**
     * Empty until the first generateNextItem call stores a target.
     */
    public String currentItem = "";

    Integer[] array = null;

    public LevelMedium_Time(World world) {
        super(world);
        hasStory = false;
        storyShowed = false;
    }

    @Override
    public void drawSignText() {
        sb.setLength(0);
        sb.append("\nLevel Medium");

        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.5f);
        // The padding belongs to a shared static font, so it is changed for this draw only and
        // restored to 7 afterwards.
        Assets.courierNewFont.fontPadY = 12;
        Assets.courierNewFont.drawCentered(sb, 32, 340, 288);
        Assets.courierNewFont.end();
        Assets.courierNewFont.fontPadY = 7;
    }

    @Override
    public void drawStoryText() {
        sb.setLength(0);
        sb.append("....");
        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.5f);
        Assets.courierNewFont.fontPadY = 12;
        Assets.courierNewFont.drawCentered(sb, 32, 340, 288 );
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

        // Created here because generateNextItem, called a few lines below, writes into
        // world.intBoard.
        world.intBoard = new IntegerBoard(4, 4, 0.19f, 11.7f, 9.6f, 9.6f);

        stage = 0;
        // Cleared so a restarted level does not begin as already completed.
        levelCompleted = false;

        // just to ensure that currentItem has value
        generateNextItem();
    }

    @Override
    public boolean checkLevel() {
        // True when the sum of the current path equals the resultSum returned by the last
        // generateNextItem call.
        return world.intBoard.getPathIntegerSum() == world.intBoard.resultSum;
    }

    @Override
    public String generateNextItem() {
        // Starts from 0 after generateLevel, so the first call selects case 1.
        stage += 1;

        world.stateTime = 0;

        switch (stage) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Shuffles the static STAGE_4 in place through its list view before the board
                // reads it.
                Collections.shuffle(Arrays.asList(STAGE_4));
                world.intBoard.setIntegerBoard(STAGE_4);
                world.roundClock.reset(20, 0);
                // nextInt(7) + 4 yields 4 to 10.
                world.intBoard.generateRandomPathSum(rand.nextInt(7) + 4);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                Collections.shuffle(Arrays.asList(STAGE_4));
                world.intBoard.setIntegerBoard(STAGE_4);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(7) + 5);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                Collections.shuffle(Arrays.asList(STAGE_5));
                world.intBoard.setIntegerBoard(STAGE_5);
                world.roundClock.reset(20, 0);
                // At stage 12 this uses STAGE_5 and passes nextInt(8) + 5, which is 5 to 12.
                world.intBoard.generateRandomPathSum(rand.nextInt(8) + 5);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
                Collections.shuffle(Arrays.asList(STAGE_5));
                world.intBoard.setIntegerBoard(STAGE_5);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(8) + 6);
                break;
            case 21:
            case 22:
            case 23:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(8) + 6);
                break;
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(9) + 6);
                break;
            // Stages past 30 keep the same settings as stages 24 to 30: STAGE_6 with an argument
            // from 6 to 14.
            default:
                Collections.shuffle(Arrays.asList(STAGE_6));
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(9) + 6);
                break;
        }

        // generate colors
        Integer[] colors = new Integer[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2};
        // Eleven 1s and five 2s are shuffled so each round places the two colors differently.
        Collections.shuffle(Arrays.asList(colors));
        world.intBoard.setIntegerBoardColors(colors);

        // reset the path...
        world.intBoard.resetPath();
        // The path is reset and the board enabled only after values and colors are in place for
        // the new round.
        world.intBoard.enable();

        // store currentItem
        currentItem = world.intBoard.resultSum + "";
        // Returns the same text just stored in currentItem, for example "9" when resultSum is 9.
        return world.intBoard.resultSum + "";
    }

    @Override
    public String getCurrentItem() {
        return currentItem;
    }
}
