/*
 * Keeps the game's shared assets in static fields: regions cut from two texture atlases, two
 * GLText fonts, sound effects and the device vibrator. load builds everything from the game
 * object, and reload recreates fonts and sounds and reloads the existing atlas texture. The splash
 * atlas is loaded and disposed on its own. The play methods consult Settings.soundEnabled before
 * making sound, and the remaining methods forward single calls to platform and Material widgets.
 */
package com.elnovia.games.summatrix;

import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.transition.PathMotion;
import android.view.ViewOutlineProvider;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.widget.FrameLayout;

import com.elnovia.games.framework.Music;
import com.elnovia.games.framework.Sound;
import com.elnovia.games.framework.gl.GLText;
import com.elnovia.games.framework.gl.Texture;
import com.elnovia.games.framework.gl.TextureRegion;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;

public class Assets
{
    /**
     * Set once the regions below have been cut, so loadMenuPuzzleSumAtlas hands back the existing
     * texture instead of decoding the image again; load clears it to force a rebuild.
     */
    static boolean objectsAtlasOn = false;
    public static Texture objectsAtlas;
    public static TextureRegion sumMatrixTitle;
    public static TextureRegion sumSymbol;
    public static TextureRegion frame;
    public static TextureRegion startCircle;
    public static TextureRegion bluePill;
    public static TextureRegion redPill;
    public static TextureRegion background;
    public static TextureRegion boardFrame;
    public static TextureRegion rabbitIcon;
    public static TextureRegion arrowIcon;
    public static TextureRegion hl_logo;
    public static TextureRegion horizontalConnection;
    public static TextureRegion diagonalConnection;
    public static TextureRegion boxNormal;
    public static TextureRegion boxBorder;
    public static TextureRegion boxRabbit;
    public static TextureRegion buttonFrame;
    public static TextureRegion buttonFramePressed;
    public static TextureRegion squareButtonFrame;
    public static TextureRegion squareButtonFramePressed;
    public static TextureRegion challengeIcon;
    public static TextureRegion profileIcon;
    public static TextureRegion shareIcon;
    public static TextureRegion soundOnIcon;
    public static TextureRegion soundOffIcon;
    public static TextureRegion helpIcon;
    
    /**
     * Same guard for the splash atlas; disposeSplashScreenAtlas clears it so the next load builds
     * a new texture.
     */
    static boolean splashScreenAtlasOn = false;
    public static Texture splashScreenAtlas;
    public static TextureRegion splashScreenLogo;    
    public static TextureRegion splashScreenBar0, splashScreenBar25, splashScreenBar50, splashScreenBar75, splashScreenBar100;
    
    public static GLText courierNewFont;
    public static GLText digitalFont;
    
    public static Sound initSound;
    public static Sound clickSound;
    public static Sound errorSound;
    public static Sound endSound;
    public static Sound successSound;
    public static Sound alarmSound;
    /**
     * Index i holds the tone loaded from dtmf followed by i and .ogg, for digits 0 to 9.
     */
    public static Sound[] dtmfTones = new Sound[10];
    public static Sound pillSound;
    public static Sound standbySound;
    
    /**
     * Null until load runs, which makes vibrate do nothing before then.
     */
    private static Vibrator vibrator;

    public static Texture loadMenuPuzzleSumAtlas(SumMatrixGame game) {
        if (objectsAtlasOn) return objectsAtlas;
        objectsAtlas = new Texture(game, "MenuPuzzleSum.png");
        // Each region takes four numbers that place it within MenuPuzzleSum.png, so they must
        // change together with the image layout.
        arrowIcon = new TextureRegion(objectsAtlas, 415, 898, 118, 118);
        background = new TextureRegion(objectsAtlas, 1, 1, 480, 772);
        bluePill = new TextureRegion(objectsAtlas, 1, 775, 134, 134);
        boardFrame = new TextureRegion(objectsAtlas, 483, 74, 460, 460);
        boxBorder = new TextureRegion(objectsAtlas, 103, 911, 102, 102);
        boxNormal = new TextureRegion(objectsAtlas, 207, 911, 102, 102);
        boxRabbit = new TextureRegion(objectsAtlas, 311, 911, 102, 102);
        buttonFrame = new TextureRegion(objectsAtlas, 483, 656, 247, 60);
        buttonFramePressed = new TextureRegion(objectsAtlas, 775, 656, 247, 60);
        challengeIcon = new TextureRegion(objectsAtlas, 535, 898, 118, 118);
        diagonalConnection = new TextureRegion(objectsAtlas, 945, 117, 25, 25);
        frame = new TextureRegion(objectsAtlas, 483, 718, 222, 24);
        helpIcon = new TextureRegion(objectsAtlas, 483, 536, 118, 118);
        hl_logo = new TextureRegion(objectsAtlas, 775, 718, 240, 60);
        horizontalConnection = new TextureRegion(objectsAtlas, 945, 74, 16, 11);
        profileIcon = new TextureRegion(objectsAtlas, 603, 536, 118, 118);
        rabbitIcon = new TextureRegion(objectsAtlas, 409, 775, 154, 121);
        redPill = new TextureRegion(objectsAtlas, 137, 775, 134, 134);
        shareIcon = new TextureRegion(objectsAtlas, 723, 536, 118, 118);
        soundOffIcon = new TextureRegion(objectsAtlas, 565, 744, 118, 118);
        soundOnIcon = new TextureRegion(objectsAtlas, 655, 864, 118, 118);
        squareButtonFrame = new TextureRegion(objectsAtlas, 965, 1, 56, 56);
        squareButtonFramePressed = new TextureRegion(objectsAtlas, 965, 59, 56, 56);
        startCircle = new TextureRegion(objectsAtlas, 273, 775, 134, 134);
        sumMatrixTitle = new TextureRegion(objectsAtlas, 483, 1, 480, 71);
        sumSymbol = new TextureRegion(objectsAtlas, 1, 911, 100, 105);
        // Set only after every region exists, so if anything above throws, the next call starts
        // over.
        objectsAtlasOn = true;
        return objectsAtlas;
    }

