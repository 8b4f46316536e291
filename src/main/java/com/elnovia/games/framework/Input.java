package com.elnovia.games.framework;

import java.util.List;

/**
 * Events come in on the UI thread and are read on the game thread; each is handed out once.
 */
public interface Input {
    class KeyEvent {
        public static final int KEY_DOWN = 0;
        public static final int KEY_UP = 1;

        public int type;
        public int keyCode;
    }

    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
        public int pointer;
    }

    float getAccelX();

    List<KeyEvent> getKeyEvents();

    List<TouchEvent> getTouchEvents();
}
