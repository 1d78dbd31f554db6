/*
 * Tests DataView at 480 by 320 px with a 1000 m range, using items placed at degree offsets from
 * (35, 139). updateLocation should set distance, azimuth, level and coefficient, order items
 * farthest first and log the fix, and setRange should recompute levels. The remaining cases cover
 * updateOrientation's screen points, drawing of icons and frames, and hiding, showing and clearing
 * by uid. Drawn results are read back as pixel colours.
 */
package jp.co.cynedor.app.openar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.location.Location;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import jp.co.cynedor.app.openar.data.ARObject;
import jp.co.cynedor.app.openar.data.PoiObject;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataViewTest {

	static final double LATITUDE = 35.0;
	static final double LONGITUDE = 139.0;
	private DataView mView;

	/** An item at the offset in degrees; its icon is 20 px less 2 per level, red for type 0, else green. */
	static ARObject item(String uid, double dLatitude, double dLongitude) {
		ARObject item = new ARObject(uid);
		item.mObj = new PoiObject(LATITUDE + dLatitude, LONGITUDE + dLongitude, uid, null, null, null, null);
		// Level 0 gives a 20 px icon and level 5 a 10 px one, so an icon's size shows the level it
		// was drawn at.
		item.mApiAdapter = (type, level) -> {
			Bitmap icon = Bitmap.createBitmap(20 - 2 * level, 20 - 2 * level, Bitmap.Config.ARGB_8888);
			icon.eraseColor(type == 0 ? Color.RED : Color.GREEN);
			return icon;
		};
		return item;
	}

	@Before
	public void setUp() {
		mView = new DataView(RuntimeEnvironment.getApplication());
		mView.setViewSize(480, 320);
		mView.setRange(1000);
	}

	/** The colour drawn at the item's place. */
	private int drawnAt(ARObject item) {
		Bitmap picture = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		mView.draw(new Canvas(picture));
		// One pixel in from (mX, mY), the icon's top-left corner as the frame check for plain
		// shows, so the sample lies inside the icon.
		return picture.getPixel(item.mX + 1, item.mY + 1);
	}

	@Test
	public void updateLocationPlacesItemsFarthestFirstAndLogs() throws Exception {
		ARObject north = item("north", 0.001, 0);
		ARObject east = item("east", 0, 0.005);
		mView.addItem(north);
		mView.addItems(Arrays.asList(east));
		Location location = new Location("gps");
		location.setLatitude(LATITUDE);
		location.setLongitude(LONGITUDE);
		mView.updateLocation(location);

		// 0.001° of latitude is about 111 m; 0.005° of longitude at 35° is about 456 m; in both
		// cases the expected coefficient is 6 minus the level.
		assertEquals(111, north.mDistance, 1);
		assertEquals(0, north.mAzimuth, 0.01);
		assertEquals(0, north.mDistanceLevel);
		assertEquals(6, north.mCoefficient);
		assertEquals(456, east.mDistance, 1);
		assertEquals(90, east.mAzimuth, 0.01);
		assertEquals(2, east.mDistanceLevel);
		assertEquals(4, east.mCoefficient);
		// The farther item comes first, though it was added second.
		assertSame(east, mView.mItems.get(0));
		String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "openar.log").toPath()));
		// SdLog appends to one file across runs, hence contains rather than equals; the expected
		// text is exactly what is logged.
		assertTrue(log.contains("latitude=35.0 longitude139.0\n"));
	}

	@Test
	public void setRangeRecomputesLevelsAndMarksFartherItemsOut() {
		ARObject near = item("near", 0.001, 0);
		ARObject far = item("far", 0.004, 0);
		mView.setItems(Arrays.asList(near, far));
		mView.updateLocation(LATITUDE, LONGITUDE);
		// Levels change without another updateLocation: 111 m of 200 m is level 2, and 445 m, past
		// the range, is level 5.
		mView.setRange(200);
		assertEquals(2, near.mDistanceLevel);
		assertEquals(5, far.mDistanceLevel);

		mView.updateOrientation(0, 0, 0);
		assertTrue(near.isDisplay());
		assertFalse(far.isDisplay());
		// Nothing is drawn for an item beyond the range.
		assertEquals(0, drawnAt(far));
	}

	@Test
	public void updateOrientationGivesScreenPointsWithinTheView() {
		ARObject north = item("north", 0.001, 0);
		ARObject east = item("east", 0, 0.001);
		mView.setItems(Arrays.asList(north, east));
		mView.updateLocation(LATITUDE, LONGITUDE);
		mView.updateOrientation(0, 10, 0);
		assertEquals(240, north.mX);
		// 170 is the y at a zero second argument, shifted by the item's coefficient 6 times that
		// argument; east, 90° off the heading, falls outside.
		assertEquals(170 - 6 * 10, north.mY);
		assertTrue(north.isDisplay());
		assertFalse(east.isDisplay());
	}

	@Test
	public void drawPutsEachIconAtItsPlaceWithItsFrame() {
		ARObject named = item("named", 0.001, 0);
		named.mName = "Tower";
		ARObject plain = item("plain", 0.002, 0.001);
		plain.mType = 1;
		mView.setItems(Arrays.asList(named, plain));
		mView.updateLocation(LATITUDE, LONGITUDE);
		mView.updateOrientation(0, 0, 0);

		assertEquals(Color.RED, drawnAt(named));
		assertEquals(Color.GREEN, drawnAt(plain));
		// With the named item at (240, 170), its frame is wider than its 20 px icon, while the
		// unnamed item's frame is exactly its 18 px icon.
		assertEquals(new RectF(235, 165, 269, 195), named.mFrameRect);
		assertEquals(new RectF(plain.mX, plain.mY, plain.mX + 18, plain.mY + 18), plain.mFrameRect);
	}

	@Test
	public void hideDisplayAndClearItems() {
		ARObject item = item("a", 0.001, 0);
		mView.addItem(item);
		mView.updateLocation(LATITUDE, LONGITUDE);
		mView.updateOrientation(0, 0, 0);
		mView.hideItem("a");
		assertEquals(0, drawnAt(item));
		mView.displayItem("a");
		assertEquals(Color.RED, drawnAt(item));

		mView.clearAllItems();
		// Clearing releases each item's icon as well as emptying the list.
		assertNull(item.getIcon());
		assertTrue(mView.mItems.isEmpty());
	}
}
