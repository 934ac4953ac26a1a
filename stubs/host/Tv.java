package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.VideoView;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.IndexServer;

/**
 * Stand-in for the TV that the app runs on, under Robolectric, which starts nothing by itself.
 * It does the device's part: launches the app from its launcher entry (no touch screen, sound at
 * half volume), starts each activity that the app asks for and drops those that finish (a back
 * stack), gives keys to the foreground screen or its dialog, broadcasts the network state,
 * reports a video view prepared once it has a clip, and keeps System.exit from ending the JVM.
 * The start and the tests drive the app through it.
 */
public class Tv {
	// Length that the device reports for every clip, in ms.
	public static final int CLIP_MS = 60000;
	// Time between two key presses, in ms.
	public static final int KEY_GAP = 300;
	public final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final Map<VideoView, String> prepared = new HashMap<VideoView, String>();
	// The MediaPlayer of the clip that was prepared last.
	public MediaPlayer player;
	public boolean exited;

	/** Brings the network up and opens the activity that the manifest names as launcher. */
	public Tv launch() throws Exception {
		IndexServer.start();
		// A TV has no touch screen, and its sound is at half volume.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		AudioManager audio = app.getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC,
				audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
		net(true);
		open(app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName()));
		settle();
		return this;
	}

	/** The foreground screen, or null once the app has gone. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Presses and releases a key on the foreground screen (a dialog that it shows has the keys),
	 * then lets a moment pass.
	 */
	public Tv key(int keyCode) {
		SecurityManager noExit = new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exited = true;
				throw new SecurityException("System.exit(" + status + ")");
			}
		};
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Window.Callback target = top();
		if (dialog != null && dialog.isShowing()) {
			// The window manager gives a new window the focus: its first focusable view.
			if (dialog.getCurrentFocus() == null) {
				dialog.getWindow().getDecorView().requestFocus(View.FOCUS_FORWARD);
			}
			target = dialog;
		}
		// While this SecurityManager is installed, a System.exit call made during the key dispatch
		// sets exited and throws a SecurityException out of key(). On a device the process would
		// end instead. Every other permission check passes.
		System.setSecurityManager(noExit);
		try {
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		} finally {
			System.setSecurityManager(null);
		}
		return waitMs(KEY_GAP);
	}

	/** Lets ms pass on Robolectric's clock. */
	public Tv waitMs(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
		return this;
	}

	/** The network goes (false) or comes back (true); the state is a sticky broadcast. */
	public Tv net(boolean up) {
		ConnectivityManager cm = app
				.getSystemService(ConnectivityManager.class);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI,
				ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					up ? NetworkInfo.DetailedState.CONNECTED
							: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		return this;
	}

	/** The foreground clip plays to its end. */
	public Tv clipEnd() {
		VideoView v = find(top().getWindow().getDecorView(), VideoView.class);
		shadowOf(v).getOnCompletionListener().onCompletion(player);
		prepared.remove(v);
		settle();
		return this;
	}

	/** What the screen shows: foreground screen, latest toast and the dialog that is open. */
	public String state() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return "screen=" + (top() == null ? "(none)" : top().getClass().getSimpleName())
				+ " toast=" + ShadowToast.getTextOfLatestToast() + " dialog="
				+ (dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getTitle() + ": "
						+ shadowOf(dialog).getMessage());
	}

	/** The first view of the given type in the tree, or null. */
	public static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void open(Intent intent) throws Exception {
		if (top() != null) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup());
		prepared.clear();
	}

	/**
	 * Runs what is due, then does the device's part until nothing more changes: starts the
	 * activities asked for, drops the finished ones (resuming the one below) and prepares clips.
	 */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		boolean changed = false;
		try {
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
				open(next);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i).pause().stop().destroy();
				if (wasTop && top() != null) {
					stack.get(stack.size() - 1).restart().resume();
					prepared.clear();
				}
				changed = true;
			}
		}
		VideoView v = top() == null ? null : find(top().getWindow()
				.getDecorView(), VideoView.class);
		if (v != null && shadowOf(v).getVideoURIString() != null
				&& shadowOf(v).getOnPreparedListener() != null
				&& !shadowOf(v).getVideoURIString().equals(prepared.get(v))) {
			prepared.put(v, shadowOf(v).getVideoURIString());
			// Every clip gets the fixed length CLIP_MS and is reported prepared at once, in the
			// same settle pass. It uses a fresh MediaPlayer that is never given the URI. A real
			// VideoView prepares asynchronously after loading the media and reports the clip's own
			// length.
			shadowOf(v).setDuration(CLIP_MS);
			player = new MediaPlayer();
			shadowOf(v).getOnPreparedListener().onPrepared(player);
			changed = true;
		}
		if (changed) {
			settle();
		}
	}
}
