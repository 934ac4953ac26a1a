/*
 * Runs the player on lesson 32, clip 1, against the server and Tv's media player: it checks the
 * clip URL fetch, the buffering marks, keys on the control bar, and leaving. The URL arrives from
 * the app's own thread a second after the player opens, so tests call fetched before they touch
 * the clip.
 */
package cn.lanbedor.iptv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import host.Tv;

public class PlayerTest extends TvTest {

	/** Opens the player on lesson 32, clip 1. */
	private PlayActivity player() {
		// Right, Down and OK open the list; OK on tile 1 opens lesson 32; Down and OK open its
		// first clip.
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER,
				KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		return top(PlayActivity.class);
	}

	/** Lets the player's fetch start, 1 s on, and waits until its reply is handled. */
	private void fetched() throws InterruptedException {
		tv.waitMs(1000);
		// Also ends once the player has closed itself, so a failed fetch does not wait out the 5 s
		// limit.
		until(() -> !(tv.top() instanceof PlayActivity)
				|| shadowOf(video()).getVideoURIString() != null);
	}

	private CzVideoView video() {
		return Tv.find(tv.top().getWindow().getDecorView(), CzVideoView.class);
	}

	@Test
	public void playerPlaysTheServersClipUntilItEnds() throws Exception {
		PlayActivity play = player();
		ImageView loading = ReflectionHelpers.getField(play, "loadingImg");
		ImageView buffering = ReflectionHelpers.getField(play, "bufloading");
		assertEquals(View.VISIBLE, loading.getVisibility());
		// No URL is set until the fetch's reply arrives.
		assertNull(shadowOf(video()).getVideoURIString());
		fetched();
		// The device id is sent as the uuid query.
		assertEquals("http://media.example/32/1.mp4?uuid=" + tools.myuuid,
				shadowOf(video()).getVideoURIString());
		assertTrue(video().isPlaying());
		assertEquals(View.INVISIBLE, loading.getVisibility());
		// Buffering start and end from the media player show and hide the second loading image.
		shadowOf(tv.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, buffering.getVisibility());
		shadowOf(tv.player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.INVISIBLE, buffering.getVisibility());
		// At the clip's end the player closes and the lesson is on top again.
		tv.clipEnd();
		top(CatActivity.class);
	}

	@Test
	public void playerClosesWhenTheServerGivesNoUrl() throws Exception {
		player();
		// The server holds the request 1.5 s and hangs up; the screen stays live meanwhile.
		try (ServerSocket silent = silentServer(1500)) {
			long start = System.nanoTime();
			tv.waitMs(1000);
			// Under a second of real time passes while the server holds the request, so the fetch
			// runs off the main thread.
			assertTrue(System.nanoTime() - start < 1000000000L);
			top(PlayActivity.class);
			// With no answer, the player closes itself and returns to the lesson.
			until(() -> !(tv.top() instanceof PlayActivity));
		}
		top(CatActivity.class);
	}

	@Test
	public void controlsPauseSeekAndTurnTheVolumeOncePrepared() throws Exception {
		PlayActivity play = player();
		// A key before the clip is prepared reaches no control: the position is still 0 after the
		// fetch.
		tv.key(KEYCODE_DPAD_RIGHT);
		fetched();
		assertEquals(0, video().getCurrentPosition());
		tv.key(KEYCODE_DPAD_CENTER);
		assertFalse(video().isPlaying());
		tv.key(KEYCODE_DPAD_CENTER);
		assertTrue(video().isPlaying());
		tv.key(KEYCODE_DPAD_RIGHT);
		// One Right moves exactly one SEEK_STEP from 0.
		assertEquals(czControllView.SEEK_STEP, video().getCurrentPosition());
		AudioManager audio = play.getSystemService(AudioManager.class);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		tv.key(KEYCODE_DPAD_UP);
		// Each key moves the music stream by one step.
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		tv.key(KEYCODE_DPAD_DOWN);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The bar's progress track is filled up to the position.
		View bar = ReflectionHelpers.getField(play, "czcv");
		Bitmap shown = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(shown));
		// The test screen is 1280x720, so the bar draws unscaled: x 125 falls inside the filled
		// track, which starts at 120, and x 900 lies past the fill's end.
		assertEquals(0xff4fc3f7, shown.getPixel(125, 675));
		assertEquals(0xff9e9e9e, shown.getPixel(900, 675));
	}

	@Test
	public void seekStaysWithinTheClip() throws Exception {
		player();
		fetched();
		tv.key(KEYCODE_DPAD_LEFT);
		assertEquals(0, video().getCurrentPosition());
		// The loop runs CLIP_MS / SEEK_STEP + 1 times, so the steps add up past the clip's end and
		// the last one is clamped to CLIP_MS.
		for (int i = 0; i <= Tv.CLIP_MS / czControllView.SEEK_STEP; i++) {
			tv.key(KEYCODE_DPAD_RIGHT);
		}
		assertEquals(Tv.CLIP_MS, video().getCurrentPosition());
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesPlayer() {
		PlayActivity play = player();
		tv.key(KEYCODE_BACK);
		assertEquals("再次点击，退出视频", ShadowToast.getTextOfLatestToast());
		tv.waitMs(2000);
		// After 2000 ms the first BACK's window has lapsed, so the second only warns again; the
		// third closes the player.
		tv.key(KEYCODE_BACK);
		assertEquals(play, tv.top());
		tv.key(KEYCODE_BACK);
		top(CatActivity.class);
	}
}
