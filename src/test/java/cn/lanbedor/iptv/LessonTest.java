/*
 * Walks into lesson 32 through the list and checks its pictures, the clip marker and the ids the
 * player is opened with.
 */
package cn.lanbedor.iptv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import org.junit.Test;

import cn.lanbedor.liteEG.R;

public class LessonTest extends TvTest {

	@Test
	public void lessonMovesBetweenRowsAndClipsAndOpensPlayer() {
		// The first OK on tile 1 opens the lesson and BACK returns to the list; opening it again
		// must give the same lid.
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER,
				KEYCODE_DPAD_CENTER, KEYCODE_BACK);
		top(ListActivity.class);
		tv.key(KEYCODE_DPAD_CENTER);
		// Tile n of the list opens lid 31 plus n: tile 1 gives 32 here, and tile 4 gives 35 in
		// ListTest.
		assertEquals(32, top(CatActivity.class).getIntent().getIntExtra("lid", 0));
		AbsoluteLayout self = (AbsoluteLayout) view(1).getParent();
		// Children 1 and 2 of the layout show the icon and description pictures named for lid 32.
		assertTrue(shows((ImageView) self.getChildAt(1), R.raw.play_icon32));
		assertTrue(shows((ImageView) self.getChildAt(2), R.raw.play_des32));
		assertTrue(shows(view(4), R.raw.play_l32c3));
		keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT);
		assertTrue(shows(view(1), R.raw.play_downbtn2));
		// The marker at id 12 hides while focus is on the top row and shows again once focus is
		// back on the clips.
		assertEquals(View.INVISIBLE, view(12).getVisibility());
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
		assertTrue(shows(view(1), R.raw.play_downbtn1));
		assertEquals(View.VISIBLE, view(12).getVisibility());
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
		assertEquals(View.INVISIBLE, view(12).getVisibility());
		assertEquals(View.VISIBLE, view(14).getVisibility());
		keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
		PlayActivity play = top(PlayActivity.class);
		assertEquals(32, play.getIntent().getIntExtra("lid", 0));
		assertEquals(2, play.getIntent().getIntExtra("vid", 0));
	}
}
