/*
 * Replays the keys property word by word on one launched app, skipping empty words, and skipping
 * every word once no screen is on top; WAIT_n advances app time, then sleeps n ms of real time.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app on the Tv stand-in with the server replacement, from its launcher, and
 * follows -Dkeys, a comma-separated list of KeyEvent key names (DPAD_UP, DPAD_CENTER, BACK, ...)
 * and words for what the TV does: WAIT_n (n ms pass), CLIP_END, NET_OFF, NET_ON. After each it
 * prints the foreground screen, the latest toast and dialog; at the end it saves the foreground
 * screen as target/screen.png. Runs only when named: mvn -q test -Dtest=Start -Dkeys=...
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Tv tv = new Tv().launch();
		System.out.println("launch: " + tv.state());
		for (String word : System.getProperty("keys", "").split(",")) {
			if (word.isEmpty() || tv.top() == null) {
				continue;
			} else if (word.startsWith("WAIT_")) {
				// Real time passes too, for the carousel's Timer and the app's own threads; what
				// they hand to the screen is then done.
				long ms = Long.parseLong(word.substring(5));
				tv.waitMs(ms);
				Thread.sleep(ms);
				tv.waitMs(0);
			} else if (word.equals("CLIP_END")) {
				tv.clipEnd();
			} else if (word.startsWith("NET_")) {
				tv.net(word.equals("NET_ON"));
			} else {
				tv.key(KeyEvent.keyCodeFromString("KEYCODE_" + word));
			}
			System.out.println(word + ": " + tv.state());
		}
		if (tv.exited || tv.top() == null) {
			System.out.println("the app exited");
			return;
		}
		View screen = tv.top().getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: target/screen.png");
	}
}
