/*
 * Adds no behaviour to VideoView, only its own type, which the tests look up by class.
 */
package cn.lanbedor.iptv;

import android.content.Context;
import android.widget.VideoView;

/** The video view of the home screen's preview and of the player. */
public class CzVideoView extends VideoView {
	public CzVideoView(Context context) {
		super(context);
	}
}
