/*
 * Response to a query. The order list travels as a compressed byte array, built by setOrderList
 * through Utils serialization and compression. getOrderList reverses those steps and caches the
 * result.
 */
package com.dalrotec.match.common;

import com.dalrotec.match.util.Utils;

import java.util.ArrayList;

public class QueryResponse {

    private int			connectionID;
    private String		username;
    private String		market;
    private byte[]		list;
    private char		queryType;
    private double[]		prices;
    /**
     * Transient, so field serializers skip it and only the byte form is sent.
     */
    private transient ArrayList<OrderPacket> alist;
    private String		orderID;

    public String getUsername() {
	return username;
    }

    public void setUsername(String username) {
	this.username = username;
    }

    /**
     * Decodes list only on the first call and caches the result in alist. If decoding throws, it
     * prints the stack trace and returns null, and it tries again on the next call.
     */
    public ArrayList<OrderPacket> getOrderList() {
	if (alist == null) {
	    try {
		byte[] barr = Utils.decompress(list);
		alist       = (ArrayList<OrderPacket>) Utils.byteArrayToObject(barr);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return alist;
    }

    /**
     * Stores only the byte form; if serialization or compression throws, list keeps its previous
     * value.
     */
    public void setOrderList(ArrayList<OrderPacket> orderList) {
	try {
	    byte[] barr = Utils.toByteArray(orderList);
	    list        = Utils.compress(barr);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public int getConnectionID() {
	return connectionID;
    }

    public void setConnectionID(int connectionID) {
	this.connectionID = connectionID;
    }

    public String getMarket() {
	return market;
    }

    public void setMarket(String market) {
	this.market = market;
    }

    public String getOrderID() {
	return orderID;
    }

    public void setOrderID(String orderID) {
	this.orderID = orderID;
    }

    public char getQueryType() {
	return queryType;
    }

    public void setQueryType(char queryType) {
	this.queryType = queryType;
    }

    public double[] getPrices() {
	return prices;
    }

    public void setPrices(double[] prices) {
	this.prices = prices;
    }
}
