/*
 * Shows a horizontally paged chooser with ten lesson tiles and an eleventh download tile, three
 * tiles to a 1280-pixel page, inside a HorizontalScrollView. cindex is the 1-based chosen tile and
 * curpg is its page. The D-pad handlers change both fields, scroll to the page, and call
 * updateCheck, which shows the chosen tile's highlight and the page arrows. OK on a lesson tile
 * opens CatActivity with that lesson's number from lids, and OK on tile 11 shows a dialog.
 */
package cn.lanbedor.iptv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.lanbedor.liteEG.R;

public class ListActivity extends Activity {
	private AbsoluteLayout self, mainLayout;
	private int cindex = 1;
	private int maxLesson = 10;
	private int pageCount;
	private int curpg = 1;
	private HorizontalScrollView scv;
	private ImageView prebtn, nextbtn;
	/**
	 * The array is sized from maxLesson, which works only because maxLesson's initializer is
	 * declared above it. Tile i+1 maps to lesson lids[i].
	 */
	private int[] lids = new int[maxLesson];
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

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new AbsoluteLayout(this);
		self = new AbsoluteLayout(this);
		this.setContentView(mainLayout);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The starting tile also sets the starting page; for example, cindex 7 gives curpg ceil(7
		// / 3) = 3.
		cindex = bundle.getInt("cindex");
		lids[0] = 32;
		lids[1] = 33;
		lids[2] = 34;
		lids[3] = 35;
		lids[4] = 26;
		lids[5] = 27;
		lids[6] = 28;
		lids[7] = 29;
		lids[8] = 30;
		lids[9] = 31;
		// Adding one counts the download tile: ceil(11 / 3f) = 4 pages.
		pageCount = (int) Math.ceil((maxLesson + 1) / 3f);
		curpg = (int) Math.ceil(cindex / 3f);

		scv = new HorizontalScrollView(this);
		scv.setVerticalScrollBarEnabled(false);
		scv.setHorizontalScrollBarEnabled(false);

		tools.addPicF(this, 0, 0, R.raw.bgmain, -1, mainLayout, 0, 0);
		mainLayout.addView(scv);
		// The content is pageCount screens wide, for example 4 * 1280 = 5120, so the scroll view
		// can move one screen width per page.
		scv.addView(self, new ViewGroup.LayoutParams(pageCount * tools.mScreenWidth,
				tools.mScreenHeight));

		scv.setFocusable(false);

		tools.addPicF(this, (pageCount - 1) * 1280, 0, R.raw.bgmain,
				-1, self, 0, 0).setVisibility(View.INVISIBLE);
		int x = 314, y = 337;
		int id;
		// Tiles step 324 pixels within a page. After every third tile, x jumps to 314 on the next
		// page. Tiles 1 to 3 sit at 314, 638 and 962, and tile 4 at 1594. Tile 10 is at 4154,
		// which leaves x at 4478 for the download tile with id 11.
		for (int i = 0; i < maxLesson; i++) {
			id = getResources().getIdentifier("list_l" + lids[i], "raw",
					getPackageName());
			tools.addPicF(this, x, y, id, i + 1, self, 0.5, 0.5);
			x += 324;

			if ((i + 1) % 3 == 0) {
				x = 314 + (i + 1) / 3 * 1280;
			}
		}
		tools.addPicF(this, x, y, R.raw.list_down3,
				maxLesson + 1, self, 0.5, 0.5);

		x = 314;
		y = 385;
		// Highlight overlays get ids 101 to 110, 48 pixels below their tiles, on the same x
		// pattern. The download tile's highlight, id 111, is placed on the tile itself at y 337.
		for (int i = 0; i < maxLesson; i++) {
			id = getResources().getIdentifier("list_l" + lids[i] + "_check",
					"raw", getPackageName());
			tools.addPicF(this, x, y, id, i + 100 + 1, self, 0.5,
					0.5).setVisibility(View.INVISIBLE);
			x += 324;

			if ((i + 1) % 3 == 0) {
				x = 314 + (i + 1) / 3 * 1280;
			}
		}
		y = 337;
		tools.addPicF(this, x, y, R.raw.list_down4,
				maxLesson + 100 + 1, self, 0.5, 0.5).setVisibility(
				View.INVISIBLE);
		prebtn = tools.addPicF(this, 83, 360, R.raw.list_pgpre,
				-1, mainLayout, 0.5, 0.5);
		nextbtn = tools.addPicF(this, 1170, 360,
				R.raw.list_pgnext, -1, mainLayout, 0.5, 0.5);
		updateCheck();
		m_loading = new ProgressDialog(this);
		// Scrolls to the starting page after 500 ms; for example, curpg 3 on a 1280-wide screen
		// scrolls to 2560.
		handler.postDelayed(new Runnable() {
			public void run() {
				scv.setScrollX((curpg - 1) * tools.mScreenWidth);
			}

		}, 500);
	}

