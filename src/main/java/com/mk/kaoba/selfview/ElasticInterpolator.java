/*
 * Maps animation progress to an elastic curve that overshoots and oscillates, using the in, out or
 * in-out formula chosen by the type given at construction. Each formula returns 0 at t = 0 and 1
 * for t at or past the end. A zero period defaults to 0.3 (0.45 for in-out), and amplitudes below
 * 1 are raised to 1.
 */
package com.mk.kaoba.selfview;

import android.view.animation.Interpolator;

/**
 * 弹性插值器
 */
public class ElasticInterpolator implements Interpolator{
	private float amplitude ;
	private EasingType.Type type;
	private float period ;
	public ElasticInterpolator(EasingType.Type type,float amplitude,float period){
		this.type=type;
		this.amplitude=amplitude;
		this.period=period;
	}
	@Override
	public float getInterpolation(float input) {
		// A null type matches no branch, so it yields 0 for every input.
		return type==EasingType.Type.IN?in(input,amplitude,period):type==EasingType.Type.OUT?out(input,amplitude,period):type==EasingType.Type.INOUT?inout(input,amplitude,period):0;
	}
	private float in(float t, float a, float p){
		float s;
		if (t == 0)
			return 0.0f;

		if (t >= 1.0)
			return 1.0f;

		if (p == 0)
			p = 0.3f;

		// s is the phase shift. For a = 1 the else branch gives p/(2π)·asin(1) = p/(2π)·π/2 = p/4,
		// the same value as this branch, so the two cases meet smoothly.
		if (a == 0.0f || a < 1.0f){
			a = 1.0f;
			s = p / 4;
		}else{
			s = (float) (p / (2*Math.PI) * Math.asin (1.0f / a));
		}

		// t is moved to t − 1 before use, so the envelope 2^(10(t−1)) grows from 1/1024 near the
		// start to 1 at the end. At t = 0.5 it is 2^−5 = 1/32.
		return (float) (-(a*Math.pow(2,10 * (t-=1)) * Math.sin( (t * 1.0f - s) * (2.0f * Math.PI) / p )));
	}
	private float out(float t, float a, float p){
		float s;

		if (t == 0)
			return 0.0f;

		if (t >= 1.0)
			return 1.0f;

		if (p == 0)
			p = 0.3f;

		if (a == 0.0f || a < 1.0f){
			a = 1.0f;
			s = p / 4.0f;
		}else{
			s = (float) (p / (2*Math.PI) * Math.asin (1.0f / a));
		}

		// The envelope 2^(−10t) decays instead, and the added 1 makes the oscillation settle at 1.
		return (float) (a*Math.pow(2,-10 * t) * Math.sin( (t * 1.0f - s) * (2.0f * Math.PI) / p ) + 1.0f);
	}
	/** 
	 * 前半段在0.0附近振荡，后半段在1.0附近振荡；
	 * 0.0 返回0.0，0.5 返回0.5，1.0 返回1.0
	 * @param t
	 * @param a
	 * @param p
	 * @return
	 */
	private float inout(float t, float a, float p){
		float s;

		if (t == 0){
			return 0.0f;
		}

		// Doubling t gives each half its own range of 0 to 2. Input 0.5 becomes 1, which takes the
		// second branch with t − 1 = 0, so sin(−s·2π/p) = sin(−π/2) = −1 and the result is −0.5 +
		// 1 = 0.5.
		if ((t *= 2.0f) >= 2.0){
			return 1.0f;
		}

		if (p == 0){
			p = 0.3f * 1.5f;
		}

		if (a == 0.0f || a < 1.0f){
			a = 1.0f;
			s = p / 4.0f;
		}else{
			s = (float) (p / (2 * Math.PI) * Math.asin(1.0f / a));
		}

		if (t < 1.0f){
			// First half: the ease-in curve scaled by 0.5, oscillating around 0.
			return (float) (-0.5f * (a * Math.pow(2,10 * (t -= 1.0f)) * Math.sin((t * 1.0f - s) * (2.0f * Math.PI) / p)));
		}

		return (float) (a*Math.pow(2,-10 * (t -= 1.0f)) * Math.sin( (t * 1.0f - s) * (2.0f * Math.PI) / p ) * 0.5f + 1.0f);
	}

}
