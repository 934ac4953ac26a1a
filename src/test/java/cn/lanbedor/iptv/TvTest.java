package cn.lanbedor.iptv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Tv;

/** Each test starts on the home screen, opened from the launcher as the TV does it. */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTest {
	protected Tv tv;

	@Before
	public void home() throws Exception {
		tv = new Tv().launch().waitMs(1500);
		assertEquals(MainActivity.class, tv.top().getClass());
	}

	protected void keys(int... codes) {
		for (int code : codes) {
			tv.key(code);
		}
	}

	protected ImageView view(int id) {
		return (ImageView) tv.top().findViewById(id);
	}

	/** Whether the view shows the picture of the raw or drawable resource res. */
	protected boolean shows(ImageView v, int res) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(
				tools.streamLoadBmp(tv.app, res));
	}

	protected <T extends Activity> T top(Class<T> type) {
		assertEquals(type, tv.top().getClass());
		return type.cast(tv.top());
	}
}
