/*
 * Stand-in for Google's Maps add-on for Android (com.google.android.maps), which no registry
 * serves and which is a map renderer: a plain replacement with only what ArMapView uses, so that
 * the library builds and runs. It draws no map, only the overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * 現在地の重ね描き. Follows GPS fixes from the system LocationManager while enabled.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
	private final LocationManager mLocationManager;
	private final MapView mMapView;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Location mLastFix = null;

	public MyLocationOverlay(Context context, MapView mapView) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mMapView = mapView;
		mPaint.setColor(Color.BLUE);
	}

	public void enableMyLocation() {
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	public void disableMyLocation() {
		mLocationManager.removeUpdates(this);
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		mLastFix = location;
		mMapView.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Location fix = mLastFix;
		if (fix != null) {
			GeoPoint point = new GeoPoint((int) Math.round(fix.getLatitude() * 1E6), (int) Math.round(fix.getLongitude() * 1E6));
			drawMyLocation(canvas, mapView, fix, point, fix.getTime());
		}
	}

	/**
	 * 現在地の描画. A plain dot placed from the map's centre and spans.
	 */
	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
		GeoPoint center = mapView.getMapCenter();
		float x = mapView.getWidth() * (0.5f + (myLocation.getLongitudeE6() - center.getLongitudeE6()) / (float) mapView.getLongitudeSpan());
		float y = mapView.getHeight() * (0.5f - (myLocation.getLatitudeE6() - center.getLatitudeE6()) / (float) mapView.getLatitudeSpan());
		canvas.drawCircle(x, y, 8, mPaint);
	}
}
