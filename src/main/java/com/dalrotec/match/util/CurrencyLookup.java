/*
 * Builds a static registry of currencies from settings when the class loads. Each currency holds
 * its own copy of every registered coin, with the price step rescaled by the currency's fixed
 * rate. Loading this class triggers loading Settings and CoinParameters first.
 */
package com.dalrotec.match.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CurrencyLookup {
	private static Object lock=new Object();

	private static HashMap<String, CurrencyObj> currencies = new HashMap<String, CurrencyObj>();
	static {
		@SuppressWarnings("rawtypes")
		Iterator it = Settings.getMap().entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry e = (Map.Entry)it.next();
	        String key=(String)e.getKey();
	        String val=(String)e.getValue();
	        // A key such as currency.EUR=0.9 registers EUR at rate 0.9. The key needs a dot,
	        // because the name is the second dot-separated part.
	        if(key.startsWith("currency")){
	        	String cur=key.split("\\.")[1];
	        	registerCurrency(cur, Double.parseDouble(val));
	        }
	    }
	    
	}

	public static CurrencyObj getCurrency(String name) {
		return currencies.get(name);
	}
	
	public static Collection<CurrencyObj> getCurrencies() {
		return currencies.values();
	}

	public static void registerCurrency(String currencyName, double systemFixedRate) {
		synchronized(lock){
			// The first registration of a name wins, and later calls with that name do nothing.
			if(currencies.get(currencyName)!=null)	return;
			
			CurrencyObj currency = new CurrencyObj(currencyName,systemFixedRate);
			Collection<BaseCoinObj> coins=CoinParameters.getCoins();
			for(BaseCoinObj baseCoin:coins){
				// Minimum valid price and price step take the same rescaled value, while sizes are
				// copied unchanged.
				double minValidPrice=calculatePriceIncrement(baseCoin, systemFixedRate);
				double minPriceIncrement=calculatePriceIncrement(baseCoin, systemFixedRate);
				double minOrderSize=baseCoin.getMinOrderSize();
				double maxOrderSize=baseCoin.getMaxOrderSize();
				double minSizeIncrement=baseCoin.getMinSizeIncrement();
				
				BaseCoinObj coin=new BaseCoinObj(baseCoin.getName(),minValidPrice,minPriceIncrement,minOrderSize,maxOrderSize,minSizeIncrement);
				currency.registerCoin(coin);
				
				// The put sits inside the coin loop, so with no coins registered the currency is
				// never stored.
				currencies.put(currencyName, currency);
			}
		}
		
	}

	/**
	 * Rate 0.9 and step 0.01 give 0.009, whose log10 of about -2.05 rounds to -2, giving 0.01 and
	 * so a result of 0.005.
	 */
	private static double calculatePriceIncrement(BaseCoinObj coin, double fx_rate) {
		double tens = Math.pow(
				10,
				Math.round(Math.log10(fx_rate * coin.getMinPriceIncrement())));
		return 0.5 * tens;
	}

	public static void main(String[] args) {
		
		for(CurrencyObj c:currencies.values()){
			Collection<BaseCoinObj> coins=c.getCoins().values();
			for(BaseCoinObj coin:coins){
				System.out.println(c.getName()+" "+coin.toString());
			}
		}
		
	}
}
