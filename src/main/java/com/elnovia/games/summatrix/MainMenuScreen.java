/*
 * Main menu screen that draws a scrolling background, the title, two text buttons (play, how to
 * play) and three icons (sound, help, share), and reacts to touches on them. update turns a
 * touch-down into a single pressed flag and fires the action on touch-up only if the release is
 * still inside that same target. present reads those flags to draw pressed frames and smaller
 * icons. Layout numbers are shared fields, so the hit rectangles built in the constructor line up
 * with the sprites present draws. reset reloads the labels and high score and returns the screen
 * for chaining.
 */
package com.elnovia.games.summatrix;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnovia.games.framework.Input;
import com.elnovia.games.framework.gl.Camera2D;
import com.elnovia.games.framework.gl.SpriteBatcher;
import com.elnovia.games.framework.impl.GLScreen;
import com.elnovia.games.framework.math.OverlapTester;
import com.elnovia.games.framework.math.Rectangle;
import com.elnovia.games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
    /**
     * Cleared once the intro sound has been started in present; resumeAfterSplash sets it again so
     * the sound restarts after the splash screen hands over.
     */
    boolean firstTimeCreate = true;
    Rectangle soundBounds;
    Rectangle playBounds;
    Rectangle helpBounds;
    Rectangle shareBounds;
    Rectangle howtoplayBounds;
    String scoreLabel;
    String playLabel;
    String howtoplayLabel;
    /**
     * Pressed flags: touch-down sets at most one of these, touch-up acts on it and clears them
     * all, and present draws the matching button or icon in its pressed look.
     */
    boolean play = false;
    boolean howtoplay = false;
    boolean sound = false;
    boolean share = false;
    boolean help = false;
    int labelsStartY = 300;
    int labelsDeltaY = 90;
    int buttonsWidth = 190;
    int buttonsHeight = 44;
    int infoButtonsSize = 0;
    /**
     * Centre x of both text buttons: (320 - 190) / 2 + 190 / 2 = 65 + 95 = 160, the middle of the
     * 320-wide camera.
     */
    int buttonsX = (Settings.CAMERA_WIDTH - buttonsWidth) / 2 + buttonsWidth/2;
    int iconsStartY = 120;
    int iconsDeltaX = 106;
    /**
     * Icon column k (1 to 3) starts at -78 + 106 * k, giving left edges 28, 134 and 240 for sound,
     * help and share.
     */
    int shiftLeftIcons = -78;
    SumMatrixGame glGame;
    Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;
    StringBuilder sb;

    public MainMenuScreen(SumMatrixGame glGame) {
        super(glGame);
        this.glGame = glGame;
        // glGame is assigned first because reset reads resources and shared preferences through
        // it.
        reset();
        guiCam = new Camera2D(glGraphics, Settings.CAMERA_WIDTH, Settings.CAMERA_HEIGHT);
        batcher = SumMatrixGame.SPRITE_BATCHER;

        // Each icon box is 50 by 43 starting at y = 120 - 21 = 99, so its centre (for sound, x =
        // 28 + 25 = 53) is where present draws the icon at y = 120.
        soundBounds = new Rectangle(shiftLeftIcons+iconsDeltaX, iconsStartY - 21, 50, 43);
        helpBounds = new Rectangle(shiftLeftIcons+ iconsDeltaX*2, iconsStartY -21, 50, 43);
        shareBounds = new Rectangle(shiftLeftIcons+ iconsDeltaX*3, iconsStartY -21, 50, 43);
        setButtonsBound();
        touchPoint = new Vector2();
        sb = new StringBuilder();
    }

    /**
     * Returns this so callers can pass a refreshed screen straight to setScreen. The score label
     * is the score resource text followed by the stored "highscore" value, or 0 when none is
     * stored.
     */
    public MainMenuScreen reset() {
        playLabel = glGame.getResources().getString(R.string.play);
        howtoplayLabel = glGame.getResources().getString(R.string.howtoplay);
        SharedPreferences prefs = glGame.getSharedPreferences(SumMatrixGame.APP_PACKAGE_NAME, Context.MODE_PRIVATE);
        scoreLabel = glGame.getResources().getString(R.string.score)+prefs.getInt("highscore",0);
        return this;
    }

    private void setButtonsBound() {
        // The play box starts at x 160 - 95 = 65 and y 300 - 7 - 22 = 271 with size 190 by 44, so
        // its centre (160, 293) matches the frame present draws; how to play sits 90 lower,
        // starting at y 181 with centre 203.
        playBounds = new Rectangle(buttonsX - (buttonsWidth / 2), labelsStartY - 7 -(buttonsHeight/2), buttonsWidth, buttonsHeight);
        howtoplayBounds = new Rectangle(buttonsX - (buttonsWidth / 2), labelsStartY - labelsDeltaY - 7 -(buttonsHeight/2), buttonsWidth, buttonsHeight);
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
        int len = keyEvents.size();

        for (int i = 0; i < len; i++) {
            Input.KeyEvent keyEvent = keyEvents.get(i);

            // back key released
            if (keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                glGame.finish();
            }
        }

        len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);

            // touch down
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                // Touch coordinates are converted to the 320 by 480 camera space before they are
                // tested against the bounds.
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                // Every new touch-down clears earlier presses; the checks below then set at most
                // one flag, because each hit continues straight to the next event.
                play = false;
                howtoplay = false;
                sound = false;
                share = false;
                help = false;

                if (OverlapTester.pointInRectangle(playBounds, touchPoint)) {
                    play = true;
                    continue;
                }
                if (OverlapTester.pointInRectangle(howtoplayBounds, touchPoint)) {
                    howtoplay = true;
                    continue;
                }
                if (OverlapTester.pointInRectangle(soundBounds, touchPoint)) {
                    sound = true;
                    continue;
                }
                if (OverlapTester.pointInRectangle(helpBounds, touchPoint)) {
                    help = true;
                    continue;
                }
                if (OverlapTester.pointInRectangle(shareBounds, touchPoint)) {
                    share = true;
                    continue;
                }

            }
            // touch up
            if (event.type == Input.TouchEvent.TOUCH_UP) {


                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);


                // An action fires only when the same target was pressed on touch-down and the
                // finger lifts inside it; sliding off before release cancels it.
                if (play&&OverlapTester.pointInRectangle(playBounds, touchPoint)) {
                    Assets.pauseSound(Assets.initSound);
                    Assets.playSound(Assets.clickSound);

                    // The game screen is reset before it is shown.
                    game.setScreen(SumMatrixGame.gameScreen.reset());
                }

                if (howtoplay&&OverlapTester.pointInRectangle(howtoplayBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    Assets.pauseSound(Assets.initSound);

                    glGame.showVideoDialog();
                }

                if (help&&OverlapTester.pointInRectangle(helpBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    Assets.pauseSound(Assets.initSound);

                    TextPagerFragment.newInstance(0,0).show(glGame.getSupportFragmentManager(), "TextPagerFragment");
                }

                if (share&&OverlapTester.pointInRectangle(shareBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    Assets.pauseSound(Assets.initSound);
                    glGame.share();
                }

                if (sound&&OverlapTester.pointInRectangle(soundBounds, touchPoint)) {
                    // The setting is flipped before the click plays; the intro sound is then
                    // started or paused to match the new setting.
                    Settings.soundEnabled=!Settings.soundEnabled;
                    Assets.playSound(Assets.clickSound);

                    if(Settings.soundEnabled){
                        Assets.playSound(Assets.initSound);
                    } else {
                        Assets.pauseSound(Assets.initSound);
                    }
                }

                // Flags are cleared on every touch-up so no button stays drawn as pressed after
                // release.
                play = false;
                howtoplay = false;
                sound = false;
                share = false;
                help = false;
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        // Scrolls the background up 10 units per second and wraps at 480, so a full cycle takes 48
        // seconds.
        glGame.backgroundPos += 10 * deltaTime;

        if(glGame.backgroundPos > 480)
            glGame.backgroundPos = 0;


        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));

        // Two 480-tall copies stacked one screen apart cover the view at any offset: at offset 100
        // their centres are 340 and -140, spanning 100 to 580 and -380 to 100.
        batcher.drawSprite(Settings.CAMERA_WIDTH/2, 240 + glGame.backgroundPos, 320, 480, Assets.background);
        batcher.drawSprite(Settings.CAMERA_WIDTH/2, -240 + glGame.backgroundPos, 320, 480, Assets.background);

        batcher.drawSprite(160, 480-35, 66, 68, Assets.sumSymbol);
        batcher.drawSprite(160, 480-93, 320,47, Assets.sumMatrixTitle);

        batcher.endBatch();

        // Runs once the intro sound is loaded; while it is null the flag stays set and the check
        // repeats on each frame.
        if(firstTimeCreate) {
            if(Assets.initSound!=null) {
                Assets.playSound(Assets.initSound);
                firstTimeCreate=false;
            }
        }

        // A second batch draws the buttons and icons over the background.
        batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));

        if(!play)
            batcher.drawSprite(buttonsX, labelsStartY - 7, buttonsWidth, buttonsHeight, Assets.buttonFrame);
        else
            batcher.drawSprite(buttonsX, labelsStartY - 7, buttonsWidth, buttonsHeight, Assets.buttonFramePressed);

        if(!howtoplay)
            batcher.drawSprite(buttonsX, labelsStartY - labelsDeltaY - 7, buttonsWidth, buttonsHeight, Assets.buttonFrame);
        else
            batcher.drawSprite(buttonsX, labelsStartY - labelsDeltaY - 7, buttonsWidth, buttonsHeight, Assets.buttonFramePressed);

        // A pressed icon is drawn 3 units smaller (47 by 40 instead of 50 by 43) as feedback; the
        // sound icon also shows the current on or off state.
        if(!sound)
            batcher.drawSprite(soundBounds.lowerLeft.x + soundBounds.width / 2, iconsStartY, 50,43, Settings.soundEnabled? Assets.soundOnIcon:Assets.soundOffIcon);
        else
            batcher.drawSprite(soundBounds.lowerLeft.x + soundBounds.width / 2, iconsStartY, 47,40, Settings.soundEnabled? Assets.soundOnIcon:Assets.soundOffIcon);

        if(!help)
            batcher.drawSprite(helpBounds.lowerLeft.x + helpBounds.width / 2, iconsStartY, 50,43, Assets.helpIcon);
        else
            batcher.drawSprite(helpBounds.lowerLeft.x + helpBounds.width / 2, iconsStartY, 47,40, Assets.helpIcon);

        if(!share)
            batcher.drawSprite(shareBounds.lowerLeft.x + shareBounds.width / 2, iconsStartY, 50,43, Assets.shareIcon);
        else
            batcher.drawSprite(shareBounds.lowerLeft.x + shareBounds.width / 2, iconsStartY, 47,40, Assets.shareIcon);

        batcher.drawSprite(160,72, 180, 20, Assets.frame);

        batcher.endBatch();

        // Labels are drawn at scale 0.37 centred on the buttons, then the score at scale 0.2
        // inside the frame at (160, 72) in a separate begin and end pair.
        Assets.courierNewFont.begin(37, 255,78,1);

        Assets.courierNewFont. setScale(0.37f);

        Assets.courierNewFont.drawC(playLabel, buttonsX, labelsStartY + 1);
        Assets.courierNewFont.drawC(howtoplayLabel, buttonsX, labelsStartY+2 - labelsDeltaY -1);

        Assets.courierNewFont.end();

        Assets.courierNewFont.begin();

        Assets.courierNewFont. setScale(0.2f);
        // The builder is cleared and refilled on each frame before the score is drawn.
        sb.setLength(0);
        sb.append(scoreLabel);

        Assets.courierNewFont.drawC(sb, 160, 76);

        Assets.courierNewFont.end();

        gl.glDisable(GL10.GL_BLEND);

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resumeAfterSplash() {
        // Makes present start the intro sound again on its next frame.
        firstTimeCreate = true;
    }

    @Override
    public void dispose() {

    }
}
