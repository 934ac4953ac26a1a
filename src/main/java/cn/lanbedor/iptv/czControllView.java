/*
 * Draws the player's bar from the live state of mPlayer and the music stream, keeping no copy of
 * its own. Each key handler changes the player or the volume and then invalidates, so the next
 * draw shows the change. mPlayer must be set and initData called before the first key or draw,
 * because every method reads the player and onDraw paints the loaded bitmaps. While the clip
 * plays, onDraw schedules its own redraw each second.
 */
package cn.lanbedor.iptv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;

import cn.lanbedor.liteEG.R;

/**
 * The player's control bar, laid over the video: play state, progress through the clip and
 * volume. Keys reach it through PlayActivity once the clip is prepared.
 */
public class czControllView extends View {
	// Seek step of Left/Right, in ms.
	public static final int SEEK_STEP = 10000;
	/**
	 * Set from outside; if it is left null, every handler and onDraw fail.
	 */
	public CzVideoView mPlayer;
	private AudioManager am;
	private Bitmap bg, play, stop, screenstop, probarbg, probar, prodot,
			speaker, vo, vol;

	public czControllView(Context context) {
		super(context);
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void initData() {
		bg = tools.streamLoadBmp(getContext(), R.drawable.controller_bg);
		play = tools.streamLoadBmp(getContext(), R.drawable.controller_play);
		stop = tools.streamLoadBmp(getContext(), R.drawable.controller_stop);
		screenstop = tools.streamLoadBmp(getContext(),
				R.drawable.controller_screenstop);
		probarbg = tools.streamLoadBmp(getContext(),
				R.drawable.controller_probarbg);
		probar = tools.streamLoadBmp(getContext(), R.drawable.controller_probar);
		prodot = tools.streamLoadBmp(getContext(), R.drawable.controller_prodot);
		speaker = tools.streamLoadBmp(getContext(),
				R.drawable.controller_speaker);
		vo = tools.streamLoadBmp(getContext(), R.drawable.controller_vo);
		vol = tools.streamLoadBmp(getContext(), R.drawable.controller_vol);
	}

	/** OK pauses a playing clip and resumes a paused one. */
	public void ProcEnter() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
		invalidate();
	}

	public void procLeft() {
		seek(-SEEK_STEP);
	}

	public void procRight() {
		seek(SEEK_STEP);
	}

	/** Seeks by step from the current position, kept within 0..duration. */
	private void seek(int step) {
		// Example: at 4000 ms, Left asks for -6000 and lands on 0. At 55000 ms in a 60000 ms clip,
		// Right asks for 65000 and lands on 60000.
		int pos = mPlayer.getCurrentPosition() + step;
		mPlayer.seekTo(Math.max(0, Math.min(pos, mPlayer.getDuration())));
		invalidate();
	}

	public void procUp() {
		// Flags 0 change the level without showing the system volume panel.
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, 0);
		invalidate();
	}

	public void procDown() {
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, 0);
		invalidate();
	}

	/**
	 * Draws in the 1280x720 design space: a paused clip gets the pause sign in the middle; the bar
	 * at the bottom shows the play state, the progress track filled up to the position with its
	 * dot, and the volume track filled up to the volume.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.scale(tools.mScreenWidth / 1280f, tools.mScreenHeight / 720f);
		boolean playing = mPlayer.isPlaying();
		int duration = mPlayer.getDuration();
		// Before the clip is prepared the duration can be 0 or less; the bar then shows empty
		// rather than dividing by it.
		float done = duration > 0 ? mPlayer.getCurrentPosition()
				/ (float) duration : 0;
		float level = am.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (!playing) {
			canvas.drawBitmap(screenstop, 560, 280, null);
		}
		canvas.drawBitmap(bg, 0, 630, null);
		canvas.drawBitmap(playing ? stop : play, 30, 645, null);
		canvas.drawBitmap(probarbg, 120, 669, null);
		// The source rectangle has the same width as the target, so the fill is cut, not
		// stretched: a quarter of the way through, 200 px of probar cover x 120 to 320.
		canvas.drawBitmap(probar, new Rect(0, 0, (int) (800 * done), 12),
				new Rect(120, 669, 120 + (int) (800 * done), 681), null);
		// The dot sits 12 px left of the fill's end, moving from 108 to 908.
		canvas.drawBitmap(prodot, 108 + 800 * done, 663, null);
		canvas.drawBitmap(speaker, 960, 655, null);
		canvas.drawBitmap(vo, 1020, 669, null);
		canvas.drawBitmap(vol, new Rect(0, 0, (int) (160 * level), 12),
				new Rect(1020, 669, 1020 + (int) (160 * level), 681), null);
		// The position moves on while the clip plays.
		if (playing) {
			// When paused the chain stops; ProcEnter's invalidate draws once more and, on resume,
			// starts it again.
			postInvalidateDelayed(1000);
		}
	}
}
