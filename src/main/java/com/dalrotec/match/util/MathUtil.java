/*
 * Provides static rounding and arithmetic helpers. The four arithmetic methods round each result
 * to nine decimals to cut floating-point noise.
 */
package com.dalrotec.match.util;

public class MathUtil {
	public static double roundNdecimal(double value, int num_of_decimals) {
		return Math.round(value * Math.pow(10, num_of_decimals))
				/ Math.pow(10, num_of_decimals);
	}

	public static double floorNdecimal(double value, int num_of_decimals) {
		return Math.floor(value * Math.pow(10, num_of_decimals))
				/ Math.pow(10, num_of_decimals);
	}

	public static double ceilNdecimal(double value, int num_of_decimals) {
		return Math.ceil(value * Math.pow(10, num_of_decimals))
				/ Math.pow(10, num_of_decimals);
	}

	/**
	 * Halves round up: 17 and 5 give floor(19.5/5)=3, so 15, while 18 gives 20.
	 */
	public static double roundToMultipleOf(double num, int multipleOf) {
		return Math.floor((num + multipleOf / 2.0) / multipleOf) * multipleOf;
	}

	/**
	 * Rounds toward negative infinity for positive m: -7 and 5 give (-11/5)*5 = -10, while
	 * roundUp(-7, 5) gives -5.
	 */
	public static long roundDown(long n, long m) {
		return n >= 0 ? (n / m) * m : ((n - m + 1) / m) * m;
	}

	public static long roundUp(long n, long m) {
		return n >= 0 ? ((n + m - 1) / m) * m : (n / m) * m;
	}

	public static int numberOfDecimals(double num) {
		String splitter[] = Double.toString(num).split("\\.");
		return splitter[1].length();
	}

	public static double roundToFraction(double x, long fraction) {
		return Math.round(x * fraction) / (double) fraction;
	}

	/**
	 * For example, 0.1 + 0.2 is 0.30000000000000004 before rounding and 0.3 after.
	 */
	public static double add(double a, double b) {
		return MathUtil.castRoundTo10(a + b);

	}

	public static double subtract(double a, double b) {
		return MathUtil.castRoundTo10(a - b);
	}

	public static double divide(double number1, double number2) {
		return MathUtil.castRoundTo10(number1 / number2);
	}

	public static double multiply(double number1, double number2) {
		return MathUtil.castRoundTo10(number1 * number2);
	}

	public static double castRoundTo5(double d) {
		if (d < 0)
			return ((long) ((d * 100000) - 0.5)) / 100000.0;
		return ((long) ((d * 100000) + 0.5)) / 100000.0;
	}

	/**
	 * Scales by 10^9 and adds or subtracts 0.5, then the cast truncates toward zero, which rounds
	 * halves away from zero. The cast caps at Long.MAX_VALUE, so results hold only for magnitudes
	 * below about 9.2e9.
	 */
	public static double castRoundTo10(double d) {
		if (d < 0)
			return ((long) ((d * 1000000000) - 0.5)) / 1000000000.0;
		return ((long) ((d * 1000000000) + 0.5)) / 1000000000.0;
	}
}
