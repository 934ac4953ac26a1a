/*
 * Shows the detail screen for one lesson, whose number comes in the "lid" extra and picks every
 * resource name on the screen. Focus is held in two fields: rindex chooses the download-button row
 * (1) or the three-tile row (2), and cindex chooses the tile in row 2. The D-pad handlers change
 * those fields and then call updateCheck to redraw the highlight. OK either shows an information
 * dialog or opens PlayActivity for the chosen tile. All keys are ignored while dm reports a
 * download in progress.
 */
package cn.lanbedor.iptv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import cn.lanbedor.liteEG.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CatActivity extends Activity {
	private AbsoluteLayout self, mainLayout;
	/**
	 * Focused row: 1 is the download button and 2 is the tile row. The up and down handlers keep
	 * it within 1..2.
	 */
	private int rindex = 1;
	/**
	 * Chosen tile in row 2, from 1 to 3. It is kept while focus is on row 1, so moving back down
	 * returns to the same tile.
	 */
	private int cindex = 1;
	private int mlid;
	private Bitmap down1, down2;
	private ImageView class1, class2, class3;
	private ProgressDialog m_loading;
	private ImageView upBg;
	private CzDownLoadManager dm;
	private czProgress2 progress;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1:
					progress.m_nProgress = dm.curDownFileSize * 100
							/ dm.curDownTotalSize;
					progress.invalidate();
					break;
				case 2:
					mainLayout.removeView(progress);
					mainLayout.removeView(upBg);
					break;
				}
				if (msg.what == -1) {
					mainLayout.removeView(progress);
					mainLayout.removeView(upBg);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new AbsoluteLayout(this);
		self = new AbsoluteLayout(this);
		this.setContentView(mainLayout);
		mainLayout.addView(self);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mlid = bundle.getInt("lid");
		down1 = tools
				.streamLoadBmp(CatActivity.this, R.raw.play_downbtn1);
		down2 = tools
				.streamLoadBmp(CatActivity.this, R.raw.play_downbtn2);

		tools.addPicF(this, 0, 0,
				R.raw.bgplay, -1, self, 0, 0);
		// Resource names are built from mlid, so lid 32 loads "play_icon32", "play_des32" and
		// "play_l32c1".."play_l32c3".
		tools.addPicF(this, 311, 379, "play_icon" + mlid, -1,
				self, 0.5, 0.5);
		tools.addPicF(this, 517, 116, "play_des" + mlid, -1,
				self, 0, 0);
		// View id 1 is what changePic(1, ...) searches for when swapping between down1 and
		// down2.
		tools.addPicF(this, 955, 221,
				R.raw.play_downbtn1, 1, self, 0.5, 0.5);
		tools.addPicF(this, 587, 461, "play_l" + mlid + "c1",
				2, self, 0.5, 0.5);
		tools.addPicF(this, 791, 461, "play_l" + mlid + "c2",
				3, self, 0.5, 0.5);
		tools.addPicF(this, 993, 461, "play_l" + mlid + "c3",
				4, self, 0.5, 0.5);
		// The three check overlays have ids 12 to 14. They are kept as fields so that updateCheck
		// can toggle them without searching self.
		class1 = tools.addPicF(this, 587, 497,
				"play_l" + mlid + "c1_check", 12, self, 0.5, 0.5);
		class2 = tools.addPicF(this, 791, 497,
				"play_l" + mlid + "c2_check", 13, self, 0.5, 0.5);
		class3 = tools.addPicF(this, 993, 497,
				"play_l" + mlid + "c3_check", 14, self, 0.5, 0.5);
		// This call must come after class1..class3 are assigned, because updateCheck dereferences
		// all three.
		updateCheck();
		m_loading = new ProgressDialog(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The click sound plays for every key, even when a download blocks the key from being
		// handled.
		tools.btnPlayer.play(tools.btnvo, 1.0f, 1.0f, 0, 0, 1.0f);
		if (dm == null || !dm.isDownLoading) {
			proKeyCode(keyCode);
			if (keyCode == KeyEvent.KEYCODE_BACK)
				finish();
		}
		return false;
	}

	private void proKeyCode(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			onKeyPressLeft();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			onKeyPressRight();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			onKeyPressUp();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			onKeyPressDown();
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			onKeyPressOK();
			break;
		}
	}

	/**
	 * On row 1 the download button shows its highlighted bitmap down2 and every check mark is
	 * hidden. On row 2 the button goes back to down1 and only the check for cindex is shown.
	 */
	private void updateCheck() {
		if (rindex == 1) {
			changePic(1, down2);
			class1.setVisibility(View.INVISIBLE);
			class2.setVisibility(View.INVISIBLE);
			class3.setVisibility(View.INVISIBLE);
		} else {
			changePic(1, down1);
			if (cindex == 1) {
				class1.setVisibility(View.VISIBLE);
				class2.setVisibility(View.INVISIBLE);
				class3.setVisibility(View.INVISIBLE);
			} else if (cindex == 2) {
				class1.setVisibility(View.INVISIBLE);
				class2.setVisibility(View.VISIBLE);
				class3.setVisibility(View.INVISIBLE);
			} else if (cindex == 3) {
				class1.setVisibility(View.INVISIBLE);
				class2.setVisibility(View.INVISIBLE);
				class3.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * On row 1 this shows a dialog whose single button only dismisses it. On row 2 it starts
	 * PlayActivity with the "lid" and "vid" keys that PlayActivity reads.
	 */
	private void onKeyPressOK() {
		if (rindex == 1) {
			new AlertDialog.Builder(CatActivity.this)
					.setTitle("才智小天地")
					.setMessage("下载完整版，请前往当贝市场，搜索“才智小天地”")
					.setPositiveButton("关闭",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(CatActivity.this, PlayActivity.class);
			intent.putExtra("lid", mlid);
			intent.putExtra("vid", cindex);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	/**
	 * Acts only on the first direct child of self with that id, and does nothing if there
	 * is none. That child must be an ImageView.
	 */
	private void changePic(int id, Bitmap bmp) {
		View tmpIv;
		for (int i = 0; i < self.getChildCount(); i++) {
			tmpIv = self.getChildAt(i);
			if (tmpIv.getId() == id) {
				((ImageView) tmpIv).setImageBitmap(bmp);
				break;
			}
		}
	}

	/**
	 * Acts only on row 2 and never moves past tile 3. For example, pressing right at tile 3
	 * changes nothing and does not redraw.
	 */
	private void onKeyPressRight() {
		if (rindex > 1) {
			if (cindex < 3) {
				cindex++;
				updateCheck();
			}
		}
	}

	private void onKeyPressLeft() {
		if (rindex > 1) {
			if (cindex > 1) {
				cindex--;
				updateCheck();
			}
		}
	}

	/**
	 * Up and down only switch between the two rows. The tile choice in cindex is left untouched.
	 */
	private void onKeyPressDown() {
		if (rindex < 2) {
			rindex++;
			updateCheck();
		}
	}

	private void onKeyPressUp() {
		if (rindex > 1) {
			rindex--;
			updateCheck();
		}
	}

	/**
	 * Sends a GET. Returns the body on HTTP 200, and null on any other status or any exception.
	 */
	public String fetch(String pars) {
		// pars is appended unchanged, so the caller must pass an already encoded "key=value&..."
		// query.
		String url = "http://media.example/index.aspx?" + pars;
		// Instantiate an HttpClient
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);

		String result;
		try {
			// Execute the method.

			System.out.println("par:" + pars);
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
				System.out.println("rrr:" + result);
			} else {
				result = null;
			}

		} catch (Exception e) {
			result = null;
			System.out.println("error occurs");
		} finally {
			// The client is built for each call and shut down here, whether the call succeeds,
			// gets a non-200 status or throws.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// tools.islife is shared by every screen: each one sets it true in onResume and false in
		// onPause.
		tools.islife = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		tools.islife = true;
	}

}
