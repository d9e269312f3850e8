/*
 * Particles start below the bottom edge and rise while drifting sideways. Above 60% of the height
 * they lose 0.01 alpha per frame, so a fully opaque particle fades out over 100 frames.
 */
package com.renritor.android.anim;

/**
 * 解锁提示的粒子：从底部随机位置升起、左右飘动、渐渐淡出
 */
public class UnlockPromptRender extends ParticleRender {

	@Override
	protected void resetParticle(int i) {
		x[i] = random.nextFloat() * width;
		y[i] = -random.nextFloat() * height / 2;
		vx[i] = (random.nextFloat() - 0.5f) * 1.5f;
		vy[i] = 1.5f + random.nextFloat() * 3f;
		size[i] = 12 + random.nextFloat() * 24;
		alpha[i] = 0.5f + random.nextFloat() * 0.5f;
	}

	@Override
	protected boolean moveParticle(int i) {
		x[i] += vx[i];
		y[i] += vy[i];
		if (y[i] > height * 0.6f) {
			alpha[i] -= 0.01f;
		}
		return alpha[i] > 0 && y[i] < height + size[i];
	}
}
