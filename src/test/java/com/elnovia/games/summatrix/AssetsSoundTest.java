/*
 * Checks that Assets plays sounds and music only while Settings.soundEnabled is set, yet pauses
 * them whatever that flag says, by counting the calls made on anonymous Sound and Music objects.
 */
package com.elnovia.games.summatrix;

import static org.junit.Assert.assertEquals;

import com.elnovia.games.framework.Music;
import com.elnovia.games.framework.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsSoundTest {
    /**
     * Counters bumped by the anonymous objects; JUnit builds a new test instance for each method,
     * so each test starts from zero.
     */
    int plays, pauses;

    @Test
    public void soundsPlayOnlyWithSoundOnAndPauseAlways() {
        Sound sound = new Sound() {
            public void play(float volume) { plays++; }
            public void pause() { pauses++; }
        };
        Settings.soundEnabled = false;
        Assets.playSound(sound);
        Assets.pauseSound(sound);
        Settings.soundEnabled = true;
        Assets.playSound(sound);
        // A null sound is ignored without throwing, so the play count stays at the one call made
        // with sound on.
        Assets.playSound(null);
        assertEquals(1, plays);
        assertEquals(1, pauses);
    }

    @Test
    public void musicPlaysOnlyWithSoundOnAndPausesAlways() {
        Music music = new Music() {
            public void play() { plays++; }
            public void pause() { pauses++; }
        };
        Settings.soundEnabled = false;
        Assets.playMusic(music);
        Assets.pauseMusic(music);
        Settings.soundEnabled = true;
        Assets.playMusic(music);
        assertEquals(1, plays);
        assertEquals(1, pauses);
    }
}
