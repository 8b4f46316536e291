/*
 * Plays its SoundPool sound at the same volume on both sides, with priority 0, no loop and normal
 * rate. It stores the returned stream id so that pause acts on that stream.
 */
package com.elnovia.games.framework.impl;

import android.media.SoundPool;

import com.elnovia.games.framework.Sound;

public class AndroidSound implements Sound {
    final SoundPool soundPool;
    final int soundId;
    int streamId;

    AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void pause() {
        soundPool.pause(streamId);
    }
}
