/*
 * Tests ArMapView on a 200 by 200 layout. They check that setLocation centres the map and zooms to
 * the range, and that a fix reaches the listener and is drawn only while my-location is on. They
 * also check that added overlays are drawn and removed ones are not, and that double2dms writes
 * minutes and seconds as two digits each.
 */
package jp.co.cynedor.app.openar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArMapViewTest {

	private Context mContext;
	private ArMapView mMap;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		mMap = new ArMapView(mContext);
		// MyLocationOverlay places its dot as a fraction of the view's width and height, which
		// stay zero until this layout.
		mMap.layout(0, 0, 200, 200);
	}

	private Bitmap draw() {
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		mMap.draw(new Canvas(picture));
		return picture;
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		Shadows.shadowOf(mContext.getSystemService(LocationManager.class)).simulateLocation(location);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void setLocationCentresAndZoomsToTheRange() {
		mMap.setRange(1000);
		mMap.setLocation(35.681236, 139.767125);
		assertEquals(35681236, mMap.getMapCenter().getLatitudeE6());
		assertEquals(139767125, mMap.getMapCenter().getLongitudeE6());
		// Both spans come to about 2.4 km of ground: 0.02165° × 111 km north–south, 0.0265° ×
		// 111.3 km × cos 35.68° east–west.
		assertEquals(21650, mMap.getLatitudeSpan(), 50);
		assertEquals(26500, mMap.getLongitudeSpan(), 50);
	}

	@Test
	public void myLocationReachesTheListenerAndIsDrawnWhileOn() {
		List<Location> fixes = new ArrayList<Location>();
		mMap.setOnLocationChangedListener(fixes::add);
		mMap.setRange(1000);
		mMap.setLocation(35.0, 139.0);
		mMap.enableMyLocation();
		assertTrue(mMap.isMyLocationOn());
		fix(35.0, 139.0);
		assertEquals(1, fixes.size());
		// The fix equals the centre, so the dot lands at 200 × 0.5 = 100 on both axes.
		assertEquals(Color.BLUE, draw().getPixel(100, 100));

		mMap.disableMyLocation();
		assertFalse(mMap.isMyLocationOn());
		fix(35.0, 139.0);
		assertEquals(1, fixes.size());
		// Zero is the untouched transparent pixel of a fresh ARGB_8888 bitmap.
		assertEquals(0, draw().getPixel(100, 100));
	}

	@Test
	public void drawsOnlyAddedOverlays() {
		// A one-element array, because the anonymous class may only capture effectively final
		// locals.
		int[] draws = {0};
		Overlay overlay = new Overlay() {
			@Override
			public void draw(Canvas canvas, MapView mapView, boolean shadow) {
				draws[0]++;
			}
		};
		mMap.addOverlay(overlay);
		draw();
		// MapView's dispatchDraw calls each overlay once per draw.
		assertEquals(1, draws[0]);
		mMap.removeOverlay(overlay);
		draw();
		assertEquals(1, draws[0]);
	}

	@Test
	public void double2dmsGivesTwoDigitsForMinutesAndSeconds() {
		assertEquals(35.3152, mMap.double2dms(35.53125), 0);
		// 0.767125° is 46.0275', and 0.0275' is 1.65", which becomes 01; fractions of a second are
		// dropped.
		assertEquals(139.4601, mMap.double2dms(139.767125), 0);
		assertEquals(35.0506, mMap.double2dms(35.085), 0);
	}
}
