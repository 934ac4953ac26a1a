/*
 * Plays one lesson video chosen by the "lid" and "vid" extras. After one second, a worker thread
 * fetches the video URL. A posted runnable then points CzVideoView at it and starts playback, or
 * closes the screen when the fetch failed. A loading image stays up until the player is prepared,
 * after which buffering info events show and hide a second image. D-pad keys are forwarded to
 * czControllView only once the player is prepared. BACK needs two presses within two seconds, and
 * the end of the video closes the screen too.
 */
package cn.lanbedor.iptv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.lanbedor.liteEG.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PlayActivity extends Activity {
	/**
	 * The value 6 is replaced in onCreate by the "lid" extra.
	 */
	private int mlid = 6, mcid;
	private CzVideoView videoview;
	private AbsoluteLayout self, mainLayout;
	private String videoUrl;
	/**
	 * True for the 2000 ms after a first BACK press; a second press in that window finishes the
	 * screen.
	 */
	private Boolean bShowToast = false;
	/**
	 * Set only in onPrepared. It gates forwarding of the D-pad keys to czcv.
	 */
	private Boolean mPrepared = false;
	private ImageView loadingImg;
	private ImageView bufloading;

	private czControllView czcv;

	/**
	 * Registered on the MediaPlayer inside onPrepared, so buffering events are only shown after
	 * preparation.
	 */
	public MediaPlayer.OnInfoListener onInfo = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				bufloading.setVisibility(View.VISIBLE);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				bufloading.setVisibility(View.INVISIBLE);
				break;
			}
			return false;
		}
	};

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new AbsoluteLayout(this);
		self = new AbsoluteLayout(this);
		this.setContentView(mainLayout);

		mainLayout.addView(self);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mcid = bundle.getInt("vid");
		mlid = bundle.getInt("lid");
		videoview = new CzVideoView(this);
		self.addView(videoview);

		// The fetch starts 1 s after onCreate, on a thread of its own so that a slow server
		// holds no screen; its reply is handled on the main thread.
		handler.postDelayed(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						// This policy replaces the default one with log-only penalties, so a network
						// call on this thread is logged instead of throwing.
						StrictMode
								.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
										.detectDiskReads().detectDiskWrites()
										.detectAll()
										.penaltyLog().build());
						// For example, lid 32 and vid 2 send "func=51&uuid=<id>&lid=32&cid=2". The
						// response body is used directly as the video URL.
						videoUrl = fetch("func=51&uuid=" + tools.myuuid + "&lid="
								+ mlid + "&cid=" + mcid);

						StrictMode
								.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
										.permitAll().build());
						handler.post(new Runnable() {
							public void run() {
								// null covers any non-200 status or exception, and the screen simply closes;
								// so does a screen that was left while the fetch ran.
								if (videoUrl == null || isFinishing()) {
									finish();
									System.gc();
								} else {

									videoview
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(MediaPlayer mp) {
													finish();
													overridePendingTransition(
															R.anim.push_right_in,
															R.anim.push_right_out);
													System.gc();

												}
											});
									// "?uuid=" is appended to the fetched URL, so the URL must
									// carry no query of its own.
									videoview.setVideoURI(Uri.parse(videoUrl + "?uuid="
											+ tools.myuuid));
									videoview.requestFocus();
									videoview.start();
									videoview
											.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
												@Override
												public void onPrepared(MediaPlayer mp) {
													mPrepared = true;
													loadingImg.setVisibility(View.INVISIBLE);
													mp.setOnInfoListener(onInfo);
												}
											});
								}
							}
						});
					}
				}.start();
			}

		}, 1000);

		// The controller and both overlay images are built here, synchronously, before the delayed
		// fetch can lead to onPrepared touching loadingImg.
		czcv = new czControllView(this);
		czcv.initData();
		czcv.mPlayer = videoview;
		self.addView(czcv);
		// The overlays are added after the video view and the controller, so they are drawn above
		// both and centred on 640,360.
		loadingImg = tools.addPicF(this, 640, 360,
				R.drawable.resloading, -1, self, 0.5, 0.5);
		bufloading = tools.addPicF(this, 640, 360,
				R.drawable.bufferloading, -1, self, 0.5, 0.5);
		bufloading.setVisibility(View.INVISIBLE);

	}

	/**
	 * As a field initializer, this handler exists before onCreate posts the delayed fetch to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler();

	/**
	 * BACK goes to AlertOut even before the player is prepared, so the user can leave while the
	 * video is still loading.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mPrepared) {
			proKeyCode(keyCode);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
			AlertOut();
		return false;
	}

	private void AlertOut() {
		if (bShowToast) {
			try {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} catch (Exception e) {
			}

		} else {
			// This first press only warns and arms bShowToast, which the runnable below clears
			// after 2000 ms.
			Toast.makeText(this, "再次点击，退出视频", Toast.LENGTH_SHORT).show();
			bShowToast = true;
			handler.postDelayed(new Runnable() {
				public void run() {
					bShowToast = false;
				}
			}, 2000);
		}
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
		czcv.ProcEnter();
	}

	private void onKeyPressRight() {
		czcv.procRight();
	}

	private void onKeyPressLeft() {
		czcv.procLeft();
	}

	private void onKeyPressDown() {
		czcv.procDown();
	}

	private void onKeyPressUp() {
		czcv.procUp();
	}

	/**
	 * Same contract as the javadoc on CatActivity.fetch. Here it runs on the worker thread started
	 * in onCreate.
	 */
	public String fetch(String pars) {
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
			// Shuts the per-call client on every path: success, non-200 status and exception.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shares the tools.islife flag with the other screens: false while this one is paused.
		tools.islife = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		tools.islife = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A fetch that has not started yet goes with the screen.
		handler.removeCallbacksAndMessages(null);
	}

}
