/*
 * Holds the state of one game round: the running state, the elapsed times, the countdown clock and
 * the board and level in play. reset() clears the round and builds the level chosen by
 * Settings.currentGameMode, creating each difficulty's level only once and reusing it after that.
 * The game calls update every frame; it advances the clock and, in time mode, fires the
 * end-of-round alarms and switches to game over when time runs out. WorldRenderer reads these
 * public and package fields to draw the frame.
 */
package com.elnovia.games.summatrix;

import com.elnovia.games.framework.gl.Texture;
import com.elnovia.games.framework.gl.TextureRegion;
import com.elnovia.games.summatrix.gameobjects.IntegerBoard;
import com.elnovia.games.summatrix.gameobjects.RoundClock;
import com.elnovia.games.summatrix.levels.LevelEasy_Time;
import com.elnovia.games.summatrix.levels.LevelHard_Time;
import com.elnovia.games.summatrix.levels.LevelMedium_Time;
import com.elnovia.games.summatrix.levels.WorldLevel;

import java.util.Random;

public class World {
    /**
     * Static and not final, so any code can change it for every World.
     */
    public static float TIME_MODE_SEC = 60;
    public static final float WORLD_WIDTH = 10;
    public static final float WORLD_HEIGHT = 15;
    public static final int WORLD_STATE_RUNNING = 0;
    public static final int WORLD_STATE_NEXT_LEVEL = 1;
    public static final int WORLD_STATE_GAME_OVER = 2;
    public static final int WORLD_STATE_PAUSED = 3;

    public final RoundClock roundClock;
    public boolean debugCollisions = false;
    public float stateTime = 0;
    public float totalTime = 0;
    public int levelsPassed = 0;
    public Random rand = new Random();
    /**
     * Stays -1 until generateLevel runs, so levels cannot be indexed before reset().
     */
    public int levelIndex = -1;
    public boolean timeMode = false;
    public long nanoTimeStampBonus = 0;
    public int nrOfRabbits = 0;
    public IntegerBoard intBoard;
    public TextureRegion bushRegion;
    public TextureRegion treeRegion;
    public TextureRegion puddle;
    public TextureRegion branchRegion;
    public TextureRegion backgroundScreen;
    /**
     * One of the WORLD_STATE_ constants above.
     */
    public int state;

    /**
     * One cached level per game mode, 0 to 2, filled on demand by generateLevel.
     */
    WorldLevel[] levels;
    public boolean playAlarm = false;
    /**
     * One-shot flags for the five countdown vibrations; each is set once its vibration has fired.
     */
    public boolean alarm1 = false;
    public boolean alarm2 = false;
    public boolean alarm3 = false;
    public boolean alarm4 = false;
    public boolean alarm5 = false;
    public SumMatrixGame glGame;
    public Texture backgroundAtlas;

    StringBuilder sb;
    /**
     * Package-private and read by WorldRenderer for the score line; reset() sets it to 0.
     */
    int lastScore;

    public World(WorldListener listener, SumMatrixGame glGame) {
        this.glGame = glGame;
        // Each slot stays null until its mode is first played.
        levels = new WorldLevel[3];

        Settings.currentScore = -1;
        state = WORLD_STATE_RUNNING;

        roundClock = new RoundClock(1.25f, 14, 60, 0);

        sb = new StringBuilder();
        lastScore = 0;
    }

    public void reset() {
        nrOfRabbits = 0;
        lastScore = 0;
        stateTime = 0;
        totalTime = 0;
        levelsPassed = 0;
        timeMode = false;
        // Clears the board before the level is rebuilt; levelIndex returns to -1 until
        // generateLevel sets it again.
        Settings.currentScore = -1;
        clearWorld();
        levelIndex = -1;
        generateLevel();
        state = WORLD_STATE_RUNNING;
    }

    private void generateLevel() {
        // Settings.currentGameMode must be 0, 1 or 2; any other value leaves no level to use, and
        // the array access fails.
        levelIndex = Settings.currentGameMode;

        if (levels[levelIndex] == null) {
            switch (Settings.currentGameMode) {
                case 0:
                    levels[levelIndex] = new LevelEasy_Time(this);
                    break;
                case 1:
                    levels[levelIndex] = new LevelMedium_Time(this);
                    break;
                case 2:
                    levels[levelIndex] = new LevelHard_Time(this);
                    break;
            }
        }

        // A level with no story counts as having shown it already.
        levels[levelIndex].storyShowed = !levels[levelIndex].hasStory;

        levels[levelIndex].generateLevel();
    }

    public String formatIntoMMSS(int totalSeconds) {
        // Hours are dropped, so 3725 seconds gives 125, which prints as 02:05.
        int secondsOfTheHour = totalSeconds % 3600;
        int minutes = secondsOfTheHour / 60;
        int seconds = secondsOfTheHour % 60;
        sb.setLength(0);
        // Each part gets a leading zero below 10, so 7 seconds prints as 00:07.
        sb.append(minutes < 10 ? "0" : "").append(minutes).append(":").append(seconds < 10 ? "0" : "").append(seconds);
        return sb.toString();
    }

    /**
     * The argument is the accumulated stateTime of the round, not the frame delta. Each flag fires
     * once: the sound and the first vibration come 5.5 s before endTime, then one vibration per
     * second. With endTime 60, they fall at 54.5, 55.5, 56.5, 57.5 and 58.5.
     */
    private void updateTimeMode(float roundTime) {
        if (!timeMode) {
            return;
        }

        if (!playAlarm && roundTime > roundClock.endTime - 5.5f) {
            Assets.playSound(Assets.alarmSound);
            playAlarm = true;
        }
        if (!alarm1 && roundTime > roundClock.endTime - 5.5f) {
            Assets.vibrate(200);
            alarm1 = true;
        }
        if (!alarm2 && roundTime > roundClock.endTime - 4.5f) {
            Assets.vibrate(200);
            alarm2 = true;
        }
        if (!alarm3 && roundTime > roundClock.endTime - 3.5f) {
            Assets.vibrate(200);
            alarm3 = true;
        }
        if (!alarm4 && roundTime > roundClock.endTime - 2.5f) {
            Assets.vibrate(200);
            alarm4 = true;
        }
        if (!alarm5 && roundTime > roundClock.endTime - 1.5f) {
            Assets.vibrate(200);
            alarm5 = true;
        }

        // Once the round time passes endTime, the round ends and the level's background is paused.
        if (roundTime > roundClock.endTime) {
            playAlarm = false;
            Assets.vibrate(200);
            state = WORLD_STATE_GAME_OVER;
            levels[levelIndex].pauseBackground();
        }
    }

    public void update(float deltaTime, float accelX) {
        stateTime += deltaTime;
        totalTime += deltaTime;

        if (timeMode) {
            // Receives the accumulated stateTime, not deltaTime, so the alarm thresholds are
            // compared against the total time of the round.
            updateTimeMode(stateTime);
        }
        roundClock.update(deltaTime);
    }

    private void clearWorld() {
        intBoard = null;
        puddle = null;
    }

    /**
     * Callback for text messages, in normal and red styles, both passed as StringBuilders.
     */
    public interface WorldListener {
        void setMessage(StringBuilder message);

        void setRedMessage(StringBuilder message);
    }
}
