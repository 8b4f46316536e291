package com.elnovia.games.framework.impl;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elnovia.games.framework.Audio;
import com.elnovia.games.framework.Game;
import com.elnovia.games.framework.Input;
import com.elnovia.games.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a GLSurfaceView and renders it: each frame, on the GL thread, the current screen's update
 * then present run with the seconds since the last frame. The first screen comes from
 * getStartScreen once the first surface exists.
 */
public abstract class GLGame extends FragmentActivity implements Game, GLSurfaceView.Renderer {
    GLSurfaceView glView;
    GLGraphics glGraphics;
    Audio audio;
    Input input;
    Screen screen;
    long startTime = System.nanoTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);
        glGraphics = new GLGraphics(glView);
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, glView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.gl = gl;
        synchronized (this) {
            if (screen == null) screen = getStartScreen();
            startTime = System.nanoTime();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    /**
     * The current screen pauses here on the UI thread, never waiting for a frame that may not come.
     */
    @Override
    protected void onPause() {
        synchronized (this) {
            if (screen != null) screen.pause();
        }
        glView.onPause();
        super.onPause();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        if (screen == null) throw new IllegalArgumentException("Screen must not be null");
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }
}
