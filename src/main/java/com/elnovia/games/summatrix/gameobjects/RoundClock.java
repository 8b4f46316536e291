/*
 * Counts elapsed time for a round: update adds each frame's delta to currentTime only while the
 * object is active and the clock has been started, and stop pauses it without losing the count.
 * reset returns currentTime to startTime, while the two-argument form also replaces both limits.
 */
package com.elnovia.games.summatrix.gameobjects;

import com.elnovia.games.framework.GameObject;

public class RoundClock extends GameObject {

    public int nrSlices = 12;
    public static final float ROUNDCLOCK_WIDTH = 1.1f;
    public static final float ROUNDCLOCK_HEIGHT = 1.0f;
    public float startTime=0;
    public float endTime=0;
    public float currentTime=0;
    public boolean stopped = true;

    public RoundClock(float x, float y, float endTime, float startTime) {
        super(x, y, ROUNDCLOCK_WIDTH, ROUNDCLOCK_HEIGHT);
        this.endTime=endTime;
        this.startTime=startTime;
        this.currentTime=startTime;
    }

    public void update(float deltaTime) {
        if(this.active==false || this.stopped==true) return;
        currentTime = currentTime + deltaTime;
    }

    public void reset() {
        currentTime=startTime;
    }

    public void reset(float endTime, float startTime) {
        this.endTime=endTime;
        this.startTime=startTime;
        this.currentTime=startTime;
    }

    public void start() {
        stopped=false;
    }
    public void stop() {
        stopped=true;
    }

}
