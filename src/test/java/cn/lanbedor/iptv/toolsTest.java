/*
 * Checks the placement arithmetic of tools on a 1920x1080 screen, where every design unit is 1.5
 * pixels.
 */
package cn.lanbedor.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanbedor.liteEG.R;

@RunWith(RobolectricTestRunner.class)
public class toolsTest {

	private static void assertPlaced(ImageView v, int x, int y, int w, int h) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		assertEquals(x + "," + y + " " + w + "x" + h, lp.x + "," + lp.y + " " + lp.width + "x"
				+ lp.height);
	}

	@Test
	public void picturesKeepTheirAnchorAndScaleToTheScreen() {
		Context context = RuntimeEnvironment.getApplication();
		tools.mScreenWidth = 1920;
		tools.mScreenHeight = 1080;
		// Density 1 makes each bitmap pixel one design pixel before the 1.5 scale.
		tools.g_nDensity = 1;
		AbsoluteLayout layout = new AbsoluteLayout(context);
		// dot1 is 16x16: 24x24 on this screen, centred on (150, 300).
		ImageView dot = tools.addPicF(context, 100, 200, R.raw.dot1, 7, layout, 0.5, 0.5);
		// (100, 200) scales to (150, 300); taking back half of 24 gives (138, 288).
		assertPlaced(dot, 138, 288, 24, 24);
		assertEquals(7, dot.getId());
		assertEquals(layout, dot.getParent());
		// main_helpbtn1 is 120x60, its top right corner on (1881, 0).
		ImageView help = tools.createPicF(context, 1254, 0, R.raw.main_helpbtn1, -1,
				layout, 1.0, 0.0);
		// 1254 scales to 1881; the anchor at the right edge subtracts the full width of 180.
		assertPlaced(help, 1701, 0, 180, 90);
		assertNull(help.getParent());
		// main_downbtn4 is 300x70: the top right corner stays.
		tools.changePicF(tools.streamLoadBmp(context, R.raw.main_downbtn4), help, 1.0, 0.0);
		// The old right edge is 1701 + 180 = 1881; less the new width of 450, that gives 1431.
		assertPlaced(help, 1431, 0, 450, 105);
		AbsoluteLayout.LayoutParams lp = tools.getRightLayoutParams(context, 211, 152, 516, 325);
		// 211 * 1.5 = 316.5 and 325 * 1.5 = 487.5; both are truncated.
		assertEquals("316,228 774x487", lp.x + "," + lp.y + " " + lp.width + "x" + lp.height);
	}
}
