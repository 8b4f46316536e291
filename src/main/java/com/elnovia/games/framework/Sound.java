package com.elnovia.games.framework;

public interface Sound {
    void play(float volume);

    /**
     * Pauses what this sound last played.
     */
    void pause();
}
