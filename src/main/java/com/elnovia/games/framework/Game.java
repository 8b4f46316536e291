package com.elnovia.games.framework;

/**
 * A game runs one screen at a time and hands it the input and audio.
 */
public interface Game {
    Input getInput();

    Audio getAudio();

    void setScreen(Screen screen);

    Screen getStartScreen();
}
