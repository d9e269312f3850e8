/*
 * OpenGL ES 1.x renderer that draws COUNT textured squares from parallel per-particle arrays and
 * leaves birth and motion to subclasses. setParticle turns a drawable into a bitmap, and
 * onSurfaceCreated uploads that bitmap as the single texture. onSurfaceChanged sets a pixel
 * projection and rebirths every particle. onDrawFrame then moves, respawns and draws each particle
 * once per frame. Subclasses share the arrays by index, and GLSurfaceView calls these methods on
 * its render thread.
 */
package com.renritor.android.anim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 粒子动画的渲染器：用一张贴图画一组粒子，粒子怎么出生、怎么运动由子类决定
 */
public abstract class ParticleRender implements GLSurfaceView.Renderer {

	/**
	 * Every array below has this length, and entry i of each array belongs to particle i.
	 */
	protected static final int COUNT = 40;

	protected final float[] x = new float[COUNT];
	protected final float[] y = new float[COUNT];
	protected final float[] vx = new float[COUNT];
	protected final float[] vy = new float[COUNT];
	protected final float[] size = new float[COUNT];
	protected final float[] alpha = new float[COUNT];
	protected final Random random = new Random();
	protected int width;
	protected int height;

	private Bitmap particle;
	private final int[] textures = new int[1];
	private final FloatBuffer vertices = floatBuffer(8);
	private final FloatBuffer texCoords = floatBuffer(8);

	public void setParticle(Resources res, int drawableId) {
		Drawable drawable = res.getDrawable(drawableId);
		// A drawable with no intrinsic size, such as a plain colour that reports -1, is drawn at
		// 32 x 32 pixels.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 32;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 32;
		// The bitmap is uploaded only in onSurfaceCreated, so this must run before the surface is
		// created for the image to appear.
		particle = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(particle));
	}

	/** 让第 i 个粒子重新出生 */
	protected abstract void resetParticle(int i);

	/** 每帧移动第 i 个粒子；返回 false 表示它已消失 */
	protected abstract boolean moveParticle(int i);

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The clear colour has alpha 0, so frames start fully transparent.
		gl.glClearColor(0f, 0f, 0f, 0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, so both the texture's alpha and each particle's alpha fade it
		// smoothly.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		if (particle != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, particle, 0);
		}
		// Texture v is flipped against vertex y because bitmap rows start at the top while the
		// projection's y grows upward; the order matches the strip's bottom-left, bottom-right,
		// top-left and top-right corners.
		texCoords.put(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 }).position(0);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		width = w;
		height = h;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// One unit equals one pixel, with the origin at the bottom-left and y pointing up.
		gl.glOrthof(0, w, 0, h, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Particles are reset only after width and height are set, because subclasses place new
		// particles within them.
		for (int i = 0; i < COUNT; i++) {
			resetParticle(i);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		for (int i = 0; i < COUNT; i++) {
			// A particle reported as gone is reborn in the same frame and drawn at its new
			// position.
			if (!moveParticle(i)) {
				resetParticle(i);
			}
			float s = size[i] / 2;
			// This builds a square of side size centred on (x, y); size 24 at (100, 50) spans x 88
			// to 112 and y 38 to 62. The shared buffer is rewound after each put so that GL reads
			// it from the start.
			vertices.put(new float[] { x[i] - s, y[i] - s, x[i] + s, y[i] - s, x[i] - s, y[i] + s, x[i] + s, y[i] + s })
					.position(0);
			// White with the particle's alpha; the default texture mode multiplies this into the
			// texture colour.
			gl.glColor4f(1f, 1f, 1f, alpha[i]);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	private static FloatBuffer floatBuffer(int n) {
		// GL pointers need direct buffers in native byte order; at 4 bytes per float, 8 floats
		// hold the four 2D corners of one square.
		return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
