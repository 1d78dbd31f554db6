/*
 * Stand-in for Jasmine Soft's coordinate library (jp.jasminesoft.gcat.scalc), which no registry
 * serves: a small working replacement with only what ArMapView calls, for Japan's plane
 * rectangular coordinate system. proj4j does the transverse Mercator math.
 */
package jp.jasminesoft.gcat.scalc;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.proj.Projection;

/**
 * 平面直角座標系の管理.
 */
public class MeshCodeManager {

	/** 系 I〜XIX の原点: 緯度(度), 経度(度), 経度(分). */
	private static final int[][] ORIGINS = {
		{33, 129, 30}, {33, 131, 0}, {36, 132, 10}, {33, 133, 30}, {36, 134, 20},
		{36, 136, 0}, {36, 137, 10}, {36, 138, 30}, {36, 139, 50}, {40, 140, 50},
		{44, 140, 15}, {44, 142, 15}, {44, 144, 15}, {26, 142, 0}, {26, 127, 30},
		{26, 124, 0}, {26, 131, 0}, {20, 136, 0}, {26, 154, 0}};

	private static final MeshCodeManager INSTANCE = new MeshCodeManager();

	public static MeshCodeManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 適した系の取得.
	 * @param latitude 緯度(度)
	 * @param longitude 経度(度)
	 * @return 原点が最も近い系(1〜19)
	 */
	public int getProperKei(double latitude, double longitude) {
		int kei = 1;
		double nearest = Double.MAX_VALUE;
		for (int i = 0; i < ORIGINS.length; i++) {
			double dLat = latitude - ORIGINS[i][0];
			double dLon = longitude - (ORIGINS[i][1] + ORIGINS[i][2] / 60.0);
			if (dLat * dLat + dLon * dLon < nearest) {
				nearest = dLat * dLat + dLon * dLon;
				kei = i + 1;
			}
		}
		return kei;
	}

	/**
	 * 系の投影. X of the system is the projection's y (north), Y its x (east), in metres.
	 */
	static Projection getProjection(int kei) {
		int[] origin = ORIGINS[kei - 1];
		return new CRSFactory().createFromParameters("kei" + kei, "+proj=tmerc +lat_0=" + origin[0]
				+ " +lon_0=" + (origin[1] + origin[2] / 60.0) + " +k=0.9999 +x_0=0 +y_0=0 +ellps=GRS80 +units=m").getProjection();
	}
}
