/*
 * Draws the in-game frame in a fixed 10 by 15 unit camera that matches the world size. render sets
 * up the camera, and the layers are then drawn in a fixed order with alpha blending on: the pills
 * with the path sum and the current item, the score and bonus line, the countdown clock, and then
 * the board with its path. Everything is read from World each frame; one shared StringBuilder is
 * reused for all text so that no new strings are built per frame. Fonts and the texture atlas come
 * from Assets.
 */
package com.elnovia.games.summatrix;

import com.elnovia.games.framework.gl.Camera2D;
import com.elnovia.games.framework.gl.SpriteBatcher;
import com.elnovia.games.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

public class WorldRenderer {
    public static int FPS;
    /**
     * Equal to World.WORLD_WIDTH and WORLD_HEIGHT, so one world unit maps to one camera unit.
     */
    static final float FRUSTUM_WIDTH = 10;
    static final float FRUSTUM_HEIGHT = 15;
    public boolean firstShot = false;
    int tmpInt = 0;
    int linePos = 1;
    World world;
    Camera2D cam;
    SpriteBatcher batcher;
    GLGraphics glGraphics;
    String tongueLabel;
    String poisonLabel;
    String forkedLabel;
    String fastLabel;
    String fastForkedLabel;
    SumMatrixGame glGame;
    StringBuilder sb;

