/*
 * Stand-in for Google's Maps add-on for Android (com.google.android.maps), which no registry
 * serves and which is a map renderer: a plain replacement with only what ArMapView uses, so that
 * the library builds and runs. It draws no map, only the overlays.
 */
package com.google.android.maps;

import android.graphics.Canvas;

/**
 * 地図の重ね描き.
 */
public class Overlay {

	/**
	 * 描画. Draws nothing in the base.
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
