/*
 * Screen base that takes GLGraphics from the game; the cast means the game must be a GLGame.
 */
package com.elnovia.games.framework.impl;

import com.elnovia.games.framework.Game;
import com.elnovia.games.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;

    public GLScreen(Game game) {
        super(game);
        glGraphics = ((GLGame) game).getGLGraphics();
    }
}
