/*
 * A bare View with a public percent field and no drawing of its own.
 */
package cn.lanbedor.iptv;

import android.content.Context;
import android.view.View;

/** Download progress bar; nothing in this version creates one. */
public class czProgress2 extends View {
	// Percent done, 0..100.
	public int m_nProgress;

	public czProgress2(Context context) {
		super(context);
	}
}
