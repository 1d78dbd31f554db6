/*
 * Custom view that owns the list of AR items, keeps their geometry current through Calculate and
 * draws their icons. Adding or replacing items, or moving the observer, recomputes distances and
 * levels for all items and re-sorts the list farthest first. updateOrientation recomputes screen
 * positions, and dispatchDraw then draws visible, in-range items in list order, so nearer ones end
 * up on top. The list is the monitor Calculate also locks, so guarded blocks on it exclude each
 * other.
 */
package jp.co.cynedor.app.openar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.cynedor.app.openar.data.ARObject;
import jp.co.cynedor.app.openar.data.ScreenItem;
import jp.co.cynedor.app.openar.util.Calculate;

/**
 * データ表示ビュークラス.
 */
public class DataView extends View {
	
	/**
	 * Per instance while the paints are static, so each new view recreates the shared paints.
	 */
	private boolean mIsInit = false;
	private static Paint mBasePaint = null;
	private static Paint mFramePaint = null;
	private static Paint mTextPaint = null;

	public List<ARObject> mItems = null;
	
	private int mRange;
	private double mLatitude;
	private double mLongitude;
	/**
	 * コンストラクタ.
	 */
	public DataView(Context context) {
		super(context);
		init();
	}

	/**
	 * コンストラクタ.
	 */
	public DataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初期化.
	 */
	private void init() {

		if (!mIsInit) {
			// 集合
			mItems = new ArrayList<ARObject>();

			mBasePaint = new Paint();
			mBasePaint.setARGB(200, 75, 75, 155);


			mFramePaint = new Paint();
			mFramePaint.setARGB(200, 55, 55, 135);
			mFramePaint.setAntiAlias(true);
			mFramePaint.setStyle(Paint.Style.STROKE);
			mFramePaint.setStrokeWidth(2);
			
			mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mTextPaint.setColor(Color.WHITE);
			mTextPaint.setTextSize(14);

			mIsInit = true;
		}
	}

	/**
	 * アイテムの追加.
	 * @param item アイテム
	 */
	public void addItem(ARObject item) {
		if (mItems == null) {
			mItems = new ArrayList<ARObject>();
		}

		synchronized (mItems) {
			mItems.add(item);
		}

		// 位置算出
		Calculate.setLocation(mItems, mLatitude, mLongitude);

		sortData();
	}

	/**
	 * アイテムの追加.
	 * @param items アイテムのリスト
	 */
	public void addItems(List<ARObject> items) {
		if (mItems == null) {
			mItems = new ArrayList<ARObject>();
		}

		synchronized (mItems) {
			for (ARObject item : items) {
				mItems.add(item);
			}
		}

		// 位置算出
		Calculate.setLocation(mItems, mLatitude, mLongitude);
		sortData();
	}
	
	/**
	 * アイテムのセット.
	 * @param items アイテムのリスト
	 */
	public void setItems(List<ARObject> items) {
		// Relies on init having created mItems; the caller's elements are copied in and the
		// caller's list itself is not kept.
		synchronized (mItems) {
			mItems.clear();
			mItems.addAll(items);
		}
		
		// 位置算出
		Calculate.setLocation(mItems, mLatitude, mLongitude);
		sortData();
	}
	
	/**
	 * アイテムの非表示.
	 * @param uid UID
	 */
	public void hideItem(String uid) {
		if (mItems == null) {
			return;
		}

		// Only the first item with a matching UID changes; stored items need a non-null mUid and
		// uid must be non-null, or compareTo throws.
		for (int i=0; i<mItems.size(); i++) {
			if (mItems.get(i).mUid.compareTo(uid) == 0) {
				mItems.get(i).setDisplay(ScreenItem.HIDE);
				break;
			}
		}
	}
	
	/**
	 * アイテムの表示.
	 * @param uid UID
	 */
	public void displayItem(String uid) {
		if (mItems == null) {
			return;
		}
		
		for (int i=0; i<mItems.size(); i++) {
			if (mItems.get(i).mUid.compareTo(uid) == 0) {
				mItems.get(i).setDisplay(ScreenItem.DISPLAY);
				break;
			}
		}
	}

	/**
	 * 全アイテムのクリア.
	 */
	public void clearAllItems() {
		if (mItems == null) {
			return;
		}
		
		synchronized (mItems) {
			for (ARObject param : mItems) {
				param.clearIcon();
			}
			mItems.clear();
		}
	}

