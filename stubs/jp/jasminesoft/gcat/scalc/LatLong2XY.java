/*
 * Stand-in for Jasmine Soft's coordinate library (jp.jasminesoft.gcat.scalc), which no registry
 * serves: a small working replacement with only what ArMapView calls, for Japan's plane
 * rectangular coordinate system. proj4j does the transverse Mercator math.
 */
package jp.jasminesoft.gcat.scalc;

import org.locationtech.proj4j.ProjCoordinate;

/**
 * 緯度経度から平面直角座標への変換.
 */
public class LatLong2XY {
	private final int mKei;
	private double mLatitude = 0;
	private double mLongitude = 0;

	/**
	 * @param kei 系(1〜19), -1 は地点に適した系
	 */
	public LatLong2XY(int kei) {
		mKei = kei;
	}

	/** @param dms 緯度(度分秒 d.mmss) */
	public void setLatitude(double dms) {
		mLatitude = toDegrees(dms);
	}

	/** @param dms 経度(度分秒 d.mmss) */
	public void setLongitude(double dms) {
		mLongitude = toDegrees(dms);
	}

	/** @return X(m, 北向き) */
	public double getX() {
		return project().y;
	}

	/** @return Y(m, 東向き) */
	public double getY() {
		return project().x;
	}

	private ProjCoordinate project() {
		int kei = (mKei == -1) ? MeshCodeManager.getInstance().getProperKei(mLatitude, mLongitude) : mKei;
		return MeshCodeManager.getProjection(kei).project(new ProjCoordinate(mLongitude, mLatitude), new ProjCoordinate());
	}

	/** d.mmss to degrees; the small offset keeps e.g. 35.3 from reading as 29 minutes. */
	private static double toDegrees(double dms) {
		int deg = (int) Math.floor(dms);
		double minutes = (dms - deg) * 100;
		int min = (int) Math.floor(minutes + 1e-6);
		return deg + min / 60.0 + (minutes - min) * 100 / 3600.0;
	}
}
