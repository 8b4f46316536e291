/*
 * JUnit tests for the framework: overlap checks at shape edges, the camera's pixel-to-world
 * mapping, the order of the input queue and its one-time hand-out, and texture coordinates from
 * the objects atlas. Every test except the first calls launch, then uses the view and game from
 * the base class.
 */
package com.elnovia.games.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.elnovia.games.framework.gl.Camera2D;
import com.elnovia.games.framework.math.Circle;
import com.elnovia.games.framework.math.OverlapTester;
import com.elnovia.games.framework.math.Rectangle;
import com.elnovia.games.framework.math.Vector2;
import com.elnovia.games.summatrix.Assets;
import com.elnovia.games.summatrix.GameTestBase;

import org.junit.Test;

import java.util.List;

public class FrameworkTest extends GameTestBase {
    @Test
    public void rectanglesHoldTheirEdgesAndCirclesDoNot() {
        Rectangle rectangle = new Rectangle(1, 2, 10, 5);
        // (1, 2) is the lower-left corner itself, and the edge counts as inside.
        assertTrue(OverlapTester.pointInRectangle(rectangle, new Vector2(1, 2)));
        // (11, 7) is the top-right corner: 1 + 10 and 2 + 5.
        assertTrue(OverlapTester.pointInRectangle(rectangle, 11, 7));
        assertFalse(OverlapTester.pointInRectangle(rectangle, 11.01f, 7));
        assertFalse(OverlapTester.pointInRectangle(rectangle, 5, 1.99f));
        Circle circle = new Circle(1, 1, 1);
        // 0.7² + 0.7² = 0.98, which is under 1, so the point is inside.
        assertTrue(OverlapTester.pointInCircle(circle, 1.7f, 1.7f));
        // (2, 1) is exactly 1 from the centre, and the strict < leaves it outside.
        assertFalse(OverlapTester.pointInCircle(circle, 2, 1));
    }

    @Test
    public void touchesInViewPixelsBecomeWorldUnitsYUp() {
        launch();
        View view = view();
        Camera2D camera = new Camera2D(game.getGLGraphics(), 320, 480);
        // x is (w/2)/w × 320 = 160, and y is (1 − 0.5) × 480 = 240.
        Vector2 centre = new Vector2(view.getWidth() / 2f, view.getHeight() / 2f);
        camera.touchToWorld(centre);
        assertEquals(160, centre.x, 0.001f);
        assertEquals(240, centre.y, 0.001f);
        // The bottom-left pixel has y equal to the height, so (1 − 1) × 480 gives 0.
        Vector2 corner = new Vector2(0, view.getHeight());
        camera.touchToWorld(corner);
        assertEquals(0, corner.x, 0.001f);
        assertEquals(0, corner.y, 0.001f);
    }

    @Test
    public void theInputQueueHandsOutEachEventOnceWithItsPointer() {
        launch();
        View view = view();
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords();
        first.x = 10;
        first.y = 20;
        MotionEvent.PointerCoords second = new MotionEvent.PointerCoords();
        second.x = 30;
        second.y = 40;
        MotionEvent.PointerCoords[] both = {first, second};
        int[] ids = {0, 1};
        // A pointer count of 1 uses only the first coordinates, giving a down for pointer 0 at
        // (10, 20).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, ids, both, 0, 1, 1, 0, 0, 0, 0));
        // Index 1 in the action bits makes getActionIndex return 1, so only pointer 1 at (30, 40)
        // is reported.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, both, 0, 1, 1, 0, 0, 0, 0));
        // A move reports both pointers, giving two drag events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, both, 0, 1, 1, 0, 0, 0, 0));
        // Only pointer 1 lifts, so there is one up event at (30, 40).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, both, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        List<Input.TouchEvent> touches = game.getInput().getTouchEvents();
        // Each row is type, pointer, x, y, where type 0 is down, 1 is up and 2 is dragged.
        int[][] expected = {{0, 0, 10, 20}, {0, 1, 30, 40}, {2, 0, 10, 20}, {2, 1, 30, 40}, {1, 1, 30, 40}};
        assertEquals(expected.length, touches.size());
        for (int i = 0; i < expected.length; i++) {
            Input.TouchEvent event = touches.get(i);
            assertEquals(List.of(expected[i][0], expected[i][1], expected[i][2], expected[i][3]),
                    List.of(event.type, event.pointer, event.x, event.y));
        }
        List<Input.KeyEvent> keys = game.getInput().getKeyEvents();
        assertEquals(Input.KeyEvent.KEY_DOWN, keys.get(0).type);
        assertEquals(Input.KeyEvent.KEY_UP, keys.get(1).type);
        assertEquals(KeyEvent.KEYCODE_BACK, keys.get(1).keyCode);
        // The earlier reads emptied both queues.
        assertTrue(game.getInput().getTouchEvents().isEmpty());
        assertTrue(game.getInput().getKeyEvents().isEmpty());
    }

    @Test
    public void textureRegionsTurnPixelsIntoTextureCoordinates() {
        launch();
        assertEquals(1024, Assets.objectsAtlas.width);
        // Coordinates are pixel positions divided by the 1024-pixel atlas; v2 of 72/1024 with v1
        // of 1/1024 means a region starting at y 1 and 71 pixels tall.
        assertEquals(483 / 1024f, Assets.sumMatrixTitle.u1, 0);
        assertEquals(1 / 1024f, Assets.sumMatrixTitle.v1, 0);
        assertEquals(963 / 1024f, Assets.sumMatrixTitle.u2, 0);
        assertEquals(72 / 1024f, Assets.sumMatrixTitle.v2, 0);
    }
}
