/*
 * Checks the list's check mark, ids 101 to 111 for tiles 1 to 11, against page scrolling and the
 * page arrows. Pages scroll by animation, so each position is read after 1 s plus a computeScroll
 * call that takes the last step.
 */
package cn.lanbedor.iptv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ListTest extends TvTest {

	/**
	 * From home, Right and Down reach the enter button, whose OK opens the list on tile 1.
	 */
	private ListActivity list() {
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		return top(ListActivity.class);
	}

	@Test
	public void listMovesCheckScrollsPagesAndOpensLessons() {
		ListActivity list = list();
		HorizontalScrollView pages = ReflectionHelpers.getField(list, "scv");
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
		assertEquals(View.INVISIBLE, view(101).getVisibility());
		assertEquals(View.VISIBLE, view(104).getVisibility());
		// The scroll moves on as frames are drawn.
		tv.waitMs(1000);
		pages.computeScroll();
		// Tile 4 is on the second page. Pages are 1280 design pixels wide and hold three tiles;
		// tiles 9 and 3, at 2560 and 0 below, agree.
		assertEquals(1280, pages.getScrollX());
		tv.key(KEYCODE_DPAD_CENTER);
		assertEquals(35, top(CatActivity.class).getIntent().getIntExtra("lid", 0));
		tv.key(KEYCODE_BACK);
		// BACK from the lesson returns to this same list object, not a new one.
		assertEquals(list, tv.top());
		tv.key(KEYCODE_BACK);
		top(MainActivity.class);
	}

	@Test
	public void pageArrowsHideOnFirstAndLastPage() {
		ListActivity list = list();
		ImageView pre = ReflectionHelpers.getField(list, "prebtn");
		ImageView next = ReflectionHelpers.getField(list, "nextbtn");
		// Left on tile 1 has nowhere to go: the mark stays, and the previous arrow is hidden on
		// the first page.
		tv.key(KEYCODE_DPAD_LEFT);
		assertEquals(View.VISIBLE, view(101).getVisibility());
		assertEquals(View.INVISIBLE, pre.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		// Eleven Rights from tile 1 would reach 12, but the mark stops on the last tile, 11.
		for (int i = 0; i < 11; i++) {
			tv.key(KEYCODE_DPAD_RIGHT);
		}
		assertEquals(View.VISIBLE, view(111).getVisibility());
		assertEquals(View.VISIBLE, pre.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
		keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
		assertEquals(View.VISIBLE, view(109).getVisibility());
		assertEquals(View.VISIBLE, pre.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void upAndDownTurnAPageAndStayOnTheTiles() {
		ListActivity list = list();
		HorizontalScrollView pages = ReflectionHelpers.getField(list, "scv");
		ImageView pre = ReflectionHelpers.getField(list, "prebtn");
		// Down and Up move by a page of three: 1 to 4 to 7, then Right twice gives 9.
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
		assertEquals(View.VISIBLE, view(109).getVisibility());
		assertEquals(View.VISIBLE, pre.getVisibility());
		tv.waitMs(1000);
		pages.computeScroll();
		assertEquals(2560, pages.getScrollX());
		// Below tile 9 there is none: the check mark stays.
		tv.key(KEYCODE_DPAD_DOWN);
		assertEquals(View.VISIBLE, view(109).getVisibility());
		// Up twice from 9 gives 6 and then 3, back on the first page.
		keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
		assertEquals(View.VISIBLE, view(103).getVisibility());
		assertEquals(View.INVISIBLE, pre.getVisibility());
		tv.waitMs(1000);
		pages.computeScroll();
		assertEquals(0, pages.getScrollX());
	}
}
