/*
 * Checks the static Calculate helpers. setLocation should give azimuths in all four quadrants.
 * updateScreenPoints places an item by its angle from the heading, across north, up to 45° either
 * side and out to exactly the range. View size and range are static state, so they are set before
 * each placement.
 */
package jp.co.cynedor.app.openar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import jp.co.cynedor.app.openar.data.ARObject;
import jp.co.cynedor.app.openar.data.PoiObject;

@RunWith(RobolectricTestRunner.class)
public class CalculateTest {

	private static ARObject at(double latitude, double longitude) {
		ARObject item = new ARObject();
		item.mObj = new PoiObject(latitude, longitude, null, null, null, null, null);
		return item;
	}

	/** An item in range at the azimuth, seen from the heading. */
	private static ARObject seen(double azimuth, double heading) {
		ARObject item = new ARObject();
		item.mAzimuth = azimuth;
		Calculate.setViewSize(480, 320);
		Calculate.setRange(null, 1000);
		Calculate.updateScreenPoints(Arrays.asList(item), 0, heading);
		return item;
	}

	@Test
	public void azimuthInEachQuadrant() {
		// Offsets of ±0.001° around (35, 139) mirror each other, so the other three azimuths
		// follow from the north-east one.
		List<ARObject> items = Arrays.asList(at(35.001, 139.001), at(34.999, 139.001), at(34.999, 138.999), at(35.001, 138.999));
		Calculate.setLocation(items, 35.0, 139.0);
		double northEast = items.get(0).mAzimuth;
		assertTrue(northEast > 0 && northEast < 90);
		assertEquals(180 - northEast, items.get(1).mAzimuth, 0.01);
		assertEquals(180 + northEast, items.get(2).mAzimuth, 0.01);
		assertEquals(360 - northEast, items.get(3).mAzimuth, 0.01);
	}

	@Test
	public void angleFoldsAcrossNorth() {
		ARObject right = seen(10, 350);
		assertTrue(right.isDisplay());
		// 10° seen from 350° is 20° to the right, not 340° to the left: (int)(240 + 131.0) = 371;
		// the left case truncates 108.97 to 108.
		assertEquals((int) (240 + 360 * Math.tan(Math.toRadians(20))), right.mX);
		ARObject left = seen(350, 10);
		assertTrue(left.isDisplay());
		assertEquals((int) (240 - 360 * Math.tan(Math.toRadians(20))), left.mX);
	}

	@Test
	public void outsideFortyFiveDegreesIsOut() {
		// 45° off the heading is still shown, 46° is not.
		assertTrue(seen(45, 0).isDisplay());
		assertFalse(seen(46, 0).isDisplay());
	}

	@Test
	public void itemExactlyAtTheRangeIsPlaced() {
		ARObject item = new ARObject();
		// A distance equal to the range, at the farthest level, must still count as shown.
		item.mDistance = 1000;
		item.mDistanceLevel = 5;
		Calculate.setRange(null, 1000);
		Calculate.updateScreenPoints(Arrays.asList(item), 0, 0);
		assertTrue(item.isDisplay());
	}
}
