/*
 * Checks coin settings as loaded by CoinParameters, and their per-currency copies from
 * CurrencyLookup.
 */
package com.dalrotec.match.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoinParametersTest {

	@Test
	public void btcFormatsAndPriceGroupsFromSettings() {
		BaseCoinObj btc = CoinParameters.getCoin("BTC");
		assertEquals("#,###.00", btc.getFormatPriceString());
		assertEquals("#,##0.000", btc.getFormatSizeString());
		// Price groups and their decimals pair up by index: 0.01 and 0.02 show two decimals, and
		// 0.1 and above show one.
		assertArrayEquals(new double[] { 0.01, 0.02, 0.1, 0.2, 1, 2, 10, 20 }, btc.getPriceGroup(), 0);
		assertArrayEquals(new int[] { 2, 2, 1, 1, 1, 1, 1, 1 }, btc.getPriceGroupDecimals());
	}

	@Test
	public void currencyScalesCoinIncrementToItsRate() {
		assertEquals(3, CurrencyLookup.getCurrencies().size());
		BaseCoinObj jpy = CurrencyLookup.getCurrency("JPY").getCoin("BTC");
		// JPY's BTC steps by 0.5 and SGD's by 0.005, a hundredfold apart, and JPY's price format
		// drops to one decimal.
		assertEquals(0.5, jpy.getMinPriceIncrement(), 0);
		assertEquals(0.5, jpy.getMinValidPrice(), 0);
		assertEquals("#,###.0", jpy.getFormatPriceString());
		assertEquals(0.005, CurrencyLookup.getCurrency("SGD").getCoin("BTC").getMinPriceIncrement(), 0);
	}
}
