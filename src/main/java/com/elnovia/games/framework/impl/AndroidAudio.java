/*
 * Keeps the activity's asset manager and a SoundPool of up to 20 streams; newSound loads an asset
 * into that pool and wraps the returned id in an AndroidSound. reload releases the old pool before
 * it builds a new one, so sounds made earlier belong to a released pool and have to be made again.
 */
package com.elnovia.games.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elnovia.games.framework.Audio;
import com.elnovia.games.framework.Sound;

import java.io.IOException;

/**
 * Sounds from the assets, played through one SoundPool.
 */
public class AndroidAudio implements Audio {
    AssetManager assets;
    SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        reload(activity);
    }

    @Override
    public void reload(Activity activity) {
        if (soundPool != null) soundPool.release();
        // Makes the volume keys adjust the music stream.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Sound newSound(String assetName) {
        try (AssetFileDescriptor descriptor = assets.openFd(assetName)) {
            return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + assetName + "'", e);
        }
    }
}
