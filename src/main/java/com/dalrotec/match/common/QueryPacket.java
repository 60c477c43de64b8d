/*
 * Query request message. Each query method sets queryType plus the username, market or order id
 * that kind of query needs; connectionID is set separately.
 */
package com.dalrotec.match.common;

public class QueryPacket extends Packet {

    public static final transient char	QUERY_GET_ORDERS	= 'Q';
    public static final transient char	QUERY_BID_ASK		= 'O';
    public static final transient char	QUERY_BOOK              = 'B';
    private int				connectionID;
    private String			username;
    private String			marketName;
    private char			queryType;
    private String			orderID;

    public QueryPacket() {
	super();
    }

    public void queryOrders(String username) {
	queryType = QUERY_GET_ORDERS;
	this.username = username;
    }

    /**
     * Uses the same QUERY_GET_ORDERS type as queryOrders; only the orderID it sets tells the two
     * apart.
     */
    public void queryOpenOrder(String username, String orderID) {
	queryType = QUERY_GET_ORDERS;
	this.username = username;
	this.orderID = orderID;
    }

    public void queryOrders(String username, String marketName) {
	queryType = QUERY_GET_ORDERS;
	this.username = username;
	this.marketName = marketName;
    }

    public void queryBidAsk(String marketName) {
	queryType = QUERY_BID_ASK;
	this.marketName = marketName;
    }

    public String getUsername() {
	return username;
    }

    public String getMarketName() {
	return marketName;
    }

    public char getQueryType() {
	return queryType;
    }

    public int getConnectionID() {
	return connectionID;
    }

    public void setConnectionID(int connectionID) {
	this.connectionID = connectionID;
    }

    public String getOrderID() {
        return orderID;
    }
}
