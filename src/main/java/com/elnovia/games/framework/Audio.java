package com.elnovia.games.framework;

import android.app.Activity;

public interface Audio {
    Sound newSound(String assetName);

    /**
     * Drops every loaded sound and starts again, so the sounds are made anew afterwards.
     */
    void reload(Activity activity);
}
