/*
 * Drives the rating prompt through its "apprater" shared preferences: the launch count and
 * first-launch time decide whether a new activity shows the dialog, and each of its three buttons
 * rewrites those values.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class RateTest extends GameTestBase {
    static final long DAY = 24 * 60 * 60 * 1000L;
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

    /**
     * Seeds the count and first-launch time, starts a fresh activity and returns the latest alert
     * dialog, or null when none showed; resetting first keeps an earlier launch's dialog from
     * being returned.
     */
    AlertDialog launchWith(long launches, long daysSinceFirst) {
        ShadowAlertDialog.reset();
        prefs.edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - daysSinceFirst * DAY).commit();
        game = Robolectric.buildActivity(SumMatrixGame.class).setup().get();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePromptShowsOnTheFourthLaunchTwoDaysAfterTheFirst() {
        // Each launch adds one to the count: a saved 2 becomes 3, which is too few; 3 with one day
        // since the first launch is too early; 3 with three days shows the prompt and saves 4.
        assertNull(launchWith(2, 3));
        assertNull(launchWith(3, 1));
        AlertDialog dialog = launchWith(3, 3);
        assertTrue(dialog.isShowing());
        assertEquals(game.getString(R.string.rateMsg), shadowOf(dialog).getMessage().toString());
        assertEquals(4, prefs.getLong("launch_count", 0));
    }

    @Test
    public void rateOpensTheStorePageAndStopsFurtherPrompts() {
        launchWith(3, 3);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + SumMatrixGame.APP_PACKAGE_NAME,
                shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // Once dontshowagain is set, a launch neither prompts nor counts, so the saved 5 stays 5.
        assertNull(launchWith(5, 9));
        assertEquals(5, prefs.getLong("launch_count", 0));
    }

    @Test
    public void noThanksRestartsBothCountsAndRemindMeSetsTheCountToTwo() {
        launchWith(3, 3);
        // No thanks sets the count to 0 and the first-launch time to now.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getLong("launch_count", -1));
        assertTrue(System.currentTimeMillis() - prefs.getLong("date_firstlaunch", 0) < DAY);
        assertFalse(prefs.getBoolean("dontshowagain", false));

        launchWith(6, 3);
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, prefs.getLong("launch_count", -1));
    }
}
