/*
 * Gives an object a centre position, a bounds rectangle placed around that centre, and an on/off
 * flag that enable and disable set. Position and bounds are separate vectors, so code that moves
 * one has to move the other itself.
 */
package com.elnovia.games.framework;

import com.elnovia.games.framework.math.Rectangle;
import com.elnovia.games.framework.math.Vector2;

/**
 * Something at a position with bounds centred on it, active until disabled.
 */
public class GameObject {
    public final Vector2 position;
    public final Rectangle bounds;
    public boolean active = true;

    public GameObject(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        // The lower-left corner is the centre minus half the size: for x 10 and width 4 the bounds
        // run from 8 to 12.
        this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
    }

    public void enable() {
        active = true;
    }

    public void disable() {
        active = false;
    }
}
