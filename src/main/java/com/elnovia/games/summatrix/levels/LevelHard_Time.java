/*
 * Runs the hard timed mode on a 4 by 4 integer board. generateLevel prepares the shared World and
 * a new board, then calls generateNextItem. Each call to generateNextItem advances the stage,
 * fills the board from a shared STAGE array, resets the clock, requests a random path sum and
 * shuffles the cell colors. It stores resultSum as the current item, and checkLevel compares the
 * player's path sum against it.
 */
package com.elnovia.games.summatrix.levels;

import com.elnovia.games.summatrix.Assets;
import com.elnovia.games.summatrix.World;
import com.elnovia.games.summatrix.gameobjects.IntegerBoard;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class LevelHard_Time extends WorldLevel {

    /**
     * Static, so every instance of this level shares one generator.
     */
    public final static Random rand = new Random();
    /**
     * Stays empty until generateLevel has called generateNextItem once.
     */
    public String currentItem = "";

    Integer[] array = null;

    public LevelHard_Time(World world) {
        super(world);
        hasStory = false;
        storyShowed = false;
    }

    @Override
    public void drawSignText() {
        sb.setLength(0);
        sb.append("\nLevel Hard");

        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.5f);
        // The font is a shared static object, so the padding is raised to 12 only for this draw
        // and set back to 7 after end().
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

        // Must exist before generateNextItem runs, because that method writes values, colors and
        // the path into world.intBoard.
        world.intBoard = new IntegerBoard(4, 4, 0.19f, 11.7f, 9.6f, 9.6f);

        // Reset to 0 so the first generateNextItem call increments it to stage 1.
        stage = 0;
        levelCompleted = false;

        // just to ensure that currentItem has value
        generateNextItem();
    }

    @Override
    public boolean checkLevel() {
        return world.intBoard.getPathIntegerSum() == world.intBoard.resultSum;
    }

    @Override
    public String generateNextItem() {
        // Incremented before the switch, so each call moves on exactly one stage.
        stage += 1;

        world.stateTime = 0;

        switch (stage) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Arrays.asList is backed by the array, so this shuffles the static STAGE_6 in
                // place. Other levels that read STAGE_6 see the same reordered array.
                Collections.shuffle(Arrays.asList(STAGE_6) );
                world.intBoard.setIntegerBoard(STAGE_6);
                world.roundClock.reset(20, 0);
                // nextInt(9) yields 0 to 8, so the argument runs from 6 to 14. Later cases raise
                // the bound, the offset or both.
                world.intBoard.generateRandomPathSum(rand.nextInt(9) + 6);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                Collections.shuffle(Arrays.asList(STAGE_7) );
                world.intBoard.setIntegerBoard(STAGE_7);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(9) + 7);
                break;
            case 13:
            case 14:
            case 15:
                Collections.shuffle(Arrays.asList(STAGE_7));
                world.intBoard.setIntegerBoard(STAGE_7);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 7);
                break;
            case 16:
            case 17:
            case 18:
                Collections.shuffle(Arrays.asList(STAGE_8));
                world.intBoard.setIntegerBoard(STAGE_8);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 7);
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                Collections.shuffle(Arrays.asList(STAGE_8));
                world.intBoard.setIntegerBoard(STAGE_8);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 8);
                break;
            case 24:
            case 25:
                Collections.shuffle(Arrays.asList(STAGE_9));
                world.intBoard.setIntegerBoard(STAGE_9);
                world.roundClock.reset(20, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(10) + 8);
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                Collections.shuffle(Arrays.asList(STAGE_9));
                world.intBoard.setIntegerBoard(STAGE_9);
                // 20 to shorter time!
                world.roundClock.reset(15, 0);
                // At stage 27 this uses STAGE_9, resets the clock with 15 and passes nextInt(11) +
                // 8, which is 8 to 18.
                world.intBoard.generateRandomPathSum(rand.nextInt(11) + 8);
                break;
            // Every stage from 31 on uses STAGE_10 with an argument from 9 to 19.
            default:
                Collections.shuffle(Arrays.asList(STAGE_10));
                world.intBoard.setIntegerBoard(STAGE_10);
                world.roundClock.reset(15, 0);
                world.intBoard.generateRandomPathSum(rand.nextInt(11) + 9);
                break;
        }

        // generate colors
        Integer[] colors = new Integer[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2};
        // The array holds eleven 1s and five 2s, 16 entries in all. Shuffling through the list
        // view gives each round a new arrangement of the two colors.
        Collections.shuffle(Arrays.asList(colors));
        world.intBoard.setIntegerBoardColors(colors);

        // reset the path...
        world.intBoard.resetPath();
        world.intBoard.enable();

        // store currentItem
        currentItem = world.intBoard.resultSum + "";
        return world.intBoard.resultSum + "";
    }

    @Override
    public String getCurrentItem() {
        return currentItem;
    }
}
