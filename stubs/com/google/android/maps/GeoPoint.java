/*
 * Stand-in for Google's Maps add-on for Android (com.google.android.maps), which no registry
 * serves and which is a map renderer: a plain replacement with only what ArMapView uses, so that
 * the library builds and runs. It draws no map, only the overlays.
 */
package com.google.android.maps;

/**
 * 地点(マイクロ度).
 */
public class GeoPoint {
	private final int mLatitudeE6;
	private final int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}
}
