/*
 * Holds one coin's trading limits and derives display and grouping data from them once, in the
 * constructor: the decimal counts of the price and size steps, number format patterns, and a
 * ladder of eight price-grouping steps. Fields are set only by the constructor and read through
 * getters. The two arrays are returned directly, so a caller that writes into them changes this
 * object.
 */
package com.dalrotec.match.util;

public class BaseCoinObj {
	public static final int PRICE_GROUP_DEPTH = 8;

	private String name;
	private double minValidPrice;
	private double minPriceIncrement;
	private double minOrderSize;
	private double maxOrderSize;
	private double minSizeIncrement;

	private int minPriceIncrementDecimals;
	private int minSizeIncrementDecimals;

	private double[] priceGroup;
	private int[] priceGroupDecimals;

	private String formatPriceString;
	private String formatSizeString;

	public BaseCoinObj(String name, double minValidPrice,
			double minPriceIncrement, double minOrderSize, double maxOrderSize,
			double minSizeIncrement) {
		this.name = name;
		this.minValidPrice = minValidPrice;
		this.minPriceIncrement = minPriceIncrement;
		this.minOrderSize = minOrderSize;
		this.maxOrderSize = maxOrderSize;
		this.minSizeIncrement = minSizeIncrement;
		// Decimal counts come from the text form of the double, so 0.01 gives 2 and a whole step
		// such as 1.0 gives 1.
		this.minPriceIncrementDecimals = MathUtil
				.numberOfDecimals(minPriceIncrement);
		this.minSizeIncrementDecimals = MathUtil
				.numberOfDecimals(minSizeIncrement);

		this.formatPriceString = "#,###";
		this.formatSizeString = "#,##0";

		// Only steps below 1 get a fractional part in the pattern, with one zero per decimal: 0.01
		// turns "#,###" into "#,###.00". A step of 1 or more keeps the integer-only pattern.
		if (this.minPriceIncrement < 1.0) {
			String str = ".";
			for (int i = 0; i < this.minPriceIncrementDecimals; i++)
				str += "0";
			formatPriceString += str;
		}

		if (this.minSizeIncrement < 1.0) {
			String str = ".";
			for (int i = 0; i < this.minSizeIncrementDecimals; i++)
				str += "0";
			formatSizeString += str;
		}
		/*
		 * Create the group of price
		 */
		double price = this.minPriceIncrement;
		this.priceGroup = new double[PRICE_GROUP_DEPTH];
		this.priceGroupDecimals = new int[PRICE_GROUP_DEPTH];
		this.priceGroup[0] = price;
		this.priceGroupDecimals[0] = MathUtil.numberOfDecimals(price);
		// Fills slots 1 to 7 by multiplying alternately by 2 and 5, so for 0.01 the ladder is
		// 0.01, 0.02, 0.1, 0.2, 1, 2, 10, 20. MathUtil.multiply rounds each product to nine
		// decimals, which keeps repeated multiplication from drifting.
		for (int i = 0; i < this.priceGroup.length - 1; i++) {
			if (i % 2 == 0) {
				price = MathUtil.multiply(price, 2);
			} else {
				price = MathUtil.multiply(price, 5);
			}
			this.priceGroup[i + 1] = price;
			this.priceGroupDecimals[i + 1] = MathUtil.numberOfDecimals(price);
		}
	}

	public String getName() {
		return name;
	}

	public double getMinValidPrice() {
		return minValidPrice;
	}

	public double getMinPriceIncrement() {
		return minPriceIncrement;
	}

	public double getMinOrderSize() {
		return minOrderSize;
	}

	public double getMaxOrderSize() {
		return maxOrderSize;
	}

	public double getMinSizeIncrement() {
		return minSizeIncrement;
	}

	public int getMinPriceIncrementDecimals() {
		return minPriceIncrementDecimals;
	}

	public int getMinSizeIncrementDecimals() {
		return minSizeIncrementDecimals;
	}

	public String getFormatPriceString() {
		return formatPriceString;
	}

	public String getFormatSizeString() {
		return formatSizeString;
	}

	public double[] getPriceGroup() {
		return priceGroup;
	}

	public int[] getPriceGroupDecimals() {
		return priceGroupDecimals;
	}

	@Override
	public String toString() {
		return getName() + " getMinValidPrice:" + getMinValidPrice()
				+ " getMinPriceIncrement:" + getMinPriceIncrement()
				+ " getMinOrderSize:" + getMinOrderSize()
				+ " getMaxOrderSize:" + getMaxOrderSize()
				+ " getMinSizeIncrement:" + getMinSizeIncrement()
				+ " formatPriceString:" + getFormatPriceString()
				+ " formatSizeString:" + getFormatSizeString();
	}

}
