package com.elnovia.games.summatrix;

import android.animation.StateListAnimator;
import android.transition.PathMotion;
import android.view.ViewOutlineProvider;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;

/**
 * Static one-call wrappers for platform and Material widgets. Each passes its arguments through
 * and returns the result unchanged. There is no null check, so a null widget throws
 * NullPointerException. Most wrapped methods exist from API 21; the ones marked below need a newer
 * level, so callers must guard them with Build.VERSION.SDK_INT.
 */
public final class Assets$$ExternalSyntheticApiModelOutline0 {
    public static float getFloatingButtonTranslationZ(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getTranslationZ();
    }

    public static StateListAnimator getFloatingButtonStateListAnimator(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getStateListAnimator();
    }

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
     * Autofill IDs exist only from API 26.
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

    public static void invalidateChipOutline(Chip chip) {
        chip.invalidateOutline();
    }

    public static void setChipOutlineProvider(Chip chip, ViewOutlineProvider viewOutlineProvider) {
        chip.setOutlineProvider(viewOutlineProvider);
    }

    public static void setFloatingButtonStateListAnimator(FloatingActionButton floatingActionButton, StateListAnimator stateListAnimator) {
        floatingActionButton.setStateListAnimator(stateListAnimator);
    }

    public static void invalidateShapeableImageOutline(ShapeableImageView shapeableImageView) {
        shapeableImageView.invalidateOutline();
    }

    public static void setShapeableImageOutlineProvider(ShapeableImageView shapeableImageView, ViewOutlineProvider viewOutlineProvider) {
        shapeableImageView.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * Needs API 26.
     */
    public static void setNavigationItemDefaultFocusHighlightEnabled(NavigationBarItemView navigationBarItemView, boolean enabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(enabled);
    }

    public static float getFloatingButtonElevation(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getElevation();
    }

    /**
     * Needs API 34.
     */
    public static void setSearchBarHandwritingDelegatorCallback(SearchBar searchBar, Runnable runnable) {
        searchBar.setHandwritingDelegatorCallback(runnable);
    }

    /**
     * Both autofill structure calls need API 26.
     */
    public static void provideTextInputAutofillStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags);
    }

    public static void provideTextInputAutofillVirtualStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags);
    }
}
