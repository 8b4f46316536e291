/*
 * Taps the main menu's icons on the real game and checks each one: back closes the app, sound
 * toggles and persists, how-to-play shows a video dialog, help shows a paged text dialog and share
 * starts a chooser.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MenuTest extends GameTestBase {
    @Test
    public void backKeyClosesTheApp() {
        launch();
        back();
        assertTrue(game.isFinishing());
    }

    @Test
    public void soundIconTurnsSoundOffAndOnAndTheChoiceLastsToTheNextStart() {
        launch();
        tap(53, 120);
        assertFalse(Settings.soundEnabled);
        tap(53, 120);
        assertTrue(Settings.soundEnabled);
        // A third tap leaves sound off, and destroying the activity writes "OFF" to the settings
        // table.
        tap(53, 120);
        controller.pause().stop().destroy();
        assertEquals("OFF", Settings.db.loadGameSetting("SOUND"));

        // The in-memory flag is set back on so the next launch has to read "OFF" back from the
        // database.
        Settings.soundEnabled = true;
        launch();
        assertFalse(Settings.soundEnabled);
    }

    @Test
    public void howToPlayOpensTheVideoResourceAndClosesWhenItCompletes() {
        launch();
        tap(160, 203);
        DialogFragment video = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("VideoDialogFragment");
        VideoView view = video.requireView().findViewById(R.id.videoView);
        String uri = shadowOf(view).getVideoURIString();
        // The video URI ends in a resource id, and that id's entry name must be howtoplay.
        assertEquals("howtoplay", game.getResources().getResourceEntryName(Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1))));

        // Calling the completion listener acts as the video ending; once the looper idles, the
        // dialog fragment is gone.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper();
        assertNull(game.getSupportFragmentManager().findFragmentByTag("VideoDialogFragment"));
    }

    @Test
    public void helpShowsItsTitleAndSixPagesWithSixDotsAndBackClosesIt() {
        launch();
        tap(159, 120);
        DialogFragment help = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("TextPagerFragment");
        assertEquals(game.getString(R.string.gamePlay),
                ((TextView) help.requireView().findViewById(R.id.textPagerTitle)).getText().toString());
        assertEquals(6, ((ViewPager2) help.requireView().findViewById(R.id.pager)).getAdapter().getItemCount());
        assertEquals(6, ((TabLayout) help.requireView().findViewById(R.id.indicator)).getTabCount());

        // Releasing the back key on the dialog's view dismisses it.
        help.requireView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertNull(game.getSupportFragmentManager().findFragmentByTag("TextPagerFragment"));
    }

    @Test
    public void shareSendsTheAppsNameAndStorePageThroughTheChooser() {
        launch();
        tap(265, 120);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent carrying a plain-text message that names the app's
        // package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(SumMatrixGame.APP_PACKAGE_NAME));
    }
}
