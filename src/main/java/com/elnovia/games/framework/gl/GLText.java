package com.elnovia.games.framework.gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.elnovia.games.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A bitmap font made from a TTF asset: each printable ASCII character is drawn once into a cell of
 * a texture, and text is drawn as sprites of those cells, tinted by the colour given to begin.
 * Positions are in the caller's camera units; characters outside the range draw as '?'.
 */
public class GLText {
    static final char CHAR_START = 32;
    static final char CHAR_END = 126;
    static final int CHAR_COUNT = CHAR_END - CHAR_START + 1;

    final GLGraphics glGraphics;
    final AssetManager assets;
    final SpriteBatcher batcher;
    final TextureRegion[] regions = new TextureRegion[CHAR_COUNT];
    final float[] charWidths = new float[CHAR_COUNT];
    Texture texture;
    float charHeight;
    int cellWidth, cellHeight;
    int padX;
    /**
     * Extra space between the lines of drawCentered, in font pixels.
     */
    public int fontPadY;
    float scale = 1;
    float space;

    public GLText(GLGraphics glGraphics, AssetManager assets) {
        this.glGraphics = glGraphics;
        this.assets = assets;
        this.batcher = new SpriteBatcher(glGraphics, 256);
    }

    /**
     * Draws the font at size pixels into a new texture, each character with padX and padY pixels
     * around it. space is the extra space between characters until setSpace changes it.
     */
    public void load(String font, int size, int padX, int padY, int space) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setColor(0xffffffff);
        paint.setTypeface(Typeface.createFromAsset(assets, font));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        charHeight = (float) Math.ceil(Math.abs(metrics.bottom) + Math.abs(metrics.top));
        float descent = (float) Math.ceil(Math.abs(metrics.descent));

        char[] chars = new char[CHAR_COUNT];
        float maxWidth = 0;
        for (int i = 0; i < CHAR_COUNT; i++) {
            chars[i] = (char) (CHAR_START + i);
            charWidths[i] = paint.measureText(chars, i, 1);
            maxWidth = Math.max(maxWidth, charWidths[i]);
        }
        cellWidth = (int) Math.ceil(maxWidth) + 2 * padX;
        cellHeight = (int) charHeight + 2 * padY;
        int textureSize = 256;
        while ((textureSize / cellWidth) * (textureSize / cellHeight) < CHAR_COUNT) textureSize *= 2;
        int columns = textureSize / cellWidth;

        Bitmap bitmap = Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < CHAR_COUNT; i++) {
            int x = (i % columns) * cellWidth;
            int y = (i / columns) * cellHeight;
            canvas.drawText(chars, i, 1, x + padX, y + cellHeight - padY - descent, paint);
        }
        texture = new Texture(glGraphics, bitmap);
        bitmap.recycle();
        for (int i = 0; i < CHAR_COUNT; i++) {
            regions[i] = new TextureRegion(texture, (i % columns) * cellWidth, (i / columns) * cellHeight,
                    cellWidth, cellHeight);
        }
        this.padX = padX;
        this.fontPadY = padY;
        this.space = space;
    }

    public void begin() {
        begin(255, 255, 255, 1);
    }

    /**
     * red, green and blue from 0 to 255, alpha from 0 to 1.
     */
    public void begin(float red, float green, float blue, float alpha) {
        glGraphics.getGL().glColor4f(red / 255, green / 255, blue / 255, alpha);
        batcher.beginBatch(texture);
    }

    public void end() {
        batcher.endBatch();
        glGraphics.getGL().glColor4f(1, 1, 1, 1);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    /**
     * The width of the text at the current scale.
     */
    public float getLength(CharSequence text) {
        float length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += charWidths[index(text.charAt(i))];
        }
        if (text.length() > 1) length += space * (text.length() - 1);
        return length * scale;
    }

    /**
     * Draws the text with its left end at x and the bottom of its characters at y.
     */
    public void draw(CharSequence text, float x, float y) {
        float width = cellWidth * scale;
        float height = cellHeight * scale;
        float centerY = y + charHeight * scale / 2;
        for (int i = 0; i < text.length(); i++) {
            int c = index(text.charAt(i));
            batcher.drawSprite(x - padX * scale + width / 2, centerY, width, height, regions[c]);
            x += (charWidths[c] + space) * scale;
        }
    }

    public void drawC(CharSequence text, float x, float y) {
        draw(text, x - getLength(text) / 2, y - charHeight * scale / 2);
    }

    public void drawCX(CharSequence text, float x, float y) {
        draw(text, x - getLength(text) / 2, y);
    }

    public void drawCY(CharSequence text, float x, float y) {
        draw(text, x, y - charHeight * scale / 2);
    }

    /**
     * Each line of the text is centred in width from x; the first line sits at y and each next one
     * lower by the character height and fontPadY.
     */
    public void drawCentered(CharSequence text, float x, float y, float width) {
        int start = 0;
        for (int line = 0; start <= text.length(); line++) {
            int end = start;
            while (end < text.length() && text.charAt(end) != '\n') end++;
            drawCX(text.subSequence(start, end), x + width / 2, y - line * (charHeight + fontPadY) * scale);
            start = end + 1;
        }
    }

    static int index(char c) {
        return c < CHAR_START || c > CHAR_END ? '?' - CHAR_START : c - CHAR_START;
    }
}