    public WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, World world, SumMatrixGame glGame) {
        this.glGraphics = glGraphics;
        this.world = world;
        this.glGame = glGame;
        this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        this.batcher = batcher;

        sb = new StringBuilder();
    }

    public void render() {
        // Sets the viewport and projection before any draw call in this frame.
        cam.setViewportAndMatrices();
        renderObjects();
    }

    private void renderObjects() {
        GL10 gl = glGraphics.getGL();

        // Standard alpha blending for every layer drawn below; it is turned off again once the
        // board is done.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        renderCurrentAndTargetValues();
        renderScore();
        renderClock();

        renderBoard();

        gl.glDisable(GL10.GL_BLEND);
    }

    private void renderClock() {
        Assets.digitalFont.begin(255, 49, 79, 1.0f);
        Assets.digitalFont.setScale(0.015625f);

        sb.setLength(0);

        // Shows the remaining time, endTime minus currentTime, cut to whole seconds; with endTime
        // 60 and currentTime 12.7 the remainder is 47.3, printed as 00:47.
        sb.append(world.formatIntoMMSS((int) -(world.roundClock.currentTime - world.roundClock.endTime)));

        Assets.digitalFont.setSpace(6.0f);
        Assets.digitalFont.drawC(sb, FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT - 1.9f);
        Assets.digitalFont.end();
    }

    private void renderBoard() {
        // The board is drawn only while the round runs, so it disappears on game over, pause or
        // level change.
        if (world.intBoard != null && world.state == World.WORLD_STATE_RUNNING) {
            batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));

            // The frame is 9.8 units wide, with a height 0.2 above the board's bounds, centred
            // 0.75 units below the middle of the screen.
            batcher.drawSprite(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT / 2 - 0.75f, 5 * 1.96f, world.intBoard.bounds.height + 0.20f, Assets.boardFrame);

            float squareWidth = world.intBoard.getSquareWidth();
            float squareHeight = world.intBoard.getSquareHeight();

            //draw board squares
            int columns = world.intBoard.getColumnsNr();
            int rows = world.intBoard.getRowsNr();

            //First loop is draw boxes with colors normal or rabbit - start
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (world.intBoard.getBoardColor(i, j) == 1) {
                        // Square centres: x grows by column from position.x and y falls by row
                        // from position.y, which is the top edge of the board. Each square is
                        // drawn 0.2 units smaller to leave a gap. Color 1 draws a normal box, 2
                        // draws a rabbit box, and any other value draws nothing.
                        batcher.drawSprite(world.intBoard.position.x + j * squareWidth + squareWidth / 2, world.intBoard.position.y - i * squareHeight - squareHeight / 2,
                                squareWidth - 0.20f, squareHeight - 0.20f, Assets.boxNormal);
                    } else if (world.intBoard.getBoardColor(i, j) == 2) {
                        batcher.drawSprite(world.intBoard.position.x + j * squareWidth + squareWidth / 2, world.intBoard.position.y - i * squareHeight - squareHeight / 2,
                                squareWidth - 0.20f, squareHeight - 0.20f, Assets.boxRabbit);
                    }
                }
            }
            //First loop end

            //Second for loop start
            for (int i = 0; i < world.intBoard.currentPathIndex; i++) {
                if (i > 0) {
                    //x is our column
                    float x = world.intBoard.path[i] % columns - world.intBoard.path[i - 1] % columns;

                    if (x > 0) x = 0;

                    //y is our row
                    float y = world.intBoard.path[i] / columns - world.intBoard.path[i - 1] / columns;

                    if (y > 0) y = 0;

                    //same column
                    if (world.intBoard.path[i] % columns == world.intBoard.path[i - 1] % columns) {
                        // Vertical neighbours: with the previous cell above, y is 0 and the
                        // connector sits on this cell's top edge; with it below, y is -1 and the
                        // connector sits one square lower, on the shared bottom edge.
                        batcher.drawSprite(world.intBoard.position.x + world.intBoard.path[i] % columns * squareWidth + squareWidth / 2, world.intBoard.position.y - world.intBoard.path[i] / columns * squareHeight + y * squareHeight,
                                0.2879f, 0.2879f, Assets.horizontalConnection);
                    } else if (world.intBoard.path[i] / columns == world.intBoard.path[i - 1] / columns) {
                        //same row
                        batcher.drawSprite(world.intBoard.position.x + (world.intBoard.path[i]) % columns * squareWidth - x * squareWidth, world.intBoard.position.y - world.intBoard.path[i] / columns * squareHeight - squareHeight / 2,
                                0.2879f, 0.2879f, 90.0f, Assets.horizontalConnection);
                    } else if (x == y) {
                        //angled square
                        batcher.drawSprite(world.intBoard.position.x + (world.intBoard.path[i]) % columns * squareWidth - x * squareWidth, world.intBoard.position.y - world.intBoard.path[i] / columns * squareHeight + y * squareHeight,
                                0.5758f, 0.5758f, 90.0f, Assets.diagonalConnection);
                    } else {
                        //angled square
                        batcher.drawSprite(world.intBoard.position.x + (world.intBoard.path[i]) % columns * squareWidth - x * squareWidth, world.intBoard.position.y - world.intBoard.path[i] / columns * squareHeight + y * squareHeight,
                                0.5758f, 0.5758f, Assets.diagonalConnection);
                    }
                }
            }
            //Second loop end

            //Third loop start
            for (int i = 0; i < world.intBoard.currentPathIndex; i++) {
                // Every cell on the path gets a border drawn over its box.
                batcher.drawSprite((squareWidth / 2) + (world.intBoard.position.x + (world.intBoard.path[i]) % columns * squareWidth), world.intBoard.position.y - world.intBoard.path[i] / columns * squareHeight - squareHeight / 2
                        , squareWidth - 0.20f, squareHeight - 0.20f, Assets.boxBorder);
            }
            //Third loop end

            batcher.endBatch();

            Assets.courierNewFont.begin(142.0f, 251.0f, 170.0f, 1.0f);
            Assets.courierNewFont.setScale(0.025f);

            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    //draw square value
                    sb.setLength(0);
                    sb.append(world.intBoard.getBoardValue(i, j));
                    // The text is raised by 0.45 units from each square's centre.
                    Assets.courierNewFont.drawC(sb, (world.intBoard.position.x + j * squareWidth) + squareWidth / 2, (world.intBoard.position.y - i * squareHeight - squareHeight / 2) + 0.45f);
                }
            }

            Assets.courierNewFont.end();
        }
    }

    private void renderCurrentAndTargetValues() {
        batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));

        // The left pill is red when the level check passes and blue otherwise; the right pill is
        // always red.
        if (world.levels[world.levelIndex].checkLevel()) {
            batcher.drawSprite(1.8f, FRUSTUM_HEIGHT - 1.9f, 2.65625f, 2.0f, Assets.redPill);
        } else {
            batcher.drawSprite(1.8f, FRUSTUM_HEIGHT - 1.9f, 2.65625f, 2.0f, Assets.bluePill);
        }

        batcher.drawSprite(8.2f, FRUSTUM_HEIGHT - 1.9f, 2.65625f, 2.0f, Assets.redPill);

        batcher.endBatch();

        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.021875f);
        sb.setLength(0);
        // Assumes intBoard is not null and levelIndex is valid, so reset() must have run before
        // the first render.
        sb.append(world.intBoard.getPathIntegerSum());
        // A path sum of 0 or less leaves the left pill without text.
        if (world.intBoard.getPathIntegerSum() > 0) {
            Assets.courierNewFont.drawC(sb, 1.8f, 13.45f);
        }
        Assets.courierNewFont.end();

        //Render current Item/Entity my pill
        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.021875f);
        Assets.courierNewFont.drawC(world.levels[world.levelIndex].getCurrentItem(), 8.2f, 13.45f);
        Assets.courierNewFont.end();

        // Levels are shown 1-based and right-aligned 0.1 units
        // from the right edge.
        if (world.state != World.WORLD_STATE_GAME_OVER) {
            Assets.courierNewFont.begin();
            Assets.courierNewFont.setScale(0.010625f);

            sb.setLength(0);
            sb.append(glGame.getResources().getString(R.string.levelPrefix));
            sb.append(world.levelsPassed + 1);
            // Right-aligned by subtracting the measured text length from the frame width.
            Assets.courierNewFont.drawCY(sb, FRUSTUM_WIDTH - Assets.courierNewFont.getLength(sb) - 0.1f, FRUSTUM_HEIGHT);
            Assets.courierNewFont.end();
        }
    }

    private void renderScore() {
        // Nothing in this method is drawn at game over, including the rabbit icons.
        if (world.state == World.WORLD_STATE_GAME_OVER) return;

        Assets.courierNewFont.begin();
        Assets.courierNewFont.setScale(0.010625f);
        sb.setLength(0);
        sb.append(glGame.getResources().getString(R.string.scorePrefix));
        sb.append(world.lastScore);
        Assets.courierNewFont.drawCY(sb, 0.1f, FRUSTUM_HEIGHT);
        Assets.courierNewFont.end();

        // The bonus line shows for 1.4 seconds after nanoTimeStampBonus; a stamp taken 0.9 seconds
        // ago still shows it.
        if ((System.nanoTime() - world.nanoTimeStampBonus) / 1000000000.0f < 1.4f) {
            Assets.courierNewFont.begin(232.0f, 253.0f, 113.0f, 1.0f);
            // fontPadY is shared font state, so it is set to 9 again after this text so the
            // padding does not carry over to later text.
            Assets.courierNewFont.fontPadY = -12;
            Assets.courierNewFont.setScale(0.01125f);
            sb.setLength(0);
            sb.append(glGame.getResources().getString(R.string.timeBonus));
            sb.append(Settings.timeBonus);
            Assets.courierNewFont.drawCentered(sb, 3.46875f, FRUSTUM_HEIGHT - 1.43f, 6.59375f);
            Assets.courierNewFont.end();
            Assets.courierNewFont.fontPadY = 9;
        }

        if (world.nrOfRabbits > 0) {
            batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));

            for (int i = 0; i < world.nrOfRabbits; i++) {
                // Rabbit icons are laid out in one row, 0.625 units apart, starting at x 3.8.
                batcher.drawSprite(3.8f + i * 0.625f, FRUSTUM_HEIGHT - 2.85f, 0.625f, 0.5f, Assets.rabbitIcon);
            }
            batcher.endBatch();
        }
    }
}
