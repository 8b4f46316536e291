/*
 * The public constructor loads a PNG asset through load, and the package constructor takes a
 * bitmap it is given. Both paths end in upload, which makes a GL texture id, copies the pixels,
 * sets linear filtering and records the size that TextureRegion divides by. reload runs load
 * again, so only a texture made from an asset has the name and asset manager it needs.
 */
package com.elnovia.games.framework.gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.elnovia.games.framework.impl.GLGame;
import com.elnovia.games.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG asset uploaded as a GL texture. reload uploads it again after the GL context was lost.
 */
public class Texture {
    final GLGraphics glGraphics;
    AssetManager assets;
    String assetName;
    int textureId;
    public int width;
    public int height;

    public Texture(GLGame glGame, String assetName) {
        this.glGraphics = glGame.getGLGraphics();
        this.assets = glGame.getAssets();
        this.assetName = assetName;
        load();
    }

    Texture(GLGraphics glGraphics, Bitmap bitmap) {
        this.glGraphics = glGraphics;
        upload(bitmap);
    }

    void load() {
        try (InputStream in = assets.open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            upload(bitmap);
            // GL keeps its own copy after texImage2D, so the bitmap's memory can be freed straight
            // away.
            bitmap.recycle();
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so callers need no throws
            // clause.
            throw new RuntimeException("Couldn't load texture '" + assetName + "'", e);
        }
    }

    void upload(Bitmap bitmap) {
        GL10 gl = glGraphics.getGL();
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        // Each upload replaces textureId with a freshly generated id.
        textureId = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Unbinding stops later GL calls from changing this texture by accident.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    public void reload() {
        load();
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        GL10 gl = glGraphics.getGL();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        gl.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
