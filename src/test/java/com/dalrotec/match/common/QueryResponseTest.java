/*
 * Puts a single buy limit order in a list, stores it with setOrderList and reads it back with
 * getOrderList. It then checks that the size, order ID, price and order type survive whatever form
 * the response holds the list in.
 */
package com.dalrotec.match.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class QueryResponseTest {

    @Test
    public void orderListRoundTrip() {
	OrderPacket order = new OrderPacket("alice", null, null, null, "BTC-USD", "USD", 1, 100.5, 2, "127.0.0.1", "sys", "BTC", "USD", true, "t", "o1");
	order.limitOrder(OrderConstants.MODE_BUY, 0);
	ArrayList<OrderPacket> list = new ArrayList<OrderPacket>();
	list.add(order);

	QueryResponse response = new QueryResponse();
	response.setOrderList(list);
	ArrayList<OrderPacket> back = response.getOrderList();

	assertEquals(1, back.size());
	assertEquals("o1", back.get(0).getOrderID());
	assertEquals(100.5, back.get(0).getPrice(), 0);
	assertEquals(OrderConstants.TYPE_LIMIT, back.get(0).getOrderType());
    }
}