	/**
	 * Shows only highlight 100 + cindex and hides the other ten. The previous arrow is hidden on
	 * page 1 and the next arrow on the last page.
	 */
	private void updateCheck() {
		if (cindex <= maxLesson + 1) {
			for (int i = 0; i < maxLesson + 1; i++) {
				if (cindex == i + 1) {
					showViewById(i + 100 + 1, true);
				} else {
					showViewById(i + 100 + 1, false);
				}
			}
		}
		if (curpg == 1) {
			prebtn.setVisibility(View.INVISIBLE);
		} else {
			prebtn.setVisibility(View.VISIBLE);
		}
		if (curpg == pageCount) {
			nextbtn.setVisibility(View.INVISIBLE);
		} else {
			nextbtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts only on the first direct child of self with that id, and does nothing if none is found.
	 */
	private void showViewById(int id, Boolean show) {
		View tmpIv;
		for (int i = 0; i < self.getChildCount(); i++) {
			tmpIv = self.getChildAt(i);
			if (tmpIv.getId() == id) {
				if (show) {
					tmpIv.setVisibility(View.VISIBLE);
				} else {
					tmpIv.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	private void onKeyPressOK() {
		if (cindex == maxLesson + 1) {
			new AlertDialog.Builder(ListActivity.this)
					.setTitle("才智小天地")
					.setMessage("下载完整版，请前往当贝市场，搜索“才智小天地”")
					.setPositiveButton("关闭",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} else if (cindex <= maxLesson) {
			Intent intent = new Intent();
			intent.setClass(ListActivity.this, CatActivity.class);
			intent.putExtra("lid", lids[cindex - 1]);
			startActivity(intent);
		}
	}

	/**
	 * Moving onto tile 4, 7 or 10 (cindex % 3 == 1) crosses to the next page; for example, tile 3
	 * to 4 moves curpg from 1 to 2 and scrolls to one screen width. Movement stops at tile 11.
	 */
	private void onKeyPressRight() {
		if (cindex < maxLesson + 1) {
			cindex++;
			if (cindex % 3 == 1 && cindex > 1) {
				curpg++;
				scv.smoothScrollTo((curpg - 1) * tools.mScreenWidth, 0);
			}
			updateCheck();
		}
	}

	/**
	 * Landing on tile 3, 6 or 9 moves back a page, which mirrors the rule used by the right key.
	 */
	private void onKeyPressLeft() {
		if (cindex > 1) {
			cindex--;
			if (cindex % 3 == 0) {
				curpg--;
				scv.smoothScrollTo((curpg - 1) * tools.mScreenWidth, 0);
			}
			updateCheck();
		}
	}

	private void onKeyPressDown() {
		// Up and down move by three tiles, to the same place on the next or previous page, which
		// is scrolled to. Down stops at tile 11, the last.
		if (cindex < 9) {
			cindex += 3;
			curpg++;
			scv.smoothScrollTo((curpg - 1) * tools.mScreenWidth, 0);
			updateCheck();
		}
	}

	/**
	 * Works only from tile 4 upward; for example, tile 8 moves to tile 5 and page 3 to page 2.
	 */
	private void onKeyPressUp() {
		if (cindex > 3) {
			cindex -= 3;
			curpg--;
			scv.smoothScrollTo((curpg - 1) * tools.mScreenWidth, 0);
			updateCheck();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		tools.islife = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		tools.islife = true;
	}
}