    public static Texture loadSplashScreenAtlas(SumMatrixGame game) {
        if (splashScreenAtlasOn) return splashScreenAtlas;
        splashScreenAtlas = new Texture(game, "splash_screen.png");
        // These numbers follow the layout of splash_screen.png; the five bars share x 7 and size
        // 240 by 18 and differ only in y, one per fill step.
        splashScreenLogo = new TextureRegion(splashScreenAtlas, 5, 15, 246, 129);
        splashScreenBar0 = new TextureRegion(splashScreenAtlas, 7, 222, 240, 18);
        splashScreenBar25 = new TextureRegion(splashScreenAtlas, 7, 146, 240, 18);
        splashScreenBar50 = new TextureRegion(splashScreenAtlas, 7, 165, 240, 18);
        splashScreenBar75 = new TextureRegion(splashScreenAtlas, 7, 184, 240, 18);
        splashScreenBar100 = new TextureRegion(splashScreenAtlas, 7, 203, 240, 18);
        splashScreenAtlasOn = true;
        return splashScreenAtlas;
    }

    public static void loadMusic() {
    }

    public static void vibrate(int milliseconds) {
        if (vibrator != null) {
            if (vibrator.hasVibrator()) {
                // VibrationEffect needs API 26, so older devices use the vibrate(long) overload;
                // createOneShot rejects a duration of zero or less.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(milliseconds);
                }
            }
        }
    }

    public static void disposeSplashScreenAtlas() {
        // The texture is released only when present, but every field is cleared either way, so a
        // second call does nothing more.
        if (splashScreenAtlas != null) splashScreenAtlas.dispose();
        splashScreenAtlas = null;
        splashScreenLogo = null;
        splashScreenBar0 = splashScreenBar25 = splashScreenBar50 = splashScreenBar75 = splashScreenBar100 = null;
        splashScreenAtlasOn = false;
    }

    public static void load(SumMatrixGame game) {
        // Clearing the flag first makes load always create a new atlas texture, even when one was
        // built before.
        objectsAtlasOn = false;
        loadMenuPuzzleSumAtlas(game);
        // VibratorManager exists from API 31; earlier levels get the Vibrator straight from
        // VIBRATOR_SERVICE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibrator = ((VibratorManager) game.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        } else {
            vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        }
        loadSounds(game);
        // Both fonts are constructed here but only filled by loadFonts, which reload also calls,
        // so load must run before reload.
        courierNewFont = new GLText(game.getGLGraphics(), game.getAssets());
        digitalFont = new GLText(game.getGLGraphics(), game.getAssets());
        loadFonts();
    }

    /**
     * Fonts and sounds are created anew, while the menu atlas keeps its Texture object and only
     * reloads it, so the regions pointing at it need not be rebuilt; the splash atlas is not
     * handled here.
     */
    public static void reload(SumMatrixGame game) {
        loadFonts();
        loadSounds(game);
        if (objectsAtlasOn) objectsAtlas.reload();
    }

    public static void loadFonts() {
        courierNewFont.load("couriernew.ttf", 64, 9, 9, 0);
        digitalFont.load("digital.ttf", 64, 9, 9, 0);
    }

    public static void loadSounds(SumMatrixGame game) {
        initSound = game.getAudio().newSound("initsound.ogg");
        clickSound = game.getAudio().newSound("click.ogg");
        errorSound = game.getAudio().newSound("error.ogg");
        endSound = game.getAudio().newSound("fail.ogg");
        successSound = game.getAudio().newSound("success.ogg");
        alarmSound = game.getAudio().newSound("alarm.ogg");
        // The loop bound matches the fixed length of dtmfTones.
        for (int i = 0; i < 10; i++) {
            dtmfTones[i] = game.getAudio().newSound("dtmf" + i + ".ogg");
        }
        // The pill sound is loaded from startpage.ogg.
        pillSound = game.getAudio().newSound("startpage.ogg");
        standbySound = game.getAudio().newSound("standby.ogg");
    }

    public static void unloadSounds() {
        // Only the references are dropped; playSound and pauseSound skip nulls, so effects stay
        // silent until loadSounds runs again.
        initSound = null;
        clickSound = null;
        errorSound = null;
        endSound = null;
        successSound = null;
        alarmSound = null;
        for (int i = 0; i < 10; i++) {
            dtmfTones[i] = null;
        }
        pillSound = null;
        standbySound = null;
    }

    public static void playSound(Sound sound) {
        // A sound is skipped both when the user has sound off and when it has not been loaded.
        if (Settings.soundEnabled && sound != null) sound.play(1);
    }

    public static void pauseSound(Sound sound) {
        if (sound != null) sound.pause();
    }

    public static void playMusic(Music music) {
        // Only the sound setting is checked, so music must not be null here.
        if (Settings.soundEnabled) music.play();
    }

    public static void pauseMusic(Music music) {
        // Pausing ignores the sound setting, so music started before sound was turned off can
        // still be stopped.
        music.pause();
    }

    /*
     * The methods below are one-call wrappers for platform and Material widgets. Each passes its
     * arguments through and returns the result unchanged. There is no null check, so a null widget
     * throws NullPointerException. Most wrapped methods exist from API 21; the ones marked below need
     * a newer level, so callers must guard them with Build.VERSION.SDK_INT.
     */
    public static float getFloatingButtonTranslationZ(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getTranslationZ();
    }

    public static StateListAnimator getFloatingButtonStateListAnimator(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getStateListAnimator();
    }

    /**
     * This is the platform-transition variant of MaterialContainerTransform, so it returns an
     * android.transition PathMotion.
     */
    public static PathMotion getContainerTransformPathMotion(MaterialContainerTransform materialContainerTransform) {
        return materialContainerTransform.getPathMotion();
    }

    /**
     * getRootWindowInsets needs API 23. Material keeps SnackbarBaseLayout protected, so a snackbar's
     * layout comes in as the FrameLayout it extends.
     */
    public static WindowInsets getSnackbarRootWindowInsets(FrameLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    /**
     * getAutofillId needs API 26.
     */
    public static AutofillId getTextInputAutofillId(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    public static void setAppBarOutlineProvider(AppBarLayout appBarLayout, ViewOutlineProvider viewOutlineProvider) {
        appBarLayout.setOutlineProvider(viewOutlineProvider);
    }

    public static void setToolbarTouchscreenBlocksFocus(MaterialToolbar materialToolbar, boolean blocksFocus) {
        materialToolbar.setTouchscreenBlocksFocus(blocksFocus);
    }

    /**
     * invalidateOutline makes the view ask its outline provider again, as needed after
     * setChipOutlineProvider or a shape change.
     */
    public static void invalidateChipOutline(Chip chip) {
        chip.invalidateOutline();
    }

    public static void setChipOutlineProvider(Chip chip, ViewOutlineProvider viewOutlineProvider) {
        chip.setOutlineProvider(viewOutlineProvider);
    }

    public static void setFloatingButtonStateListAnimator(FloatingActionButton floatingActionButton, StateListAnimator stateListAnimator) {
        floatingActionButton.setStateListAnimator(stateListAnimator);
    }

    /**
     * As with the chip, this makes the view rebuild its outline from the current provider.
     */
    public static void invalidateShapeableImageOutline(ShapeableImageView shapeableImageView) {
        shapeableImageView.invalidateOutline();
    }

    public static void setShapeableImageOutlineProvider(ShapeableImageView shapeableImageView, ViewOutlineProvider viewOutlineProvider) {
        shapeableImageView.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * setDefaultFocusHighlightEnabled needs API 26.
     */
    public static void setNavigationItemDefaultFocusHighlightEnabled(NavigationBarItemView navigationBarItemView, boolean enabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(enabled);
    }

    /**
     * Together with getFloatingButtonTranslationZ this gives the button's z, which the platform
     * computes as elevation plus translationZ.
     */
    public static float getFloatingButtonElevation(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getElevation();
    }

    /**
     * setHandwritingDelegatorCallback needs API 34.
     */
    public static void setSearchBarHandwritingDelegatorCallback(SearchBar searchBar, Runnable runnable) {
        searchBar.setHandwritingDelegatorCallback(runnable);
    }

    /**
     * onProvideAutofillStructure needs API 26.
     */
    public static void provideTextInputAutofillStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags);
    }

    /**
     * onProvideAutofillVirtualStructure needs API 26.
     */
    public static void provideTextInputAutofillVirtualStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags);
    }
}
