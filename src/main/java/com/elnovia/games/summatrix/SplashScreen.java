/*
 * Loading screen that shows a logo and a progress bar while settings and assets are prepared, then
 * switches to a target screen. update waits 0.1 seconds and does the loading work in step 1. It
 * then marks steps 2 to 4 and the hand-over, each more than 0.1 seconds after the previous one and
 * at most one per frame. present picks the bar image from the highest step reached. On the game's
 * first creation step 1 opens the database, loads settings and loads assets; otherwise it reloads
 * audio and assets. reset prepares the same object for another run toward a new target.
 */
package com.elnovia.games.summatrix;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnovia.games.framework.Input;
import com.elnovia.games.framework.Screen;
import com.elnovia.games.framework.gl.Camera2D;
import com.elnovia.games.framework.gl.SpriteBatcher;
import com.elnovia.games.framework.impl.GLScreen;
import com.elnovia.games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen {
    boolean finishLoadAssets = false;
    boolean step1 = false;
    boolean step2 = false;
    boolean step3 = false;
    boolean step4 = false;
    SumMatrixGame glGame;
    Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;
    /**
     * Seconds since the screen was last reset; waitTime holds the stateTime of the most recent
     * step, so each gap is measured from it.
     */
    float stateTime;
    float waitTime;
    List<Input.KeyEvent> keyEvents;
    List<Input.TouchEvent> touchEvents;
    Input.KeyEvent keyEvent;
    Input.TouchEvent event;
    Screen targetScreen;

    public SplashScreen(SumMatrixGame glGame) {
        super(glGame);
        this.glGame = glGame;
        guiCam = new Camera2D(glGraphics, Settings.CAMERA_WIDTH, Settings.CAMERA_HEIGHT);
        // Uses its own batcher rather than the shared SumMatrixGame.SPRITE_BATCHER that the menu
        // uses.
        batcher = new SpriteBatcher(this.glGame.getGLGraphics(), 10);
        touchPoint = new Vector2();
        stateTime = 0;
        waitTime = 0;
        // Defaults to the main menu, so SumMatrixGame.mainScreen must already exist when this
        // constructor runs.
        targetScreen = SumMatrixGame.mainScreen.reset();
    }

    public SplashScreen reset(Screen s) {
        targetScreen = s;
        finishLoadAssets = false;
        stateTime = 0;
        waitTime = 0;
        // Ads are hidden while loading and shown again at hand-over.
        glGame.showAds(false);
        step1 = false;
        step2 = false;
        step3 = false;
        step4 = false;

        return this;
    }

    @Override
    public void update(float deltaTime) {

        stateTime += deltaTime;

        // After the first 0.1 seconds at most one branch runs per frame. With steps at about 0.1,
        // 0.2, 0.3 and 0.4 seconds, the switch happens after about 0.5 seconds, or later if the
        // loading in step 1 makes frames long.
        if(!finishLoadAssets&&stateTime>0.1) {
            if (glGame.firstTimeCreate) {

                if (!step1) {
                    // The database helper and settings are set up before Assets.load runs.
                    Settings.db = new SumMatrixDBHelper(glGame);
                    Settings.loadGameSettings();
                    Assets.load(glGame);
                    waitTime = stateTime;
                    step1=true;
                } else
                if (!step2&&stateTime > waitTime + 0.1f) {
                    waitTime = stateTime;
                    step2 = true;
                } else if (!step3&& stateTime > waitTime + 0.1f) {
                    waitTime = stateTime;
                    step3 = true;
                } else if (!step4&& stateTime > waitTime + 0.1f) {
                    waitTime = stateTime;
                    step4 = true;
                } else if (step1 && step2 && step3 && step4 && stateTime > waitTime + 0.1f) {
                    // Clearing the game's flag makes later runs take the reload branch.
                    glGame.firstTimeCreate = false;
                    finishLoadAssets = true;
                    // resumeAfterSplash is called before setScreen so the target can re-arm
                    // itself, as the menu does for its intro sound.
                    targetScreen.resumeAfterSplash();
                    glGame.setScreen(targetScreen);
                    glGame.showAds(true);
                    glGame.requestAds();
                    glGame.requestIntAds();
                    Assets.disposeSplashScreenAtlas();
                    SharedPreferences prefs = glGame.getSharedPreferences(SumMatrixGame.APP_PACKAGE_NAME, Context.MODE_PRIVATE);
                    // Seeds the high score with 0 the first time, so the key exists for later
                    // reads.
                    if(!prefs.contains("highscore")) {
                        prefs.edit().putInt("highscore", 0).apply();
                    }
                }
            } else {
                if(!step1) {
                    glGame.getAudio().reload(glGame);
                    Assets.reload(glGame);
                    waitTime = stateTime;
                    step1=true;
                } else if (!step2&&stateTime > waitTime + 0.1f) {
                    waitTime = stateTime;
                    step2 = true;
                } else if (!step3&& stateTime > waitTime + 0.1f) {
                    waitTime = stateTime;
                    step3 = true;
                } else if (!step4&& stateTime > waitTime + 0.1f) {
                    waitTime = stateTime;
                    step4 = true;
                } else if (step1 && step2 && step3 && step4 && stateTime > waitTime + 0.1f) {
                    finishLoadAssets = true;
                    targetScreen.resumeAfterSplash();
                    glGame.setScreen(targetScreen);
                    glGame.showAds(true);
                    glGame.requestAds();
                    glGame.requestIntAds();
                    Assets.disposeSplashScreenAtlas();
                    SharedPreferences prefs = glGame.getSharedPreferences(SumMatrixGame.APP_PACKAGE_NAME, Context.MODE_PRIVATE);
                    if(!prefs.contains("highscore")) {
                        prefs.edit().putInt("highscore", 0).apply();
                    }
                }
            }
        }

        touchEvents = game.getInput().getTouchEvents();
        keyEvents = game.getInput().getKeyEvents();
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();

        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        batcher.beginBatch(Assets.loadSplashScreenAtlas(glGame));

        batcher.drawSprite(160, 292, 246, 129, Assets.splashScreenLogo);

        // The bar image follows the highest step reached, showing 0, 25, 50, 75 or 100.
        if(step4) {
            batcher.drawSprite(160, 190, 240, 18, Assets.splashScreenBar100);
        }else if(step3) {
            batcher.drawSprite(160, 190, 240, 18, Assets.splashScreenBar75);
        }else if(step2) {
            batcher.drawSprite(160, 190, 240, 18, Assets.splashScreenBar50);
        }else if(step1) {
            batcher.drawSprite(160, 190, 240, 18, Assets.splashScreenBar25);
        } else {
            batcher.drawSprite(160, 190, 240, 18, Assets.splashScreenBar0);
        }

        batcher.endBatch();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void resumeAfterSplash() {

    }
}
