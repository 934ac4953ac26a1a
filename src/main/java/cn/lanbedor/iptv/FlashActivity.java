/*
 * Splash screen. It stores the display width, height and density in tools for later layouts, shows
 * a full-screen image, and after 1500 ms starts MainActivity. It then finishes itself so that BACK
 * cannot return to it.
 */
package cn.lanbedor.iptv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsoluteLayout;

import cn.lanbedor.liteEG.R;

public class FlashActivity extends Activity {
	AbsoluteLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tools.mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		tools.mScreenHeight = getWindowManager().getDefaultDisplay()
				.getHeight();
		// A 1280-wide display is always treated as 720 high, whatever height it reports; for
		// example, 1280x672 is stored as 1280x720.
		if (tools.mScreenWidth == 1280) {
			tools.mScreenHeight = 720;
		}
		tools.g_nDensity = getResources().getDisplayMetrics().density;

		mainLayout = new AbsoluteLayout(this);
		this.setContentView(mainLayout);
		tools.addPicF(this, 0, 0, R.drawable.flashpg, -1, mainLayout, 0, 0);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(FlashActivity.this,
						MainActivity.class);
				FlashActivity.this.startActivity(intent);
				FlashActivity.this.finish();
			}
		}, 1500);

	}
}
