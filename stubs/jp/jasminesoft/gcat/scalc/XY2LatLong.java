/*
 * Stand-in for Jasmine Soft's coordinate library (jp.jasminesoft.gcat.scalc), which no registry
 * serves: a small working replacement with only what ArMapView calls, for Japan's plane
 * rectangular coordinate system. proj4j does the transverse Mercator math.
 */
package jp.jasminesoft.gcat.scalc;

import org.locationtech.proj4j.ProjCoordinate;

/**
 * 平面直角座標から緯度経度への変換.
 */
public class XY2LatLong {
	private final int mKei;
	private double mX = 0;
	private double mY = 0;

	/**
	 * @param kei 系(1〜19)
	 */
	public XY2LatLong(int kei) {
		mKei = kei;
	}

	/** @param x X(m, 北向き) */
	public void setX(double x) {
		mX = x;
	}

	/** @param y Y(m, 東向き) */
	public void setY(double y) {
		mY = y;
	}

	/** @return 緯度(度) */
	public double getLatitude() {
		return inverse().y;
	}

	/** @return 経度(度) */
	public double getLongitude() {
		return inverse().x;
	}

	private ProjCoordinate inverse() {
		return MeshCodeManager.getProjection(mKei).inverseProject(new ProjCoordinate(mY, mX), new ProjCoordinate());
	}
}
