// Stand-in for the Vitamio video view: Android's own VideoView, with the Vitamio-style calls handed on to it.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

	/** Told on every start (true) and pause (false). */
	public interface VideoViewPlayListener {
		void isPlay(boolean isPlay);
	}

	private VideoViewPlayListener playListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	/** Height/width of the box the app first gave, kept once the view takes all its parent's room. */
	private float boxRatio;
	private int videoHeight;

	public VideoView(Context context) {
		super(context);
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				final MediaPlayer player = new MediaPlayer(mp);
				videoHeight = mp.getVideoHeight();
				mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(android.media.MediaPlayer p, int percent) {
						if (bufferingListener != null) {
							bufferingListener.onBufferingUpdate(player, percent);
						}
					}
				});
				if (preparedListener != null) {
					preparedListener.onPrepared(player);
				}
				// Android's player is prepared once enough is buffered to play: the first buffering ends.
				if (infoListener != null) {
					infoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
				}
			}
		});
		super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return infoListener != null && infoListener.onInfo(new MediaPlayer(mp), what, extra);
			}
		});
	}

	public void setVideoViewPlayStatusListener(VideoViewPlayListener listener) {
		playListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	/** Android's player has no decoding-quality setting; it plays the stream as it is. */
	public void setVideoQuality(int quality) {
	}

	public void seekTo(long msec) {
		super.seekTo((int) msec);
	}

	/**
	 * Lets the view take all the room its parent gives; Android's VideoView then shows the picture
	 * as large as fits there, keeping its shape (the app only asks for this scaled layout).
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp.width > 0 && lp.height > 0) {
			boxRatio = (float) lp.height / lp.width;
		}
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(lp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Until the picture's size is known, a box given all the room keeps the shape the app gave it.
		if (boxRatio > 0 && videoHeight == 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, Math.min(getMeasuredHeight(), (int) (width * boxRatio)));
		}
	}

	@Override
	public void start() {
		super.start();
		if (playListener != null) {
			playListener.isPlay(true);
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (playListener != null) {
			playListener.isPlay(false);
		}
	}
}
