/*
 * Shared setup and helpers: each test gets a launched home screen in tv, and the helpers press
 * keys, find views by id, compare pictures and wait for work done on the app's threads.
 */
package cn.lanbedor.iptv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Tv;
import server.IndexServer;

/**
 * Each test starts on the home screen, opened from the launcher as the TV does it, once the home
 * screen has checked in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTest {
	protected Tv tv;

	@Before
	public void home() throws Exception {
		// Counted before launch so the wait below sees this launch's check-in.
		int checkins = IndexServer.checkins.size();
		// 1500 ms of app time take it past the splash.
		tv = new Tv().launch().waitMs(1500);
		assertEquals(MainActivity.class, tv.top().getClass());
		until(() -> IndexServer.checkins.size() > checkins);
	}

	/** Lets real time pass, up to 5 s, until done holds: the app's own threads do their part. */
	protected void until(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 10 ms, then runs what the app's threads posted to the main looper.
		// After 500 rounds it returns without failing, so the caller's next assertion does the
		// check.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			tv.waitMs(0);
		}
	}

	/**
	 * In the server's place: a server that takes one request, answers nothing for ms and then
	 * hangs up and goes, so that a retry is refused.
	 */
	protected ServerSocket silentServer(final int ms) throws Exception {
		IndexServer.stop();
		final ServerSocket server = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
		Thread silent = new Thread() {
			public void run() {
				try (Socket request = server.accept()) {
					Thread.sleep(ms);
					// The server socket closes before the request socket, so a retry finds nothing
					// listening. Errors are ignored, such as an accept cut off when the caller
					// closes the server first.
					server.close();
				} catch (Exception e) {
				}
			}
		};
		// A daemon thread does not keep the JVM alive.
		silent.setDaemon(true);
		silent.start();
		return server;
	}

	protected void keys(int... codes) {
		for (int code : codes) {
			tv.key(code);
		}
	}

	protected ImageView view(int id) {
		return tv.top().findViewById(id);
	}

	/** Whether the view shows the picture of the raw or drawable resource res. */
	protected boolean shows(ImageView v, int res) {
		// Compares pixels with a freshly loaded bitmap, so the same picture matches whichever
		// object holds it; a view without a BitmapDrawable fails the cast.
		return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(
				tools.streamLoadBmp(tv.app, res));
	}

	protected <T extends Activity> T top(Class<T> type) {
		assertEquals(type, tv.top().getClass());
		return type.cast(tv.top());
	}
}
