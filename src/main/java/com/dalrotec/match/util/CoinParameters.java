/*
 * Keeps a static registry of coins by name, filled when the class loads. The key coin.register
 * lists the coin names, separated by commas, and each name needs five numeric keys of the form
 * coin.<name>.minValidPrice. Other classes read the registry through getCoin and getCoins.
 */
package com.dalrotec.match.util;

import java.util.Collection;
import java.util.HashMap;

public class CoinParameters {
	private static Object lock=new Object();

	private static HashMap<String, BaseCoinObj> coins = new HashMap<String, BaseCoinObj>();
	static {
		String coin_arr[] = Settings.getValue("coin.register").split(",");

		for (String coin : coin_arr) {
			// A missing key passes null to Double.parseDouble, which throws and makes loading this
			// class fail.
			registerCoin(coin,
					Double.parseDouble(Settings.getValue("coin." + coin
							+ ".minValidPrice")),
					Double.parseDouble(Settings.getValue("coin." + coin
							+ ".minPriceIncrement")),
					Double.parseDouble(Settings.getValue("coin." + coin
							+ ".minOrderSize")),
					Double.parseDouble(Settings.getValue("coin." + coin
							+ ".maxOrderSize")),
					Double.parseDouble(Settings.getValue("coin." + coin
							+ ".minSizeIncrement")));
		}
	}

	public static Collection<BaseCoinObj> getCoins() {
		return coins.values();
	}

	public static BaseCoinObj getCoin(String coin) {
		return coins.get(coin);
	}

	public static void registerCoin(String coin, double minValidPrice,
			double minPriceIncrement, double minOrderSize, double maxOrderSize,
			double minSizeIncrement) {
		BaseCoinObj c = new BaseCoinObj(coin, minValidPrice, minPriceIncrement,
				minOrderSize, maxOrderSize, minSizeIncrement);
		// Only the write is locked, and reads are not. A repeated name replaces the earlier coin.
		synchronized(lock){
			coins.put(coin, c);	
		}
		
	}

	/**
	 * Rounds log10 of rate times step to the nearest power of ten and prints it with half of it:
	 * rate 100 and step 0.01 give 1.0 and 0.5.
	 */
	private static void calculatePriceIncrement(String coinName, double fx_rate) {
		BaseCoinObj coin = getCoin(coinName);
		double tens = Math.pow(
				10,
				Math.round(Math.log10(fx_rate * coin.getMinPriceIncrement())));
		double val = 0.5 * tens;
		System.out.println(tens + " " + val);
	}

	public static void main(String[] args) {
		BaseCoinObj coin = CoinParameters.getCoin("BTC");
		
		for (double price:coin.getPriceGroup()){
			System.out.println(price);
		}
	}
}
