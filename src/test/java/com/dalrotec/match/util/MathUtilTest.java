/*
 * Pins down MathUtil's rounding and arithmetic with small worked cases.
 */
package com.dalrotec.match.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {

	@Test
	public void roundToMultipleOfOddMultiple() {
		// 7.6 lies nearer 10 than 5, while 7.4 lies nearer 5.
		assertEquals(10.0, MathUtil.roundToMultipleOf(7.6, 5), 0);
		assertEquals(5.0, MathUtil.roundToMultipleOf(7.4, 5), 0);
	}

	@Test
	public void roundDownAndUpOnBothSigns() {
		assertEquals(5, MathUtil.roundDown(7, 5));
		assertEquals(10, MathUtil.roundUp(7, 5));
		// For negatives, roundDown moves toward minus infinity (-7 to -10) and roundUp moves
		// toward zero (-7 to -5).
		assertEquals(-10, MathUtil.roundDown(-7, 5));
		assertEquals(-5, MathUtil.roundUp(-7, 5));
	}

	@Test
	public void arithmeticRoundsToNineDecimalsHalfAwayFromZero() {
		assertEquals(0.666666667, MathUtil.divide(2, 3), 0);
		assertEquals(-0.666666667, MathUtil.divide(-2, 3), 0);
		// Plain doubles give 0.30000000000000004 here; rounding to nine decimals yields exactly
		// 0.3.
		assertEquals(0.3, MathUtil.add(0.1, 0.2), 0);
	}

	@Test
	public void decimalsFloorCeilAndFraction() {
		assertEquals(3, MathUtil.numberOfDecimals(0.125));
		assertEquals(1.23, MathUtil.floorNdecimal(1.239, 2), 0);
		assertEquals(1.24, MathUtil.ceilNdecimal(1.231, 2), 0);
		// 1.3 snaps to the nearest quarter, 1.25.
		assertEquals(1.25, MathUtil.roundToFraction(1.3, 4), 0);
	}
}
