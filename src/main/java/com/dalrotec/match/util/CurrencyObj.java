/*
 * Describes one currency: its name, a fixed rate set at construction, three adjustable rates, and
 * a map of per-currency coin settings keyed by coin name.
 */
package com.dalrotec.match.util;

import java.util.HashMap;

public class CurrencyObj {
	private String name;
	/**
	 * Guards only writes to coins; reads and the rate setters are not locked.
	 */
	private Object lock=new Object();
	private HashMap<String, BaseCoinObj> coins = new HashMap<String, BaseCoinObj>();
	private double systemFixedRate;
	private double exchangeRate;
	private double buyExchangeRate;
	private double sellExchangeRate;
	
	
	/**
	 * All three rates start equal to the fixed rate.
	 */
	public CurrencyObj(String name,double systemFixedRate){
		this.name=name;
		this.systemFixedRate=systemFixedRate;
		this.exchangeRate=systemFixedRate;
		this.buyExchangeRate=systemFixedRate;
		this.sellExchangeRate=systemFixedRate;
	}


	public String getName() {
		return name;
	}

	public double getExchangeRate() {
		return exchangeRate;
	}


	public void setExchangeRate(double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public double getSystemFixedRate() {
		return systemFixedRate;
	}


	public BaseCoinObj getCoin(String coinName) {
		return coins.get(coinName);
	}


	/**
	 * Returns the live map, so changes made through it bypass the lock.
	 */
	public HashMap<String, BaseCoinObj> getCoins() {
		return coins;
	}
	
	/**
	 * A coin whose name is already registered replaces the earlier entry.
	 */
	public void registerCoin(BaseCoinObj coin){
		synchronized(lock){
			coins.put(coin.getName(), coin);
		}
	}


	public double getBuyExchangeRate() {
		return buyExchangeRate;
	}


	public void setBuyExchangeRate(double buyExchangeRate) {
		this.buyExchangeRate = buyExchangeRate;
	}


	public double getSellExchangeRate() {
		return sellExchangeRate;
	}


	public void setSellExchangeRate(double sellExchangeRate) {
		this.sellExchangeRate = sellExchangeRate;
	}
	

}
