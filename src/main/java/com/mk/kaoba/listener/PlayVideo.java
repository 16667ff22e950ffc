/*
 * Callback that asks for the video at a list position to be played.
 */
package com.mk.kaoba.listener;

public interface PlayVideo {
	
	public void playVideo(int position);
}
