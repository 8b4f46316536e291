/*
 * Music control with a play and a pause call, neither taking arguments.
 */
package com.elnovia.games.framework;

public interface Music {
    void play();

    void pause();
}
