/*
 * Map view that centres and zooms so a given radius around a point fits on screen, and reports
 * location fixes from its own my-location overlay to one listener. setLocation projects the point
 * into plane rectangular coordinates, widens it by 1.2 times the range from setRange, converts the
 * two corners back to latitude and longitude and zooms to that span. The my-location overlay is
 * created by init in every constructor but is only attached and started by enableMyLocation.
 */
package jp.co.cynedor.app.openar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.util.AttributeSet;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import java.util.List;
import java.util.Locale;

import jp.jasminesoft.gcat.scalc.LatLong2XY;
import jp.jasminesoft.gcat.scalc.MeshCodeManager;
import jp.jasminesoft.gcat.scalc.XY2LatLong;

/**
 * 付加機能マップ.
 */
public class ArMapView extends MapView {

	/**
	 * Passes each fix to the registered listener after the base overlay has handled it.
	 */
	class MyLocation extends MyLocationOverlay {
		public MyLocation(Context context, MapView mapView) {
			super(context, mapView);
		}

		@Override
		public synchronized void onLocationChanged(Location location) {
			super.onLocationChanged(location);
			if (mOnLocationChangedListener != null) {
				mOnLocationChangedListener.onLocationChangedListener(location);
			}
		}
		
		@Override
		protected void drawMyLocation(Canvas canvas, MapView mapView,
				Location lastFix, GeoPoint myLocation, long when) {
			// Exceptions from the base drawing are logged and do not propagate out of the draw
			// call.
			try {
			super.drawMyLocation(canvas, mapView, lastFix, myLocation, when);
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}
	}
	
	static final String API_KEY_DEFAULT = "replace your api key";
	
		
	private MyLocation mMyLocation = null;
	private List<Overlay> overlayList;
	private OnLocationChangedListener mOnLocationChangedListener = null;
	public interface OnLocationChangedListener {
		public void onLocationChangedListener(Location location);
	};
	
	private int mRange = 0;
	
	/**
	 * コンストラクタ
	 */
	public ArMapView(Context context) {
		super(context, API_KEY_DEFAULT);
		init(context);
	}
	/**
	 * コンストラクタ
	 */
	public ArMapView(Context context, String apiKey) {
		super(context, apiKey);
		init(context);
	}
	/**
	 * コンストラクタ
	 */
	public ArMapView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}
	/**
	 * コンストラクタ
	 */
	public ArMapView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		init(context);
	}
	
	/**
	 * 初期化
	 * @param context コンテキスト
	 */
	private void init(Context context) {
		mMyLocation = new MyLocation(context, this);
		// Keeps the list returned by getOverlays; addOverlay and removeOverlay change it directly.
		overlayList = getOverlays();
	};
	
	public void addOverlay(Overlay overlay) {
		overlayList.add(overlay);
	};
	
	public void removeOverlay(Overlay overlay) {
		overlayList.remove(overlay);
	};
	
	private boolean mIsMylocationOn = false;
	public void enableMyLocation() {
		// Adds the overlay and starts updates; disableMyLocation undoes both, and the flag records
		// which of the two ran last.
		getOverlays().add(mMyLocation);
		mMyLocation.enableMyLocation();
		mIsMylocationOn = true;
	}
	
	public void disableMyLocation() {
		getOverlays().remove(mMyLocation);
		mMyLocation.disableMyLocation();
		mIsMylocationOn = false;
	}
	
	public boolean isMyLocationOn() {
		return mIsMylocationOn;
	}
	
	public synchronized void setOnLocationChangedListener(OnLocationChangedListener l) {
		mOnLocationChangedListener = l;
	}
	
	/**
	 * 半径設定
	 * @param range 半径 
	 */
	public void setRange(int range) {
		// Must be set before setLocation; with 0 both corners equal the centre and the spans come
		// out as zero.
		mRange = range;
	}
	
	/**
	 * 地図中心設定
	 * @param dLatitude 緯度
	 * @param dLongitude 経度
	 */
	public void setLocation(double dLatitude, double dLongitude) {

		//1.度変換
		LatLong2XY latlong2xy = new LatLong2XY(-1);
		
		//2.マップコントローラー
		MapController mc = getController();
		// GeoPoint takes microdegrees: 35.681236 becomes 35681236 after rounding.
		GeoPoint point = new GeoPoint((int)Math.round(dLatitude*1E6), (int)Math.round(dLongitude*1E6));
		mc.setCenter(point);
		
		//3.経緯度(度分秒)をセット
		latlong2xy.setLatitude(double2dms(dLatitude));
		latlong2xy.setLongitude(double2dms(dLongitude));
		
		//4.平面直角座標系での位置
		int nProperKei = MeshCodeManager.getInstance().getProperKei(dLatitude, dLongitude);
		XY2LatLong xy2latlong1 = new XY2LatLong(nProperKei);
		XY2LatLong xy2latlong2 = new XY2LatLong(nProperKei);
		double x = latlong2xy.getX();
		double y = latlong2xy.getY();

		//マージン:ここではレンジ半径の1.2倍を設定
		xy2latlong1.setX(x-mRange*1.2);
		xy2latlong1.setY(y-mRange*1.2);

		xy2latlong2.setX(x+mRange*1.2);
		xy2latlong2.setY(y+mRange*1.2);

		//5.緯度経度変換
		int latSpan = (int)Math.round((xy2latlong2.getLatitude() - xy2latlong1.getLatitude())*1E6);
		int lonSpan = (int)Math.round((xy2latlong2.getLongitude() - xy2latlong1.getLongitude())*1E6);
		
		//6.ズーム
		mc.zoomToSpan(latSpan, lonSpan);
		// Centres again after zooming so the point stays in the middle.
		mc.setCenter(point);
	}

	/**
	 * Double→度分秒変換
	 * @param dR:度(単位：度)
	 */
	public Double double2dms(Double dR) {
		
		// Example: 35.53125 gives 35 degrees, 31 minutes and 52 seconds (52.5 floored), returned
		// as 35.3152; minutes and seconds take two digits each, so 35.085 gives 35.0506.
		int iDeg = (int)Math.floor(dR);
		// Each part is a floored remainder, so minutes and seconds stay within 0 to 59 for
		// non-negative input.
		int iMin = (int)Math.floor((dR - iDeg)*60.0);
		int iSec = (int)Math.floor(((dR - iDeg)*60.0 - iMin)*60.0);
		
		// Locale.ROOT keeps a dot as the separator, so Double.valueOf can parse the string
		// whatever the device locale.
		return Double.valueOf(String.format(Locale.ROOT, "%d.%02d%02d", iDeg, iMin, iSec));
	}
	
}
