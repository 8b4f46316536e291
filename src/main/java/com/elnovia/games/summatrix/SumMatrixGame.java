package com.elnovia.games.summatrix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.elnovia.games.framework.Screen;
import com.elnovia.games.framework.gl.SpriteBatcher;
import com.elnovia.games.framework.impl.GLGame;
import com.elnovia.games.stubs.AdStandIn;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher activity. The splash screen comes first: it opens the database, loads the settings
 * and assets, then shows the main menu.
 */
public class SumMatrixGame extends GLGame {
    public static final String APP_NAME = "Sum Matrix";
    public static final String APP_PACKAGE_NAME = "com.elnovia.games.summatrix";

    public enum Store { GOOGLE, AMAZON, SAMSUNG, OPERA }

    public static Store currentStore = Store.GOOGLE;
    public static MainMenuScreen mainScreen;
    public static GameScreen gameScreen;
    public static SpriteBatcher SPRITE_BATCHER;

    /**
     * True until the splash has loaded everything once; later splashes reload instead.
     */
    public boolean firstTimeCreate = true;
    public float backgroundPos = 0;
    SplashScreen splashScreen;
    AdStandIn ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ads = new AdStandIn(this);
        AppRater.appLaunched(this);
    }

    @Override
    public Screen getStartScreen() {
        // The board view draws up to 49 sprites in one batch.
        SPRITE_BATCHER = new SpriteBatcher(getGLGraphics(), 64);
        mainScreen = new MainMenuScreen(this);
        gameScreen = new GameScreen(this);
        splashScreen = new SplashScreen(this);
        return splashScreen;
    }

    /**
     * A surface made again after the first load lost every texture: the splash loads them again and
     * then returns to the screen that was showing.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        synchronized (this) {
            if (!firstTimeCreate && getCurrentScreen() != splashScreen) {
                setScreen(splashScreen.reset(getCurrentScreen()));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Settings.db != null) Settings.updateGameSettings();
    }

    public void showToast(String text, int duration) {
        runOnUiThread(() -> Toast.makeText(this, text, duration).show());
    }

    public void showVideoDialog() {
        runOnUiThread(() -> new VideoDialogFragment().start(getSupportFragmentManager()));
    }

    public void share() {
        runOnUiThread(() -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, APP_NAME);
            send.putExtra(Intent.EXTRA_TEXT, APP_NAME + " https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME);
            startActivity(Intent.createChooser(send, APP_NAME));
        });
    }

    public void showAds(boolean show) {
        runOnUiThread(() -> ads.showBanner(show));
    }

    public void requestAds() {
        runOnUiThread(() -> ads.loadBanner());
    }

    public void requestIntAds() {
        runOnUiThread(() -> ads.loadInterstitial());
    }

    public void showIntAds() {
        runOnUiThread(() -> ads.showInterstitial());
    }
}
