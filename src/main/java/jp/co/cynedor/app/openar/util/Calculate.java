/*
 * Turns each item's geographic position into a screen position in two stages that share static
 * state. setLocation, and setRange through it, computes distance, compass azimuth and a 0 to 5
 * distance level from the stored observer position and range; updateScreenPoints then uses the
 * stored view width, the heading and the pitch to place items within 45 degrees of the heading and
 * marks the rest OUT. The location stage must run first, since the screen stage reads the fields
 * it writes. Both stages lock the list they are given.
 */
package jp.co.cynedor.app.openar.util;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import jp.co.cynedor.app.openar.data.ARObject;
import jp.co.cynedor.app.openar.data.ScreenItem;
import jp.co.cynedor.utility.SdLog;

/**
 * 計算ロジッククラス.
 */
public class Calculate {

	//定数
	private static final double FORDEGREE = 180.0 / Math.PI;
	private static final double FORRADIAN = Math.PI / 180.0;
	
	private static final float CAMERA_AZIMUTH = 45.0f;

	/**
	 * Indexed by distance level 0 to 5: base Y in pixels, with farther levels placed higher on
	 * screen.
	 */
	private static final int [] BasePosYList = {170, 140, 120, 110, 105, 100};
	private static final float [] EPSILONS = {0.05f, 0.052f, 0.054f, 0.056f, 0.058f, 0.060f, 0.062f, 0.064f, 0.066f, 0.068f, 0.070f};

	private static double mLatitude = 0.0;
	private static double mLongitude = 0.0;
	private static int mViewWidth = 0;
	private static int mRange = 0;
	
	/**
	 * コンストラクタ.
	 */
	public Calculate() {
		// NOP
	}

	
	/**
	 * 座標計算.
	 * @param items データの集合
	 * @param pitch ピッチ
	 * @param azimuth 方位
	 */
	public static void updateScreenPoints(List<ARObject> items, double pitch, double azimuth) {
		
		double retX = 0.0;
		double retY = 0.0;
		double angle = 0.0;
		double angleRadian = 0.0; 

		if (items == null) {
			return;
		}
		
		synchronized (items) {
			for (int i = 0 ; i < items.size(); i++) {
				final ARObject p = items.get(i);
				final double azimuthPoi = p.mAzimuth;
				
				//レンジ外の判別
				if (p.mDistance > mRange) {
					p.setDisplay(ScreenItem.OUT);
					continue;
				}

				angle = azimuthPoi - azimuth;
				
				// Brings the bearing difference into the window of plus or minus 45 degrees across
				// the 0/360 wrap: POI azimuth 10 with heading 350 gives -340, which becomes 20 and
				// is shown; a difference of 180 falls to the else branch.
				if (-360.0 < angle && angle <= -315.0) {
					angle += 360.0;
				} else if (-CAMERA_AZIMUTH <= angle && angle <= CAMERA_AZIMUTH) {
					//NOP
				} else if (315.0 <= angle && angle < 360.0) {
					angle -= 360.0;
				} else {
					//レンジ外
					p.setDisplay(ScreenItem.OUT);
					continue;
				}
				
				angleRadian = angle * FORRADIAN;
				// Tangent projection scaled by the level's factor: level 0 at 45 degrees gives
				// 0.05 * 1 * 7200 = 360 px right of the view centre.
				retX = EPSILONS[p.mDistanceLevel] * Math.tan(angleRadian);
				retX = retX  * 100 * 72;
				retX = mViewWidth/2 + retX;
				retY = BasePosYList[p.mDistanceLevel];
				// The coefficient is 6 minus the level, so nearer items move more with pitch:
				// level 0 at pitch 10 gives 170 - 6 * 10 = 110.
				retY -= p.mCoefficient * pitch;

				p.mX = (int) retX;
				p.mY = (int) retY;
				p.setDisplay(ScreenItem.DISPLAY);
			}
		}
	}

	/**
	 * 2点間の距離計算.
	 * @param lat1 緯度1
	 * @param lon1 経度1
	 * @param lat2 緯度2
	 * @param lon2 経度2
	 * @return 距離(m)
	 */
	private static double getDistance(double lat1, double lon1, double lat2, double lon2) {
		
		Location from = new Location("manual");
		from.setLatitude(lat1);
		from.setLongitude(lon1);

		Location to = new Location("manual");
		to.setLatitude(lat2);
		to.setLongitude(lon2);
		 
		return from.distanceTo(to);
	}
	
	
	/**
	 * 座標計算.
	 * @param items データの集合
	 * @param latitude 緯度
	 * @param longitude 経度
	 */
	public static void setLocation(List<ARObject> items,
									double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
		
		SdLog.put("latitude=" + mLatitude + " longitude" + mLongitude);
		
		if (items == null) {
			return;
		}

		double dX = 0;
		double dY = 0;
		
		synchronized (items) {
			
			//1つのデータに対して算出
			for ( ARObject p : items ) {
				//1.距離計算
				p.mDistance = getDistance(mLatitude, mLongitude,
									p.mObj.mLatitude, p.mObj.mLongitude);

				// East-west and north-south legs measured from the observer; both are
				// non-negative, so the quadrant comes from the coordinate signs below.
				dX = getDistance(mLatitude, mLongitude, mLatitude, p.mObj.mLongitude);
				dY = getDistance(mLatitude, mLongitude, p.mObj.mLatitude, mLongitude);

				p.mDistanceX = dX;
				p.mDistanceY = dY; 

				//2.方位計算
				p.mAzimuth = Math.atan(dY/dX)*FORDEGREE;
				if (p.mObj.mLongitude - mLongitude >= 0)
				{
					if (p.mObj.mLatitude - mLatitude >= 0)
						p.mAzimuth = 90- p.mAzimuth;
					else
						p.mAzimuth = 90+ p.mAzimuth;
				}
				else
				{
					if (p.mObj.mLatitude - mLatitude >= 0)
						p.mAzimuth = 270+ p.mAzimuth;
					else
						p.mAzimuth = 270- p.mAzimuth;
				}

				//3.距離レベル計算
				p.mDistanceLevel = (int) ((p.mDistance/mRange)*100);
				p.mDistanceLevel /= 20;
				if (p.mDistanceLevel > 5) {
					p.mDistanceLevel = 5;
				}
				p.mCoefficient = 6 - p.mDistanceLevel;
			}
		}
	}
	

	/**
	 * 座標計算.
	 * @param item データ
	 * @param latitude 緯度
	 * @param longitude 経度
	 */
	public static void setLocation(ARObject item,
									double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
		
		if (item == null) {
			return;
		}

		// Wraps the single item so the list overload does the work, then empties the temporary
		// list.
		List<ARObject> listObject = new ArrayList<ARObject>();
		listObject.add(item);
		setLocation(listObject, latitude, longitude);
		
		listObject.clear();
	}

	/**
	 * 現在地再算出用
	 * @param items データ
	 * @param range 範囲
	 */
	public static void setRange(List<ARObject> items, int range)
	{
		// Recomputes levels for the new range from the last stored position.
		mRange = range;
		setLocation(items, mLatitude, mLongitude);		
	}
	
	/**
	 * 現在地再算出用
	 * @param items データ
	 * @param location ロケーション
	 */
	public static void setLocation(List<ARObject> items, Location location)
	{
		setLocation(items, location.getLatitude(), location.getLongitude());	
	}

	/**
	 * 表示幅.
	 * @param width 横幅
	 */
	public static void setViewSize(int width, int height) {
		// Only the width is kept; height is ignored.
		mViewWidth = width;
	}
}
