/*
 * Runs two local Kryonet servers and two BaseClients in one PoolManager. It checks that the pool
 * refuses sends when it has no clients, delivers an order with its fields intact, gets a deflated
 * QueryResponse back, keeps sending after one server stops, and disconnects everything on
 * shutdown. Both servers feed one received queue and both clients feed one responses queue, so no
 * assertion depends on which server an order reached.
 */
package com.dalrotec.match.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.serializers.DeflateSerializer;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BaseClientTest {

    /**
     * Both ends register this same array, so Kryo assigns matching IDs on each side.
     */
    static final Class[] CLASSES = { OrderPacket.class, String[].class, double[].class, byte[].class, QueryResponse.class };

    /**
     * A server that records what it receives and answers each order with a QueryResponse listing it.
     */
    static Server server(int port, BlockingQueue<Object> received) throws Exception {
	Server server = new Server();
	Kryo kryo = server.getKryo();
	for (Class c : CLASSES) {
	    if (c == QueryResponse.class)
		kryo.register(c, new DeflateSerializer(kryo.getDefaultSerializer(c)));
	    else
		kryo.register(c);
	}
	server.addListener(new Listener() {
	    public void received(Connection connection, Object o) {
		// The Long is the pool ID that each client sends once connected, which the test sums
		// below.
		if (o instanceof Long || o instanceof OrderPacket)
		    received.add(o);
		if (o instanceof OrderPacket) {
		    ArrayList<OrderPacket> list = new ArrayList<OrderPacket>();
		    list.add((OrderPacket) o);
		    QueryResponse response = new QueryResponse();
		    response.setOrderList(list);
		    connection.sendTCP(response);
		}
	    }
	});
	// A null UDP address binds TCP only.
	server.bind(new InetSocketAddress("127.0.0.1", port), null);
	server.start();
	return server;
    }

    static BaseClient client(int port, BlockingQueue<Object> responses) {
	BaseClient client = new BaseClient("test" + port, "127.0.0.1", port, 2000, 100, 16384, 2048, true, 1, 2);
	client.setClasses(CLASSES);
	client.setDeflateSerializeClasses(new Class[] { QueryResponse.class });
	client.setListeners(new Listener[] { new Listener() {
	    public void received(Connection connection, Object o) {
		if (o instanceof QueryResponse)
		    responses.add(o);
	    }
	} });
	return client;
    }

    static OrderPacket order(String orderID) {
	// The one-element maker fee array checks that a double[] travels through the registered
	// classes.
	OrderPacket o = new OrderPacket("alice", null, new double[] { 0.1 }, null, "BTC-USD", "USD", 1, 100.5, 2, "127.0.0.1", "sys", "BTC", "USD", true, "t", orderID);
	o.limitOrder(OrderConstants.MODE_SELL, 0);
	return o;
    }

    @Test
    public void poolSendsFailsOverAndShutsDown() throws Exception {
	BlockingQueue<Object> received = new LinkedBlockingQueue<Object>(), responses = new LinkedBlockingQueue<Object>();
	Server serverA = server(54611, received), serverB = server(54612, received);
	BaseClient clientA = client(54611, responses), clientB = client(54612, responses);
	PoolManager pool = new PoolManager("test");
	assertFalse(pool.send(order("o0")));
	pool.register(clientA);
	pool.register(clientB);
	clientA.connect();
	clientB.connect();
	try {
	    // poll gives null after five seconds, and unboxing that null fails the test instead of
	    // letting it hang.
	    long id1 = (Long) received.poll(5, TimeUnit.SECONDS), id2 = (Long) received.poll(5, TimeUnit.SECONDS);
	    // The two IDs can arrive in either order, so the test compares their sum.
	    assertEquals(clientA.poolID + clientB.poolID, id1 + id2);

	    assertTrue(pool.send(order("o1")));
	    OrderPacket o = (OrderPacket) received.poll(5, TimeUnit.SECONDS);
	    assertEquals("o1", o.getOrderID());
	    assertEquals("alice", o.getUsername());
	    assertEquals(OrderConstants.TYPE_LIMIT, o.getOrderType());
	    assertEquals(OrderConstants.MODE_SELL, o.getOrderMode());
	    assertEquals(100.5, o.getPrice(), 0);
	    assertEquals(0.1, o.getMakerFeesRatio()[0], 0);

	    QueryResponse response = (QueryResponse) responses.poll(5, TimeUnit.SECONDS);
	    assertEquals("o1", response.getOrderList().get(0).getOrderID());

	    serverA.stop();
	    // Waits at most 50 × 100 ms, or five seconds, for the client to notice the closed server.
	    for (int i = 0; i < 50 && clientA.isConnected(); i++)
		Thread.sleep(100);
	    assertFalse(clientA.isConnected());
	    // With serverA gone, o2 can only reach serverB, so this shows the pool passes over the
	    // disconnected client.
	    assertTrue(pool.send(order("o2")));
	    assertEquals("o2", ((OrderPacket) received.poll(5, TimeUnit.SECONDS)).getOrderID());
	} finally {
	    pool.shutdown();
	    serverB.stop();
	}
	assertFalse(clientA.isConnected());
	assertFalse(clientB.isConnected());
    }
}
