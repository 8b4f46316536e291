package com.elnovia.games.framework.gl;

import com.elnovia.games.framework.impl.GLGraphics;
import com.elnovia.games.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the world from 0 to frustumWidth and 0 to frustumHeight, y up, over the whole view.
 */
public class Camera2D {
    final GLGraphics glGraphics;
    final float frustumWidth;
    final float frustumHeight;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Turns view pixels, y down, into world units, y up.
     */
    public void touchToWorld(Vector2 touch) {
        touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
        touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
    }
}
