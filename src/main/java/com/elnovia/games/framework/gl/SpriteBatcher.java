/*
 * Sprites are written by drawSprite through add into a plain float array, and endBatch copies that
 * array into a direct native buffer and draws it as indexed triangles through GL10 client arrays.
 * The index buffer is filled once in the constructor and reused by every batch. Calls must run
 * beginBatch, which binds the texture and resets the counters, then drawSprite calls, then
 * endBatch. The array holds exactly maxSprites sprites, so one more makes add throw
 * ArrayIndexOutOfBoundsException.
 */
package com.elnovia.games.framework.gl;

import com.elnovia.games.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects up to maxSprites sprites of one texture and draws them in one call. Each sprite is
 * centred at its x and y.
 */
public class SpriteBatcher {
    final GLGraphics glGraphics;
    /**
     * Staging copy of the vertices; add writes it and only endBatch moves it into vertices.
     */
    final float[] verticesBuffer;
    final FloatBuffer vertices;
    final ShortBuffer indices;
    /**
     * Next free float in verticesBuffer; it grows by 16 for each sprite.
     */
    int bufferIndex;
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // Four corners a sprite, each x, y, u, v.
        verticesBuffer = new float[maxSprites * 4 * 4];
        // Four bytes per float, in native byte order because GL reads this memory directly.
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six two-byte indices for each sprite.
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Sprite i uses vertices 4i to 4i+3: sprite 0 gives triangles 0,1,2 and 2,3,0, and sprite
        // 1 gives 4,5,6 and 6,7,4.
        for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
            indices.put(new short[]{(short) j, (short) (j + 1), (short) (j + 2),
                    (short) (j + 2), (short) (j + 3), (short) j});
        }
        // Sets the limit to the filled length and moves the position back to 0.
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        // Resets the position so that put starts at the first float.
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        // The stride of 16 bytes is one whole vertex (x, y, u, v), and positions start at its
        // first float.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        // Moving to float 2 makes the texture coordinates start at u within each vertex.
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        indices.position(0);
        // Six indices per sprite; with no sprites the count is 0 and nothing is drawn.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float x1 = x - width / 2;
        float y1 = y - height / 2;
        float x2 = x + width / 2;
        float y2 = y + height / 2;
        add(x1, y1, x2, y1, x2, y2, x1, y2, region);
    }

    /**
     * angle is in degrees and turns counter-clockwise about the centre, y up. At 90, cos is 0 and
     * sin is 1, so the first corner becomes (x + halfHeight, y - halfWidth).
     */
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float rad = (float) Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        add(-halfWidth * cos + halfHeight * sin + x, -halfWidth * sin - halfHeight * cos + y,
                halfWidth * cos + halfHeight * sin + x, halfWidth * sin - halfHeight * cos + y,
                halfWidth * cos - halfHeight * sin + x, halfWidth * sin + halfHeight * cos + y,
                -halfWidth * cos - halfHeight * sin + x, -halfWidth * sin + halfHeight * cos + y, region);
    }

    /**
     * The corners run bottom-left, bottom-right, top-right, top-left; v grows downward in the
     * texture, so the bottom takes v2.
     */
    private void add(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
                     TextureRegion region) {
        float[] v = verticesBuffer;
        int i = bufferIndex;
        v[i++] = x1; v[i++] = y1; v[i++] = region.u1; v[i++] = region.v2;
        v[i++] = x2; v[i++] = y2; v[i++] = region.u2; v[i++] = region.v2;
        v[i++] = x3; v[i++] = y3; v[i++] = region.u2; v[i++] = region.v1;
        v[i++] = x4; v[i++] = y4; v[i++] = region.u1; v[i++] = region.v1;
        bufferIndex = i;
        numSprites++;
    }
}
