/*
 * Places ImageViews in an AbsoluteLayout by design coordinates. createPicF sets a zero-size box at
 * the scaled point; changePicF then sizes the box from the bitmap and shifts it so the anchor
 * stays in place. Every helper reads the static screen size and density, so these must be set
 * before the first picture is placed.
 */
package cn.lanbedor.iptv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

/**
 * Shared state and helpers of the screens. Pictures are placed in the 1280x720 design space and
 * scaled to the real screen, mScreenWidth x mScreenHeight.
 */
public class tools {
	/**
	 * Every helper divides by the fixed 1280 and 720, so a 1920x1080 screen scales everything by
	 * 1.5.
	 */
	public static int mScreenWidth, mScreenHeight;
	/**
	 * Divides bitmap pixel sizes in changePicF; a value of 1 takes the bitmap's pixels as design
	 * pixels.
	 */
	public static float g_nDensity;
	// Device id: the MAC address that MainActivity finds, sent with every request.
	public static String myuuid;
	// The key click, played by every screen on each key.
	public static SoundPool btnPlayer;
	public static int btnvo;
	// True while a screen is between onResume and onPause.
	public static boolean islife;

	public static Bitmap streamLoadBmp(Context context, int idImg) {
		return MainActivity.streamLoadBmp(context, idImg);
	}

	/**
	 * Adds the picture to layout so that its anchor (ax, ay, fractions of its size: 0.5, 0.5 is
	 * its centre) lies on the design point (x, y), and returns it.
	 */
	public static ImageView addPicF(Context context, int x, int y, int resId,
			int id, AbsoluteLayout layout, double ax, double ay) {
		ImageView iv = createPicF(context, x, y, resId, id, layout, ax, ay);
		layout.addView(iv);
		return iv;
	}

	/** The same, for a raw resource given by name. */
	public static ImageView addPicF(Context context, int x, int y, String resName,
			int id, AbsoluteLayout layout, double ax, double ay) {
		// getIdentifier gives 0 when no raw resource has that name.
		return addPicF(context, x, y, context.getResources().getIdentifier(
				resName, "raw", context.getPackageName()), id, layout, ax, ay);
	}

	/** The same picture and placement, not added to any layout. */
	public static ImageView createPicF(Context context, int x, int y, int resId,
			int id, AbsoluteLayout layout, double ax, double ay) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setId(id);
		// The zero width and height make changePicF's anchor term vanish, so the anchor lands
		// exactly on the scaled (x, y).
		iv.setLayoutParams(getRightLayoutParams(context, x, y, 0, 0));
		changePicF(streamLoadBmp(context, resId), iv, ax, ay);
		return iv;
	}

	/**
	 * Swaps the picture and keeps its anchor point where it was. A bitmap's size, less the density
	 * it was decoded for, is its size in the design space.
	 */
	public static void changePicF(Bitmap bmp, ImageView iv, double ax, double ay) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) iv
				.getLayoutParams();
		int w = (int) (bmp.getWidth() / g_nDensity * mScreenWidth / 1280f);
		int h = (int) (bmp.getHeight() / g_nDensity * mScreenHeight / 720f);
		// Example on 1920x1080 with density 1: dot1 (16x16) at (100, 200) with anchor 0.5 gives w
		// 24 and lp.x 150, so x = 150 + 0 - 12 = 138.
		int x = (int) (lp.x + ax * lp.width - ax * w);
		int y = (int) (lp.y + ay * lp.height - ay * h);
		iv.setImageBitmap(bmp);
		// Fresh params carry the new size, so the next swap measures the anchor against this
		// picture.
		iv.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, x, y));
	}

	/** AbsoluteLayout params for a design-space rectangle, scaled to the screen. */
	public static AbsoluteLayout.LayoutParams getRightLayoutParams(
			Context context, int x, int y, int w, int h) {
		// Each value is truncated after scaling: 211 on a 1920-wide screen gives 316.5, kept as
		// 316.
		return new AbsoluteLayout.LayoutParams((int) (w * mScreenWidth / 1280f),
				(int) (h * mScreenHeight / 720f), (int) (x * mScreenWidth / 1280f),
				(int) (y * mScreenHeight / 720f));
	}

	public static Animation createTransAni(float fromX, float toX, float fromY,
			float toY, long delay, long duration) {
		// The four values are pixel offsets from the view's own laid-out position; the start
		// offset delays the start.
		Animation ani = new TranslateAnimation(fromX, toX, fromY, toY);
		ani.setStartOffset(delay);
		ani.setDuration(duration);
		return ani;
	}
}
