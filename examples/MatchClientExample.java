/*
 * A caller of the match.common client library: one BaseClient pool registered with a PoolManager,
 * sending orders, queries and a user refresh to the matching engine at the given host and port.
 *
 * Start: java -cp "target/classes:target/lib/*" examples/MatchClientExample.java 127.0.0.1 54555
 */
import com.dalrotec.match.common.BaseClient;
import com.dalrotec.match.common.Notification;
import com.dalrotec.match.common.OrderConstants;
import com.dalrotec.match.common.OrderPacket;
import com.dalrotec.match.common.PoolManager;
import com.dalrotec.match.common.QueryPacket;
import com.dalrotec.match.common.QueryResponse;
import com.dalrotec.match.common.StatusConstants;
import com.dalrotec.match.common.UserPacket;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MatchClientExample {

    public static void main(String[] args) throws Exception {
	// Seven requests, each answered once: three inserts, a cancel, two queries and the user response.
	CountDownLatch replies = new CountDownLatch(7);
	BaseClient client = new BaseClient("match", args[0], Integer.parseInt(args[1]), 5000, 1000, 65536, 16384, true, 1, 2);
	// This list matches MatchServer.CLASSES entry for entry. Kryo numbers registered classes in
	// the order they are registered, so a class added or moved on one side only would make the
	// other side misread every packet.
	client.setClasses(new Class[] { OrderPacket.class, String[].class, double[].class, byte[].class,
		QueryPacket.class, QueryResponse.class, Notification.class, UserPacket.class });
	// The server wraps QueryResponse in a DeflateSerializer, so the client must compress and
	// inflate that class the same way.
	client.setDeflateSerializeClasses(new Class[] { QueryResponse.class });
	client.setListeners(new Listener[] { new Listener() {
	    public void received(Connection connection, Object o) {
		if (o instanceof Notification) {
		    Notification n = (Notification) o;
		    System.out.println("notification " + StatusConstants.lookup(n.getStatus()) + " " + n.getOrderID());
		} else if (o instanceof QueryResponse) {
		    QueryResponse r = (QueryResponse) o;
		    if (r.getQueryType() == QueryPacket.QUERY_GET_ORDERS)
			System.out.println("orders of " + r.getUsername() + ": " + r.getOrderList());
		    else
			System.out.println("bid/ask of " + r.getMarket() + ": " + Arrays.toString(r.getPrices()));
		} else if (o instanceof UserPacket) {
		    UserPacket u = (UserPacket) o;
		    System.out.println("user " + u.getUsername() + " request " + u.getRequestID() + " exists " + u.exists());
		} else {
		    // Anything else that reaches the listener is ignored and leaves the latch untouched.
		    return;
		}
		replies.countDown();
	    }
	} });

	PoolManager pool = new PoolManager("match");
	pool.register(client);
	client.connect();

	// Against stubs/MatchServer these two limit orders decide the bid/ask reply: the best held buy
	// is 100.0 and the best held sell is 105.5, so it prints [100.0, 105.5]. The peg is skipped
	// there because only limit orders count.
	pool.send(order("b1", 100.0, 2, OrderConstants.MODE_BUY));
	pool.send(order("s1", 105.5, 1, OrderConstants.MODE_SELL));
	OrderPacket peg = new OrderPacket("alice", null, null, null, "BTC-USD", "USD", 1, 103, 1, "127.0.0.1", "example", "BTC", "USD", true, null, "p1");
	peg.pegOrder(OrderConstants.MODE_BUY, 99, 1, 1);
	pool.send(peg);
	OrderPacket cancel = new OrderPacket();
	// Targets the peg by user and order ID. The stub answers with ORDER_CANCELLED only if p1 is
	// already held; otherwise it sends nothing and the latch ends one short.
	cancel.cancel("alice", "p1");
	pool.send(cancel);

	QueryPacket orders = new QueryPacket();
	orders.queryOrders("alice");
	pool.send(orders);
	QueryPacket bidAsk = new QueryPacket();
	bidAsk.queryBidAsk("BTC-USD");
	pool.send(bidAsk);
	UserPacket refresh = new UserPacket();
	// 42 is the request ID that the server echoes back. The stub reports exists as true once alice
	// has any entry in its order map, even an emptied one.
	refresh.setStatusRefresh("alice", 42);
	pool.send(refresh);

	// A timeout only prints a message; the pool is shut down either way.
	if (!replies.await(10, TimeUnit.SECONDS))
	    System.out.println("not all replies arrived");
	pool.shutdown();
    }

    /**
     * Every order from this helper is alice's on BTC-USD. Price and amount go into the
     * constructor's eighth and ninth arguments.
     */
    static OrderPacket order(String orderID, double price, double amount, char mode) {
	OrderPacket o = new OrderPacket("alice", null, null, null, "BTC-USD", "USD", 1, price, amount, "127.0.0.1", "example", "BTC", "USD", true, null, orderID);
	o.limitOrder(mode, 0);
	return o;
    }
}
