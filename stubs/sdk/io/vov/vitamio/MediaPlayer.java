// Stand-in for the Vitamio player as its listeners see it: wraps Android's MediaPlayer.
package io.vov.vitamio;

import android.media.PlaybackParams;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
	public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
	/** Android's network-bandwidth info (703), extra in kbit/s. */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 703;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	private final android.media.MediaPlayer player;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	/**
	 * Android's player runs at normal speed until told otherwise, so 1.0 needs nothing (and handing
	 * it on would start a prepared player); other speeds are handed on.
	 */
	public void setPlaybackSpeed(float speed) {
		if (speed != 1f) {
			player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}
}