	/**
	 * データのソート.
	 */
	private void sortData() {
		
		synchronized (mItems) {
			// Descending distance, farthest first; items at equal distance keep their order
			// because Collections.sort is stable.
			Collections.sort(mItems, new Comparator<ARObject>() {
				public int compare(ARObject object1, ARObject object2) {
					if (object1.mDistance > object2.mDistance) {
						return -1;
					} else if (object1.mDistance < object2.mDistance) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		}
	}
	
	/**
	 * 検索範囲.
	 * @param range 範囲
	 */
	public void setRange(int range) {
		// Kept here for the draw-time range test and passed to Calculate, which recomputes levels
		// from its last stored position.
		mRange = range;
		Calculate.setRange(mItems, range);
	}

	/**
	 * 表示領域.
	 * @param width 横幅
	 */
	public void setViewSize(int width, int height) {
		// Height is passed on, but Calculate keeps only the width.
		Calculate.setViewSize(width, height);
	}

	/**
	 * ロケーション変更.
	 * @param location ロケーション
	 */
	public void updateLocation(Location location) {
		updateLocation(location.getLatitude(), location.getLongitude());
	}
	
	/**
	 * ロケーション変更.
	 * @param latitude 緯度
	 * @param longitude 経度
	 */
	public synchronized void updateLocation(double latitude, double longitude) {
		// Locks this view rather than mItems; Calculate locks the list itself while it recomputes.
		mLatitude = latitude;
		mLongitude = longitude;
		Calculate.setLocation(mItems, latitude, longitude);
		sortData();
	}

	/**
	 * 方位ヘッディング変更.
	 * @param azimuth 方位
	 * @param pitch ピッチ
	 * @param roll ロール
	 */
	public void updateOrientation(double azimuth, double pitch, double roll) {
		// 位置算出
		Calculate.updateScreenPoints(mItems, pitch, azimuth);
	}
	
	/**
	 * Scratch rectangle reused for every named item's frame on each draw.
	 */
	RectF frameRect = new RectF(0, 0, 0, 0);
	
	/**
	 * アイテムの描画.
	 * @param canvas キャンバス
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mItems != null) {
			synchronized (mItems) {
				
				String text = null;

				for (ARObject p : mItems) {
					// Skips HIDE and OUT items and also checks the distance against this view's
					// own range.
					if (!p.isDisplay() || p.mDistance > mRange) {
						continue;
					}

					if (p.getIcon() == null) {
						// Icons are fetched once from the item's adapter by type and distance
						// level and then cached, so a later change of level keeps the old icon
						// until clearIcon runs; items without an icon need mApiAdapter set.
						Bitmap icon = p.mApiAdapter.getScaledIcon(p.mType, p.mDistanceLevel);
						p.setIcon(icon);
					}

					text = p.mName;
					if (text != null) {
						// Named items get a frame 5 px larger on each side plus 4 px more on the
						// right: at (100, 50) with a 32x32 icon it spans 95,45 to 141,87.
						frameRect.left = p.mX-5;
						frameRect.top = p.mY-5;
						frameRect.right = p.mX + p.mIconWidth + 4 + 5;
						frameRect.bottom = p.mY + p.mIconHeight + 5;
						if (p.mFrameRect == null)
						{
							p.mFrameRect = new RectF(frameRect);
						}
						else
						{
							// Updated in place, so any reference to the item's frame sees the new
							// bounds.
							p.mFrameRect.left = frameRect.left;
							p.mFrameRect.top = frameRect.top;
							p.mFrameRect.right = frameRect.right;
							p.mFrameRect.bottom = frameRect.bottom;
						}
						canvas.drawBitmap(p.getIcon(), p.mX, p.mY, null);
					} else {

						if (p.mFrameRect == null)
						{
							// For items without a name the frame matches the icon's bounds
							// exactly.
							p.mFrameRect = new RectF(p.mX, p.mY, p.mX + p.mIconWidth, p.mY + p.mIconHeight);
						}
						else
						{
							p.mFrameRect.left = p.mX;
							p.mFrameRect.top = p.mY;
							p.mFrameRect.right = p.mX + p.mIconWidth;
							p.mFrameRect.bottom = p.mY + p.mIconHeight;
						}
						canvas.drawBitmap(p.getIcon(), p.mX, p.mY, null);
					}
				}

			}
		}
		

	};
}
