/*
 * Shows a caller's setup end to end under Robolectric. A DataView gets a size, a range and four
 * items sharing one icon adapter, is given a location and an orientation, and is drawn into a
 * bitmap saved as a PNG; each item's computed placement is then printed. An ArMapView is then
 * centred on the same point with a fix listener. A GPS fix is fed through the shadow
 * LocationManager and delivered before the map is drawn, saved and its centre and spans printed.
 */
package jp.co.cynedor.app.openar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cynedor.app.openar.data.ARObject;
import jp.co.cynedor.app.openar.data.ApiAdapter;
import jp.co.cynedor.app.openar.data.PoiObject;
import jp.co.cynedor.app.openar.view.ArMapView;
import jp.co.cynedor.app.openar.view.DataView;

/**
 * 使用例. A caller's part under Robolectric: run with mvn -B test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

	private static final double LATITUDE = 35.681236;
	private static final double LONGITUDE = 139.767125;

	/** 種別ごとの単色の四角, smaller for farther levels. */
	static class SquareAdapter implements ApiAdapter {
		private static final int[] COLORS = {Color.RED, Color.GREEN, Color.CYAN, Color.YELLOW};

		/**
		 * Level 0 gives a 40 px square and level 5, the farthest in ApiAdapter's range, a 15 px
		 * one; the type picks a colour modulo four, so types 0 to 3 here get one each.
		 */
		public Bitmap getScaledIcon(int type, int level) {
			Bitmap icon = Bitmap.createBitmap(40 - 5 * level, 40 - 5 * level, Bitmap.Config.ARGB_8888);
			icon.eraseColor(COLORS[type % COLORS.length]);
			return icon;
		}
	}

	@Test
	public void run() throws IOException {
		Context context = RuntimeEnvironment.getApplication();

		DataView view = new DataView(context);
		view.setViewSize(480, 320);
		view.setRange(1000);
		String[] names = {"North", "East", "South", "North-west"};
		// Degree offsets from the centre: 0.004° north is about 445 m, 0.006° east about 540 m at
		// this latitude, 0.003° south about 333 m and the north-west one about 290 m, so all four
		// lie inside the 1000 m range.
		double[][] offsets = {{0.004, 0}, {0, 0.006}, {-0.003, 0}, {0.002, -0.002}};
		ApiAdapter adapter = new SquareAdapter();
		List<ARObject> items = new ArrayList<ARObject>();
		for (int i = 0; i < names.length; i++) {
			ARObject item = new ARObject("poi" + i);
			item.mName = names[i];
			item.mType = i;
			item.mApiAdapter = adapter;
			item.mObj = new PoiObject(LATITUDE + offsets[i][0], LONGITUDE + offsets[i][1], names[i], "text/plain", "", null, "ja");
			items.add(item);
		}
		view.addItems(items);
		// Comes after addItems so that the pass has items to place; it sets the printed distance,
		// azimuth and level, while updateOrientation sets the screen point and the shown flag.
		view.updateLocation(LATITUDE, LONGITUDE);
		view.updateOrientation(340, 5, 0);
		Bitmap picture = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.DKGRAY);
		view.draw(new Canvas(picture));
		// target/ exists during a Maven test run; elsewhere the FileOutputStream in save throws if
		// it is missing.
		save(picture, "target/example.png");
		for (ARObject item : view.mItems) {
			System.out.printf("%s: distance %.0f m, azimuth %.1f, level %d, x %d, y %d, shown %b%n", item.mName,
					item.mDistance, item.mAzimuth, item.mDistanceLevel, item.mX, item.mY, item.isDisplay());
		}

		ArMapView map = new ArMapView(context);
		// Without a layout the map has zero size, and the my-location dot, placed as a fraction of
		// width and height, would sit at the origin.
		map.layout(0, 0, 480, 320);
		map.setRange(1000);
		map.setLocation(LATITUDE, LONGITUDE);
		map.setOnLocationChangedListener(new ArMapView.OnLocationChangedListener() {
			public void onLocationChangedListener(Location location) {
				System.out.println("fix: " + location.getLatitude() + ", " + location.getLongitude());
			}
		});
		map.enableMyLocation();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LATITUDE + 0.003);
		fix.setLongitude(LONGITUDE + 0.004);
		Shadows.shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
		// Runs what the main looper has queued, so that the listener prints and the overlay holds
		// the fix before the map is drawn.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		picture.eraseColor(Color.LTGRAY);
		map.draw(new Canvas(picture));
		save(picture, "target/example-map.png");
		GeoPoint center = map.getMapCenter();
		System.out.println("map: centre " + center.getLatitudeE6() + ", " + center.getLongitudeE6()
				+ " (microdegrees), spans " + map.getLatitudeSpan() + " x " + map.getLongitudeSpan());
		map.disableMyLocation();
	}

	private static void save(Bitmap picture, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + path);
	}
}
