/*
 * Names the three easing modes ElasticInterpolator chooses between: in, out and in-out.
 */
package com.mk.kaoba.selfview;

public  class EasingType {
	public enum Type {
		IN, 
		OUT,
		INOUT
	}
}
