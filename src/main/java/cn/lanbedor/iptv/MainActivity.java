/*
 * Builds and drives a remote-controlled main screen: a looping preview video, a five-page image
 * carousel with dot markers, and buttons drawn as bitmaps inside one absolute layout. D-pad keys
 * move a focus given by a column (cindex, 1 to 3) and a row (rindex, 1 to 2). updateCheck redraws
 * the focus by swapping bitmaps on child views found by numeric id, and OK plays the preview,
 * opens other activities, shows a dialog or slides in a help page. A background timer posts
 * message 3 to the handler every 5 seconds to turn the carousel. A broadcast receiver tracks
 * connectivity, and the device id sent in a startup HTTP check-in is built from a network card's
 * MAC address.
 */
package cn.lanbedor.iptv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.lanbedor.liteEG.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class MainActivity extends Activity  {	
	public static final String cversion="1.0";
	public static final int platformId=5;
	private static String myuuid="d22f30b8-2716-41d2-84f2-4cd56bb75ecc";
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private NetState receiver = new NetState();
	private IntentFilter filter = new IntentFilter();
	private boolean isPlaying = false;
	private boolean isConnected = false;
	/**
	 * Lets onResume skip the first call, which follows onCreate.
	 */
	private boolean isFirstGo=true;
	/**
	 * Fires message 3 every 5000 ms to advance the carousel; cancelled in onDestroy.
	 */
	private Timer timer;

	//播放类
	public int mlid;
	public int mcid;
	public boolean mCurVideoBought=false;
	public boolean mBuyout=false;
	public boolean mPrepared=false;

	/**
	 * self holds every widget, so changePic finds views by id among its direct children.
	 */
	private AbsoluteLayout	self,mainLayout;
	
	private CzVideoView videoView,preView;
	private WebView web;
	private ProgressDialog m_loading;
	private ImageView playBtn,helpBtn,helpPg;
	private ImageView rollview1, rollview2,rollview3,rollview4,rollview5;
	private ImageView maskBd;
	private ImageView upBg;
	private czProgress2 progress;
	private CzDownLoadManager dm;
	
	/**
	 * Pairs of normal and highlighted bitmaps for updateCheck. video2 is decoded from main_video1
	 * and video1 from main_video2; video2 is the one shown when column 1 has focus.
	 */
	private Bitmap video1,video2,play1,play2,down1,down2,help1,help2,enter1,enter2,dot1,dot2,vpg1,vpg2;
	/**
	 * True for 2000 ms after the first Back press; a second press in that window exits.
	 */
	private boolean bShowToast =false;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(Thread.currentThread().isInterrupted()){
				return;
			}  			
		
			// Messages: 1 updates the download percent, 2 and -1 remove the progress bar and its
			// background, 3 advances the carousel.
			switch (msg.what) {
			case 1:
				// Multiplies before dividing so integer math keeps the percent, e.g. 300*100/1200
				// = 25.
				progress.m_nProgress=dm.curDownFileSize*100/dm.curDownTotalSize;
				progress.invalidate();
				break;
			case 2:
				self.removeView(progress);
		    	self.removeView(upBg);
				break;
			case -1:
				self.removeView(progress);
			    self.removeView(upBg);
				break;
			case 3:
				// adpos cycles 0..4: from 4 it becomes 5 and wraps to 0, showing the first page
				// again.
				adpos++;
				if(adpos==5)adpos=0;
				viewpager.setCurrentItem(adpos, true);

				// Dot views have ids 7 to 11, so the dot with id 7+adpos gets the highlighted
				// bitmap and the rest get the plain one.
				for(int idx=0;idx<5;idx++){
					if(idx==adpos){
						changePic(7+idx,dot2);
					}else{
						changePic(7+idx,dot1);
					}	
				}
				
			default:
				break;
			}
		}
	};
	/**
	 * Column 1..3; column 3 is the help button and has no rows.
	 */
	private int cindex=1;	//level 1
	private int rindex=1;	//level 2
	/**
	 * Current carousel page, 0..4; also indexes lids when OK is pressed.
	 */
	private int adpos=0;
	private ArrayList<View> viewList = new ArrayList<View>();
	private ViewPager viewpager;
	/**
	 * Passed as "lid" to CatActivity for pages 0 to 3; page 4 opens ListActivity instead, so
	 * lids[4] is not read there.
	 */
	private int[] lids=new int[5];
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// Screen size goes into shared static fields on tools; height is forced to 720
			// whenever the width is 1280.
			tools.mScreenWidth=getWindowManager().getDefaultDisplay().getWidth();
			tools.mScreenHeight=getWindowManager().getDefaultDisplay().getHeight();
			//1280x720
			if(tools.mScreenWidth==1280)tools.mScreenHeight=720;
			
			tools.g_nDensity=getResources().getDisplayMetrics().density;
			mainLayout=new AbsoluteLayout(this);
			self=new AbsoluteLayout(this);
			setContentView(mainLayout);
			mainLayout.addView(self);

			lids[0]=32;lids[1]=33;lids[2]=34;lids[3]=35;lids[4]=1;
			// Although the first tick has no delay, its message waits in the main-thread queue
			// until onCreate returns, by which time initData has set viewpager.
			timer=scheduleTimer(3,5000);		

			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(receiver, filter);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			//得到唯一的uuid
			tools.myuuid=runCheckUUID();
			initData();
			
			// Up to 4 simultaneous streams; onKeyDown plays the loaded button1 sound on every key.
			tools.btnPlayer = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);	
			tools.btnvo = tools.btnPlayer.load(this,R.raw.button1, 1);

		}
	private void initData(){
		// The logging policy is active only while the check-in starts. Everything is permitted
		// afterwards. The check-in runs on a thread of its own, so a slow server holds no screen.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectAll().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		new Thread(){
			public void run(){
				fetch("func=52&uuid="+tools.myuuid+"&j=19");
			}
		}.start();

		StrictMode.ThreadPolicy permitPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(permitPolicy);
		
			m_loading=new ProgressDialog(this);
			video2=tools.streamLoadBmp(this,R.raw.main_video1);
			video1=tools.streamLoadBmp(this,R.raw.main_video2);
			play1=tools.streamLoadBmp(this,R.raw.main_playbtn1);
			play2=tools.streamLoadBmp(this,R.raw.main_playbtn2);
			down1=tools.streamLoadBmp(this,R.raw.main_downbtn4);
			down2=tools.streamLoadBmp(this,R.raw.main_downbtn3);
			help1=tools.streamLoadBmp(this,R.raw.main_helpbtn1);
			help2=tools.streamLoadBmp(this,R.raw.main_helpbtn2);
			enter1=tools.streamLoadBmp(this,R.raw.main_enterbtn2);
			enter2=tools.streamLoadBmp(this,R.raw.main_enterbtn1);
			
			dot1=tools.streamLoadBmp(this,R.raw.dot1);
			dot2=tools.streamLoadBmp(this,R.raw.dot2);
			vpg1=tools.streamLoadBmp(this,R.raw.viewpg1_x751y104);
			vpg2=tools.streamLoadBmp(this,R.raw.viewpg2_x751y104);

		// Id 0 keeps the preview out of the id range that changePic looks up.
		preView=new CzVideoView(this);
		preView.setId(0);
		Uri uri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.gg_video3);
		preView.setVideoURI(uri);
		// On completion the clip is reloaded and restarted, so it loops, and the play overlay is
		// shown again.
		preView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					preView.stopPlayback();
					Uri uri=Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.gg_video3);
					preView.setVideoURI(uri);
					preView.start();
					playBtn.setVisibility(View.VISIBLE);
				}
		});
		
		preView.start();

		// Once prepared, waits 400 ms, then pauses at 900 ms so a still frame shows until OK
		// starts playback.
		preView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//预览操作		
							preView.pause();							
							preView.seekTo(900);							
					}
					
				}, 400);				
			}
		});
		
		viewpager = new ViewPager(this);
		viewpager.setFocusable(false);
		rollview1=tools.createPicF(this,0,0,R.raw.viewpgimg_1,-1,self,0,0);
		rollview2=tools.createPicF(this,0,0,R.raw.viewpgimg_2,-1,self,0,0);
		rollview3=tools.createPicF(this,0,0,R.raw.viewpgimg_3,-1,self,0,0);
		rollview4=tools.createPicF(this,0,0,R.raw.viewpgimg_4,-1,self,0,0);
		rollview5=tools.createPicF(this,0,0,R.raw.viewpgimg_5,-1,self,0,0);
		viewList.add(rollview1);
		viewList.add(rollview2);
		viewList.add(rollview3);
		viewList.add(rollview4);
		viewList.add(rollview5);
        
		// The pager takes its pages from viewList through pagerAdapter below.
		viewpager.setAdapter(pagerAdapter); // 为ViewPager设置Adapter
		
		// Children are drawn in the order added, so the background goes first and the mask and
		// help page last, covering everything when visible.
		tools.addPicF(this,0,0,R.raw.bgmain,-1,self,0.0,0.0);	
		
		self.addView(preView,tools.getRightLayoutParams(this,211,152,516,325));
		
		tools.addPicF(this,947, 523,R.raw.main_enterbtn1,4,self,0.5,0.5);
		
		self.addView(viewpager, tools.getRightLayoutParams(this,794, 151,307,219));
		
		tools.addPicF(this,885, 347,R.raw.dot2,7,self,0.5,0.5);
		tools.addPicF(this,913, 347,R.raw.dot1,8,self,0.5,0.5);
		tools.addPicF(this,941, 347,R.raw.dot1,9,self,0.5,0.5);
		tools.addPicF(this,969, 347,R.raw.dot1,10,self,0.5,0.5);
		tools.addPicF(this,997, 347,R.raw.dot1,11,self,0.5,0.5);	
		
		
		tools.addPicF(this,757, 126,R.raw.viewpg1_x751y104,6,self,0.0,0.0);
		// Ids 1 to 6 (video frame, play, download, enter, help, carousel frame) are the ones
		// updateCheck swaps.
		tools.addPicF(this,0,0, R.raw.main_video1,1,self,0.0,0.0);
		tools.addPicF(this,15, 423, R.raw.main_rock,-1,self,0.0,0.0);
		playBtn = tools.addPicF(this,472, 325,R.raw.main_playbtn1,2,self,0.5,0.5);
		tools.addPicF(this,489, 558,R.raw.main_downbtn4,3,self,0.5,0.5);
		helpBtn = tools.addPicF(this,1254, 0, R.raw.main_helpbtn1,5,self,1.0,0.0);
		tools.addPicF(this,640, 20, R.raw.main_title,-1,self,0.5,0.0);
		
		maskBd = tools.addPicF(this,0,0,R.raw.mask,-1,self,0.0,0.0);
		maskBd.setVisibility(View.INVISIBLE);
		
		// Parked 514 px above the screen; opening help animates it down and onAnimationEnd pins it
		// at y 0.
		helpPg = tools.addPicF(this,0,-514,R.raw.main_helppg,-1,self,0.0,0.0);
		helpPg.setVisibility(View.INVISIBLE);
		
		
		// Applies the starting focus, column 1 row 1.
		updateCheck();

	}

	PagerAdapter pagerAdapter = new PagerAdapter() {

		
		
		/**
		 * 一个类的实例是否与一个视图有联系
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the view itself, so identity is enough.
			return view == object;
		}
		
		/**
		 * 返回要滑动的VIew的个数
		 */
		@Override
		public int getCount() {
			return viewList.size();
		}
		/**
		 * 从容器中移除给定的 view
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view lets the same ImageView be added again when the page comes back.
			container.removeView(viewList.get(position));
		}
		
		
		@Override
		public int getItemPosition(Object object) {
			
			return super.getItemPosition(object);
		}
		/**
		 * 该函数返回一个对象，这个对象标识将要显示到container中的视图。 将该view添加到ViewGroup容器中的，
		 * 当然我们也可以将当前对象直接返回，
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the shared view rather than creating a new one, and returns it as the page key.
			container.addView(viewList.get(position));
			return viewList.get(position);
		}
	};
	/**
	 * Sets the bitmap on the first direct child of self with this id; nothing happens if none
	 * matches, and the matching view must be an ImageView.
	 */
	private void changePic(int id,Bitmap bmp){
		View v;
		for(int idx=0;idx<self.getChildCount();idx++){
			v=self.getChildAt(idx);
			if(v.getId()==id){
				((ImageView)v).setImageBitmap(bmp);
				break;
			}
		}		
	}
	/**
	 * Example: cindex 2, rindex 2 shows the plain carousel frame vpg1 and the highlighted enter2
	 * button, and resets the video, play and download images. Any column other than 1 or 2 resets
	 * all of them, and only column 3 highlights help.
	 */
	private void updateCheck(){		
		if(cindex==1){
			changePic(1,video2);
			changePic(6,vpg1);
			changePic(4,enter1);
			if(rindex==1){
				changePic(2,play2);
				changePic(3,down1);
			}else{
				changePic(2,play1);
				changePic(3,down2);
			}
		}else if(cindex==2){
			changePic(1,video1);
			changePic(2,play1);
			changePic(3,down1);
			if(rindex==1){
				changePic(6,vpg2);
				changePic(4,enter1);
			}else{
				changePic(6,vpg1);
				changePic(4,enter2);
			}
		}else{
			changePic(1,video1);
			changePic(2,play1);
			changePic(3,down1);
			changePic(6,vpg1);
			changePic(4,enter1);
		}
		if(cindex==3){
			tools.changePicF(help2,helpBtn,1.0,0.0);
		}else{
			tools.changePicF(help1,helpBtn,1.0,0.0);
		}

	}
	/**
	 * Passes the class's fixed myuuid, not tools.myuuid, to the page's checkuuid script function.
	 */
	public void getuuid(){
		web.loadUrl("javascript:checkuuid('"+myuuid+"')");
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The carousel's timer, the network receiver and the click sound go with the screen.
		timer.cancel();
		unregisterReceiver(receiver);
		tools.btnPlayer.release();
	}


	
	@Override
	protected void onPause() {
		super.onPause();
		// tools.islife is true only between onResume and onPause.
		tools.islife=false;
	}

	@Override
	public void onResume() {
		super.onResume();
		tools.islife=true;
		// The first resume follows onCreate, which has started the preview; later resumes
		// reload and restart it.
		if(!isFirstGo){
		    Uri uri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.gg_video3);
			preView.setVideoURI(uri);
			preView.start();
			playBtn.setVisibility(View.VISIBLE);
		}
		isFirstGo=false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The click sounds even when the key is then ignored during a download.
		tools.btnPlayer.play(tools.btnvo, 1, 1, 0, 0, 1.0f);
		if(dm==null||!dm.isDownLoading){
			proKeyCode(keyCode);
			// Back reaches proKeyCode first, so with help open one press both closes help and
			// starts the exit prompt.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				AlertOut();
			}
		}
		
		return false;
	}
	/**
	 * First press shows a toast and opens a 2000 ms window; a second press inside it finishes and
	 * ends the process.
	 */
	private void AlertOut()
	{
		if( bShowToast == true ) {
			try {
				finish();
				System.exit(0);
			} catch (Exception ex) {
			}
		}
		else {
			Toast.makeText(this, "再次点击，退出应用", Toast.LENGTH_SHORT).show();
			bShowToast = true;
			handler.postDelayed(new Runnable() {
				public void run() {
					bShowToast = false;
				}
			}, 2000);
		}
	}
	private void proKeyCode(int keyCode){
		// An invisible help button means the help page is open; any key closes it and moves the
		// page back to y -514 so the next open slides from above again, and the key does nothing
		// else.
		if(helpBtn.getVisibility()==View.INVISIBLE){
			helpBtn.setVisibility(View.VISIBLE);
			maskBd.setVisibility(View.INVISIBLE);
			helpPg.setVisibility(View.INVISIBLE);
			AbsoluteLayout.LayoutParams lpPre=(AbsoluteLayout.LayoutParams)helpPg.getLayoutParams();
			AbsoluteLayout.LayoutParams lp=new AbsoluteLayout.LayoutParams(lpPre.width,lpPre.height,0,-514);
			helpPg.setLayoutParams(lp);
		}else{
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			onKeyPressUp();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			onKeyPressDown();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			onKeyPressLeft();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			onKeyPressRight();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:{
			// isConnected is set only by NetState; until its first broadcast the OK key shows the
			// network toast.
			if(isConnected)
				onKeyPressOK();
			else 
				Toast.makeText(this, "网络链接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
		}
			break;
		}}
	}
	/**
	 * Column 1: row 1 toggles preview playback with the play overlay, row 2 shows an info dialog.
	 * Column 2: row 1 opens the current carousel page, row 2 opens ListActivity with cindex 1.
	 * Column 3 opens help.
	 */
	private void onKeyPressOK(){
		if(cindex==1){
			if(rindex==1){
				if(playBtn.getVisibility()==View.INVISIBLE){
					playBtn.setVisibility(View.VISIBLE);
					preView.pause();
				}else{
					playBtn.setVisibility(View.INVISIBLE);
					preView.start();
				}					
			}else{
				new AlertDialog.Builder(this)
				.setTitle("才智小天地")
				.setMessage("下载完整版，请前往当贝市场，搜索“才智小天地”")
				.setPositiveButton("关闭", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
					
						}
					})
					
					.show();
				
			}
		}else if(cindex==2){
			if(rindex==1){
				if(adpos<4){
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, CatActivity.class);
					intent.putExtra("lid",lids[adpos]);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, ListActivity.class);
					intent.putExtra("cindex",5);
					startActivity(intent);
				}
				
			}else{
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, ListActivity.class);
				intent.putExtra("cindex",1);
				startActivity(intent);
			}
		}else{
			helpBtn.setVisibility(View.INVISIBLE);
			
			maskBd.setVisibility(View.VISIBLE);
			
			helpPg.setVisibility(View.VISIBLE);
			
			// The animation only moves the drawing; aniListener then fixes the layout position at
			// y 0.
			Animation ani=tools.createTransAni(0, 0,0,514.0f,0,400);
			ani.setAnimationListener(aniListener);
			helpPg.startAnimation(ani);
			
		}
	}
	public Animation.AnimationListener aniListener=new Animation.AnimationListener()
	{
		 @Override   
		 public void onAnimationEnd(Animation animation)   
		     {  
			 	// Only acts when the finished animation is the one attached to helpPg; clearing it
			 	// before setting y 0 stops the page from being drawn offset twice.
			 	if(animation.equals(helpPg.getAnimation())){
					AbsoluteLayout.LayoutParams lpPre=(AbsoluteLayout.LayoutParams)helpPg.getLayoutParams();
					AbsoluteLayout.LayoutParams lp=new AbsoluteLayout.LayoutParams(lpPre.width,lpPre.height,0,0);
					helpPg.clearAnimation();
					helpPg.setLayoutParams(lp);		
				}
		     }
		      
		     @Override   
		     public void onAnimationRepeat(Animation animation)   
		     {  
		    	 System.out.println("onAnimationRepeat");
		     }   
		      
		     @Override   
		     public void onAnimationStart(Animation animation)   
		     {  
		     }  
	};

	private void onKeyPressRight(){
		// Moving column resets the row to 1, e.g. column 2 row 2 becomes column 3 row 1.
		if(cindex<3){cindex+=1;rindex=1;updateCheck();}

	}
	private void onKeyPressLeft(){
		if(cindex>1){cindex-=1;rindex=1;updateCheck();}	
	}
	/**
	 * Rows change only in columns 1 and 2, between 1 and 2.
	 */
	private void onKeyPressDown(){
		if(cindex<3&&rindex<2){
			rindex+=1;
			updateCheck();
		}
		
	}
	private void onKeyPressUp(){
		if(cindex<3&&rindex>1){
			rindex-=1;
			updateCheck();
		}
		
	}

	/** 
	  * 转换byte到16进制 
	  * @param b 要转换的byte 
	  * @return 16进制格式 
	  */  
	public static String byte2hex(byte[] b){
		// Each byte becomes two lowercase hex digits, e.g. {0x0A, 0xFF} gives "0aff"; masking with
		// 0xFF keeps negative bytes positive.
		StringBuffer hs=new StringBuffer(b.length);  
	       String stmp = "";  
	       int len = b.length;  
	       for (int n = 0; n < len; n++) {  
	           stmp = Integer.toHexString(b[n] & 0xFF);  
	           if (stmp.length() == 1)  
	        	   hs = hs.append("0" + stmp);  
	            else  
	            	hs = hs.append(stmp);  
	       }  
	       return String.valueOf(hs);    
	   }
 	/**
 	 * Returns the first non-loopback address in interface order, which may be IPv4 or IPv6; null
 	 * if none or on SocketException.
 	 */
 	public static String getLocalIpAddress() {
        try {
            for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                final NetworkInterface intf = en.nextElement();
                for (final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (final SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }
 
 	 /**
 	  * Any failure leaves mac_s empty, so the result is "" rather than null.
 	  */
 	 public static String getLocalMacAddressFromIp(Context context) {
         String mac_s= "";
         try {
             byte[] mac;
             NetworkInterface ne=NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
             mac = ne.getHardwareAddress();
             mac_s= byte2hex(mac);
      } 
         catch (Exception e) {
             e.printStackTrace();
      }
         return mac_s.toUpperCase();
 }
 	@SuppressLint("DefaultLocale")
	private String runCheckUUID(){
		try {
			//查询eth与wlan网卡的MAC地址
			 Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); 
			 while( en.hasMoreElements()){
				 NetworkInterface intf = en.nextElement();
				 String sign="";
				 // Names need more than 3 characters, so "eth0" gives "eth" but a bare "eth" is
				 // skipped; likewise "wlan0" passes the 4-character check below.
				 if(intf.getName().length()>3)sign=intf.getName().subSequence(0, 3).toString();
				if(sign.equals("eth")){
					Log.e("eth",byte2hex(intf.getHardwareAddress()).toUpperCase());
					// The first eth or wlan interface in enumeration order wins, as uppercase hex
					// with no separators.
					return byte2hex(intf.getHardwareAddress()).toUpperCase();
				}
				if(intf.getName().length()>4)sign=intf.getName().subSequence(0, 4).toString();
				if(sign.equals("wlan")){

				return byte2hex(intf.getHardwareAddress()).toUpperCase();
				}
			 }
		  
		 } catch (SocketException ex) {  
		      Log.e("WifiPreference IpAddress", ex.toString());  
		 }  
		 
		 // Reached when no eth or wlan interface exists or enumeration fails.
		 return getLocalMacAddressFromIp(this);
	}

	// 定时器方法，使用匿名TimerTask类封装任务
	public Timer scheduleTimer(final int id, int duration) {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = id;
				handler.sendMessage(message);
			}
		};

		// A daemon timer whose first run is immediate; the task only posts to handler, so UI work
		// happens on the main thread.
		Timer timer = new Timer(true);
		timer.schedule(task, 0, duration);
		return timer;
	} 
	//同步加载图片
	 public static Bitmap streamLoadBmp(Context context, int idImg) {  
		    BitmapFactory.Options options = new BitmapFactory.Options();  
		    // Decodes the raw resource with purgeable, shareable pixel memory.
		    options.inPurgeable=true;     
		    options.inInputShareable=true;  
		    return BitmapFactory.decodeResource(context.getResources(), idImg, options);  
	 }
		public static void sendMsg(Handler target,int what,int arg1,int arg2){
			Message msg=new Message();
			msg.what=what;
			msg.arg1=arg1;
			msg.arg2=arg2;
			// dispatchMessage runs the handler on the caller's thread at once instead of queueing.
			target.dispatchMessage(msg);
		}	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items leaves an empty options menu.
		return true;
	}

	public String fetch(String pars){
    	// Sends a GET with pars appended as the query string. It blocks the calling thread.
    	HttpGet request = new HttpGet("http://api.example/index.aspx?"+pars);
    	// Null unless the server answers 200; a new client is created per call and shut down in
    	// finally.
    	String result=null;
        System.out.println("par:"+pars);
        DefaultHttpClient client=new DefaultHttpClient();
        try{  
            HttpResponse response = client.execute(request);
            if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){  
            	result=EntityUtils.toString(response.getEntity());
            	System.out.println("rrr:"+result);
            }              
        }catch(Exception e){
        	System.out.println("error occurs");                
        }finally{
        	client.getConnectionManager().shutdown();
        }
        return result;
    }
	private class NetState extends BroadcastReceiver {  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	    	ConnectivityManager manager = (ConnectivityManager)context.getSystemService(CONNECTIVITY_SERVICE);  
	        NetworkInfo[] nk = manager.getAllNetworkInfo();  
	          
	        boolean connect = false;  
	        // Connected when any network reports connected; otherwise a toast warns the user.
	        for(int i=0;i<nk.length;i++){  
	            if(nk[i].isConnected()){  
	                connect = true;  
	            }  
	        }  
	        if(!connect){  
	        	isConnected = false;
	        	Toast.makeText(context, "网络链接失败，请检查网络", Toast.LENGTH_LONG).show(); 
	        }else{  
	        	isConnected = true;  
	        }  
	    }  
	    
	}
	

	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {  
	    static final String SYSTEM_DIALOG_REASON_KEY = "reason";  
	    static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";  
	    static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        String action = intent.getAction();  
	        // Both the home and recent-apps reasons pause videoView while isPlaying; other reasons
	        // and actions are ignored.
	        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {  
	            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);  
	            if (reason != null) {  
	                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {  
	                	if(isPlaying){
		        			videoView.pause();
		        			Toast.makeText(MainActivity.this, "播放视频中按到home键", Toast.LENGTH_LONG).show();
	                	}
	                    // 短按Home键  
	                }else if(reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {  
	                	if(isPlaying){
		        			videoView.pause();
		        			Toast.makeText(MainActivity.this, "播放视频中按到home键", Toast.LENGTH_LONG).show();
	                	}
	                }  
	            }  
	        }  
	    }  
	} 
}
