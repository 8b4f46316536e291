/*
 * Listener callbacks on the UI thread append events to two lists while holding this object's lock.
 * The game thread reads them through getKeyEvents and getTouchEvents, which lock the same object,
 * copy the list and empty it, so each event is returned once. accelX is written by the sensor
 * callback and read without the lock.
 */
package com.elnovia.games.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.elnovia.games.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the view's touches (in view pixels, with pointer ids) and keys, and keeps the
 * accelerometer's x; without an accelerometer it stays 0.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener, SensorEventListener {
    final List<KeyEvent> keyEvents = new ArrayList<>();
    final List<TouchEvent> touchEvents = new ArrayList<>();
    float accelX;

    /**
     * Focus on the view is what lets its key events reach onKey.
     */
    public AndroidInput(Context context, View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // Returning false leaves repeated-key events to other handlers.
        if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE) return false;
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.keyCode = keyCode;
        // Any action other than down is recorded as an up.
        keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
        synchronized (this) {
            keyEvents.add(keyEvent);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits, so a POINTER_DOWN matches whichever pointer
        // caused it.
        int action = event.getActionMasked();
        int type;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            type = TouchEvent.TOUCH_DOWN;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            // A cancel is treated as a lift, so no touch stays down.
            type = TouchEvent.TOUCH_UP;
        } else if (action == MotionEvent.ACTION_MOVE) {
            type = TouchEvent.TOUCH_DRAGGED;
        } else {
            // Other actions, hover for example, are consumed but produce no event.
            return true;
        }
        synchronized (this) {
            // A move reports every pointer; the others only the one that went down or up.
            int first = type == TouchEvent.TOUCH_DRAGGED ? 0 : event.getActionIndex();
            // A two-finger move therefore gives two drag events, while a second finger going down
            // gives just one.
            int last = type == TouchEvent.TOUCH_DRAGGED ? event.getPointerCount() - 1 : first;
            for (int i = first; i <= last; i++) {
                TouchEvent touchEvent = new TouchEvent();
                touchEvent.type = type;
                touchEvent.pointer = event.getPointerId(i);
                // Coordinates are truncated to whole view pixels.
                touchEvent.x = (int) event.getX(i);
                touchEvent.y = (int) event.getY(i);
                touchEvents.add(touchEvent);
            }
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the x-axis acceleration in m/s².
        accelX = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public float getAccelX() {
        return accelX;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        // The caller gets its own list, and the queue starts empty again.
        List<KeyEvent> events = new ArrayList<>(keyEvents);
        keyEvents.clear();
        return events;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = new ArrayList<>(touchEvents);
        touchEvents.clear();
        return events;
    }
}
