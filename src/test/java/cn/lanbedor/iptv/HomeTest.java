/*
 * Drives the home screen by key presses on the launched app and checks what it shows, what it
 * sends to the server and which screen each button opens. Views are found by the numeric ids the
 * home screen gives them and compared by picture through shows, so focus is read only from which
 * picture a tile shows. Carousel turns are forced by sending its handler message 3 instead of
 * waiting for the Timer.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import cn.lanbedor.liteEG.R;
import host.Tv;
import server.IndexServer;

public class HomeTest extends TvTest {

	@Test
	public void launcherShowsSplashFullScreenThenHome() throws Exception {
		// A second launch, separate from the base class's, so the splash can be watched from its
		// start.
		Tv splash = new Tv().launch();
		FlashActivity flash = (FlashActivity) splash.top();
		ImageView flashpg = (ImageView) ((ViewGroup) ((ViewGroup) flash
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(shows(flashpg, R.drawable.flashpg));
		assertEquals(1280, tools.mScreenWidth);
		assertEquals(720, tools.mScreenHeight);
		assertEquals(0, flashpg.getLeft());
		assertEquals(1280, flashpg.getWidth());
		assertEquals(720, flashpg.getHeight());
		// At 1400 ms the splash is still on top; by 1500 ms home has taken its place.
		splash.waitMs(1400);
		assertEquals(flash, splash.top());
		splash.waitMs(100);
		assertEquals(MainActivity.class, splash.top().getClass());
		// Home replaces the splash rather than stacking on it: the splash activity is destroyed.
		assertTrue(flash.isDestroyed());
	}

	@Test
	public void homeChecksInWithTheDeviceMac() throws Exception {
		String mac = null;
		for (NetworkInterface n : Collections.list(NetworkInterface
				.getNetworkInterfaces())) {
			// Takes the first interface named eth or wlan followed by at least one character, and
			// writes each byte as two upper-case hex digits with no separators.
			if (mac == null && n.getName().matches("(eth|wlan).+")) {
				mac = "";
				for (byte b : n.getHardwareAddress()) {
					mac += String.format("%02X", b);
				}
			}
		}
		assertEquals(mac, tools.myuuid);
		// The base class waited for this check-in, so the newest entry comes from its launch.
		assertEquals(mac, IndexServer.checkins.get(IndexServer.checkins.size() - 1));
	}

	@Test
	public void homeOpensWhenTheServerIsDown() throws Exception {
		// Counted after the base class's own launch has checked in, so only this launch could add
		// one.
		int before = IndexServer.checkins.size();
		Tv down = new Tv().launch();
		// The server holds the check-in 2 s and hangs up; home opens meanwhile.
		try (ServerSocket silent = silentServer(2000)) {
			long start = System.nanoTime();
			down.waitMs(1500);
			// waitMs returns in under 1.5 s of real time, so the check-in does not hold up the
			// main thread.
			assertTrue(System.nanoTime() - start < 1500000000L);
			assertEquals(MainActivity.class, down.top().getClass());
			until(silent::isClosed);
		}
		// The silent server took the request, so IndexServer recorded nothing new.
		assertEquals(before, IndexServer.checkins.size());
	}

	@Test
	public void homeShowsPreviewPausedBehindPlay() {
		tv.waitMs(400);
		CzVideoView preview = Tv.find(tv.top().getWindow().getDecorView(),
				CzVideoView.class);
		ShadowVideoView video = shadowOf(preview);
		assertEquals("android.resource://cn.lanbedor.liteEG/" + R.raw.gg_video3,
				video.getVideoURIString());
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		assertEquals(900, preview.getCurrentPosition());
		AbsoluteLayout self = (AbsoluteLayout) preview.getParent();
		assertTrue(shows((ImageView) self.getChildAt(0), R.raw.bgmain));
		assertEquals(View.VISIBLE, view(2).getVisibility());
		assertTrue(shows(view(2), R.raw.main_playbtn2));
		assertEquals(5, Tv.find(self, ViewPager.class).getAdapter().getCount());
		// Views 7 to 11 are the five carousel dots, one per page.
		for (int id = 7; id <= 11; id++) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		assertTrue(tools.btnvo > 0);
	}

	@Test
	public void dpadMovesFocusOverTheGrid() {
		assertTrue(shows(view(1), R.raw.main_video1));
		// Each move is checked only by the pictures of the tiles it touches.
		tv.key(KEYCODE_DPAD_DOWN);
		assertTrue(shows(view(2), R.raw.main_playbtn1));
		assertTrue(shows(view(3), R.raw.main_downbtn3));
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT);
		assertTrue(shows(view(1), R.raw.main_video2));
		assertTrue(shows(view(3), R.raw.main_downbtn4));
		assertTrue(shows(view(6), R.raw.viewpg2_x751y104));
		tv.key(KEYCODE_DPAD_DOWN);
		assertTrue(shows(view(6), R.raw.viewpg1_x751y104));
		assertTrue(shows(view(4), R.raw.main_enterbtn1));
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN);
		assertTrue(shows(view(4), R.raw.main_enterbtn2));
		assertTrue(shows(view(5), R.raw.main_helpbtn2));
		// With the picture helpbtn2, which the help test ties to focus, the right edge still lies
		// at 1254.
		assertEquals(1254, view(5).getRight());
		keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP);
		assertTrue(shows(view(5), R.raw.main_helpbtn1));
		assertTrue(shows(view(2), R.raw.main_playbtn2));
	}

	@Test
	public void okOnPlayTogglesPreview() {
		CzVideoView preview = Tv.find(tv.top().getWindow().getDecorView(),
				CzVideoView.class);
		tv.key(KEYCODE_DPAD_CENTER);
		assertEquals(View.INVISIBLE, view(2).getVisibility());
		assertTrue(preview.isPlaying());
		tv.key(KEYCODE_DPAD_CENTER);
		assertEquals(View.VISIBLE, view(2).getVisibility());
		assertFalse(preview.isPlaying());
	}

	@Test
	public void carouselTurnsAndWrapsWithItsDot() throws Exception {
		// The Timer's first turn comes at once, from its own thread.
		Thread.sleep(200);
		// Runs on the main looper what the Timer thread has handed to it.
		tv.waitMs(0);
		ViewPager pager = Tv.find(tv.top().getWindow().getDecorView(),
				ViewPager.class);
		Handler handler = ReflectionHelpers.getField(tv.top(), "handler");
		int start = pager.getCurrentItem();
		// The first turn has already moved off page 0.
		assertTrue(start >= 1);
		for (int i = 1; i <= 5; i++) {
			MainActivity.sendMsg(handler, 3, 0, 0);
			// Pages wrap after five: starting from 1, the turns give 2, 3, 4, 0, 1 and end where
			// they began.
			int page = (start + i) % 5;
			assertEquals(page, pager.getCurrentItem());
			for (int dot = 0; dot < 5; dot++) {
				// Exactly one dot, the one at id 7 plus the page, shows dot2.
				assertEquals(dot == page, shows(view(7 + dot), R.raw.dot2));
			}
		}
	}

	@Test
	public void okOnCarouselOpensLessonOrList() {
		ViewPager pager = Tv.find(tv.top().getWindow().getDecorView(),
				ViewPager.class);
		Handler handler = ReflectionHelpers.getField(tv.top(), "handler");
		// Right moves focus to the carousel, and turns are forced until the wanted page is up.
		tv.key(KEYCODE_DPAD_RIGHT);
		while (pager.getCurrentItem() != 1) {
			MainActivity.sendMsg(handler, 3, 0, 0);
		}
		tv.key(KEYCODE_DPAD_CENTER);
		assertEquals(33, top(CatActivity.class).getIntent().getIntExtra("lid", 0));
		tv.key(KEYCODE_BACK);
		while (pager.getCurrentItem() != 4) {
			MainActivity.sendMsg(handler, 3, 0, 0);
		}
		tv.key(KEYCODE_DPAD_CENTER);
		assertEquals(5, top(ListActivity.class).getIntent().getIntExtra("cindex", 0));
	}

	@Test
	public void okOnEnterOpensListAtTileOne() {
		// Right then Down puts focus on the enter button; the list opens with tile 1's check mark,
		// id 101, showing.
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		top(ListActivity.class);
		assertEquals(View.VISIBLE, tv.top().findViewById(101).getVisibility());
	}

	@Test
	public void downloadButtonsShowFullVersionDialog() {
		// Three buttons give the dialog: home's download button, then tile 11 of the list (ten
		// Rights from tile 1), then the lesson's first focus. Tile 10 opens a lesson instead.
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		assertFullVersionDialog();
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		for (int i = 1; i < 11; i++) {
			tv.key(KEYCODE_DPAD_RIGHT);
		}
		tv.key(KEYCODE_DPAD_CENTER);
		assertFullVersionDialog();
		tv.key(KEYCODE_DPAD_LEFT);
		tv.key(KEYCODE_DPAD_CENTER);
		top(CatActivity.class);
		tv.key(KEYCODE_DPAD_CENTER);
		assertFullVersionDialog();
	}

	private void assertFullVersionDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("下载完整版"));
		assertEquals("关闭", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// OK closes the dialog before the next step.
		tv.key(KEYCODE_DPAD_CENTER);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void okOnHelpSlidesHelpDownAndAnyKeyClosesIt() {
		// Right twice reaches the help button.
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
		ImageView help = ReflectionHelpers.getField(tv.top(), "helpPg");
		ImageView mask = ReflectionHelpers.getField(tv.top(), "maskBd");
		assertEquals(View.VISIBLE, mask.getVisibility());
		assertEquals(View.VISIBLE, help.getVisibility());
		tv.waitMs(500);
		// After 500 ms the slide has brought the page from -514 down to top 0.
		assertEquals(0, help.getTop());
		tv.key(KEYCODE_DPAD_LEFT);
		assertEquals(View.INVISIBLE, mask.getVisibility());
		assertEquals(View.INVISIBLE, help.getVisibility());
		// Closing puts the page back at its starting position above the screen.
		assertEquals(-514, help.getTop());
		// The key only closed the help page: the help button keeps the focus.
		assertTrue(shows(view(5), R.raw.main_helpbtn2));
	}

	@Test
	public void networkStateDecidesWhetherOkActs() {
		// Losing the network shows a toast at once; OK on enter then only shows a toast, and home
		// stays on top.
		tv.net(false);
		assertEquals("网络链接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		assertEquals("网络链接失败，请检查网络后再试", ShadowToast.getTextOfLatestToast());
		top(MainActivity.class);
		tv.net(true);
		// Focus is still on enter, so with the network back the same OK opens the list.
		tv.key(KEYCODE_DPAD_CENTER);
		top(ListActivity.class);
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		MainActivity home = top(MainActivity.class);
		int timers = timerThreads();
		tv.key(KEYCODE_BACK);
		assertEquals("再次点击，退出应用", ShadowToast.getTextOfLatestToast());
		// After 2000 ms the first BACK has lapsed, so the next BACK only warns again; the third,
		// inside the window, exits.
		tv.waitMs(2000);
		tv.key(KEYCODE_BACK);
		assertEquals(home, tv.top());
		assertFalse(tv.exited);
		tv.key(KEYCODE_BACK);
		assertTrue(tv.exited);
		assertTrue(home.isFinishing());
		// The carousel's Timer goes with the home screen.
		until(() -> timerThreads() < timers);
		assertEquals(timers - 1, timerThreads());
	}

	/**
	 * java.util.Timer names its threads Timer- plus a serial number, so this counts live Timers
	 * across the whole JVM.
	 */
	private static int timerThreads() {
		return (int) Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void everyKeyPlaysTheClick() {
		// Three screens in a row: on each, Right and Down must play button1 twice, and OK opens
		// the next screen, the third one the player.
		for (int screen = 0; screen < 3; screen++) {
			// Cleared for each screen, so only that screen's two keys are counted.
			shadowOf(tools.btnPlayer).clearPlayed();
			keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN);
			assertEquals(2, shadowOf(tools.btnPlayer).getResourcePlaybacks(
					R.raw.button1).size());
			tv.key(KEYCODE_DPAD_CENTER);
		}
		top(PlayActivity.class);
	}
}
