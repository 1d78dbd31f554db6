/*
 * Stand-in for Google's Maps add-on for Android (com.google.android.maps), which no registry
 * serves and which is a map renderer: a plain replacement with only what ArMapView uses, so that
 * the library builds and runs. It draws no map, only the overlays.
 */
package com.google.android.maps;

/**
 * 地図の操作.
 */
public class MapController {
	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mMapView.mCenter = point;
		mMapView.invalidate();
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mMapView.mLatitudeSpan = latSpanE6;
		mMapView.mLongitudeSpan = lonSpanE6;
		mMapView.invalidate();
	}
}
