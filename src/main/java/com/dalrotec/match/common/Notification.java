/*
 * Message object holding a username, a market name and a short status code, plus an optional
 * connection id, order id and memo. All fields are set through the constructor or setters.
 */
package com.dalrotec.match.common;

public class Notification {

    String			username;
    String			marketName;
    short			status;
    int				connectionID;
    String			orderID;
    String			memo;
	

    /**
     * No-argument constructor, as Kryo's default instantiation needs one.
     */
    public Notification() {}

    public Notification(String username, String marketName, short status) {
	setUsername(username);
	setMarketName(marketName);
	setStatus(status);
    }

    public String getUsername() {
	return username;
    }

    public void setUsername(String username) {
	this.username = username;
    }

    public short getStatus() {
	return status;
    }

    public void setStatus(short status) {
	this.status = status;
    }

    public int getConnectionID() {
	return connectionID;
    }

    public void setConnectionID(int connectionID) {
	this.connectionID = connectionID;
    }

    public String getMarketName() {
	return marketName;
    }

    public void setMarketName(String marketName) {
	this.marketName = marketName;
    }

    public String getOrderID() {
	return orderID;
    }

    public void setOrderID(String orderID) {
	this.orderID = orderID;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }	
}
