/*
 * Base for anything drawn on the AR overlay: it carries a screen position, an icon bitmap with its
 * cached size, a frame rectangle and a display flag that isDisplay turns into a yes or no answer.
 */
package jp.co.cynedor.app.openar.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 画面表示クラス.
 */
public class ScreenItem {
	
	//スクリーンの位置情報
	public int mX = 0;
	public int mY = 0;
	public Rect mRect = null;
	
	public float mDx = 0;
	public float mDy = 0;
	
	
	public int mDuration = 150;
	public double mDistance = 0;
	
	
	//アイコン
	public Bitmap mIcon = null;
	public int mIconWidth = 0;
	public int mIconHeight = 0;
	public int mTextWidth = -1;
	
	//アイコンの範囲
	public RectF mFrameRect = null;

	//表示フラグ
	public static final int HIDE = 0;	//表示しない
	public static final int DISPLAY = 1;//通常表示
	public static final int OUT = 2;	//範囲外
	private int mDisplay = DISPLAY;		//表示フラグ
	
	/**
	 * アイコンのセット.
	 */
	public synchronized void setIcon(Bitmap bmp) {
		mIcon = bmp;
		// bmp must be non-null; the size is cached so drawing code can read mIconWidth and
		// mIconHeight directly.
		mIconWidth = mIcon.getWidth();
		mIconHeight = mIcon.getHeight();
	};
	
	/**
	 * アイコンの取得.
	 */
	public Bitmap getIcon() {
		return mIcon;
	};
	
	/**
	 * アイコンのクリア.
	 */
	public synchronized void clearIcon() {
		if (mIcon != null) {
			mIcon = null;
		}
	};
	
	/**
	 * 表示フラグのセット.
	 * @param flag フラグ
	 */
	public void setDisplay(int flag) {
		mDisplay = flag;
	};
	
	/**
	 * 表示フラグの取得.
	 * @return フラグ
	 */
	public boolean isDisplay() {
		// Any value other than HIDE or OUT counts as shown, not only DISPLAY.
		return (mDisplay == HIDE || mDisplay == OUT) ? false : true;
	};
}
