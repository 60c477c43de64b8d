/*
 * Stand-in for the matching engine's server side, which is not in this repository. It only lets the
 * client library in match.common run: it keeps the orders it receives per user and answers orders,
 * cancels, queries and user refreshes. It matches no orders.
 *
 * Start: java -cp "target/classes:target/lib/*" stubs/MatchServer.java 54555
 */
import com.dalrotec.match.common.Notification;
import com.dalrotec.match.common.OrderConstants;
import com.dalrotec.match.common.OrderPacket;
import com.dalrotec.match.common.QueryPacket;
import com.dalrotec.match.common.QueryResponse;
import com.dalrotec.match.common.StatusConstants;
import com.dalrotec.match.common.UserPacket;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.serializers.DeflateSerializer;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchServer {

    // The same classes in the same order as the client registers them.
    static final Class[] CLASSES = { OrderPacket.class, String[].class, double[].class, byte[].class,
	    QueryPacket.class, QueryResponse.class, Notification.class, UserPacket.class };

    static HashMap<String, ArrayList<OrderPacket>> orders = new HashMap<String, ArrayList<OrderPacket>>();

    public static void main(String[] args) throws Exception {
	Server server = new Server(65536, 16384);
	Kryo kryo = server.getKryo();
	for (Class c : CLASSES) {
	    if (c == QueryResponse.class)
		kryo.register(c, new DeflateSerializer(kryo.getDefaultSerializer(c)));
	    else
		kryo.register(c);
	}
	server.addListener(new Listener() {
	    public void received(Connection connection, Object o) {
		if (o instanceof Long) {
		    System.out.println("pool id " + o + " from connection " + connection.getID());
		} else if (o instanceof OrderPacket) {
		    order(connection, (OrderPacket) o);
		} else if (o instanceof QueryPacket) {
		    query(connection, (QueryPacket) o);
		} else if (o instanceof UserPacket) {
		    UserPacket u = (UserPacket) o;
		    System.out.println("user " + u.getUsername() + " status " + u.getStatus() + " request " + u.getRequestID());
		    if (u.getStatus() == UserPacket.STATUS_REFRESH) {
			UserPacket response = new UserPacket();
			response.setStatusResponse(u.getUsername(), u.getRequestID(), orders.containsKey(u.getUsername()));
			connection.sendTCP(response);
		    }
		}
	    }
	});
	server.bind(Integer.parseInt(args[0]));
	server.start();
	System.out.println("MatchServer stand-in listening on port " + args[0]);
    }

    static void order(Connection connection, OrderPacket o) {
	System.out.println("order " + o.getOrderType() + " " + o.getOrderMode() + " " + o.getOrderID() + " " + o.getUsername()
		+ " " + o.getMarketName() + " price " + o.getPrice() + " amount " + o.getAmount());
	ArrayList<OrderPacket> held = orders.get(o.getUsername());
	char type = o.getOrderType();
	if (type == OrderConstants.TYPE_CANCEL || type == OrderConstants.TYPE_CANCEL_ALL) {
	    if (held == null)
		return;
	    for (OrderPacket h : new ArrayList<OrderPacket>(held)) {
		if (type == OrderConstants.TYPE_CANCEL_ALL || h.getOrderID().equals(o.getOrderID())) {
		    held.remove(h);
		    notify(connection, h, StatusConstants.ORDER_CANCELLED);
		}
	    }
	} else if (type == OrderConstants.TYPE_LIMIT || type == OrderConstants.TYPE_MARKET || type == OrderConstants.TYPE_PEG) {
	    if (held == null)
		orders.put(o.getUsername(), held = new ArrayList<OrderPacket>());
	    held.add(o);
	    notify(connection, o, StatusConstants.ORDER_INSERTED);
	}
    }

    static void notify(Connection connection, OrderPacket o, short status) {
	Notification n = new Notification(o.getUsername(), o.getMarketName(), status);
	n.setOrderID(o.getOrderID());
	connection.sendTCP(n);
    }

    static void query(Connection connection, QueryPacket q) {
	System.out.println("query " + q.getQueryType() + " " + q.getUsername() + " " + q.getMarketName() + " " + q.getOrderID());
	QueryResponse response = new QueryResponse();
	response.setUsername(q.getUsername());
	response.setMarket(q.getMarketName());
	response.setQueryType(q.getQueryType());
	response.setOrderID(q.getOrderID());
	if (q.getQueryType() == QueryPacket.QUERY_GET_ORDERS) {
	    ArrayList<OrderPacket> list = new ArrayList<OrderPacket>();
	    for (OrderPacket o : orders.getOrDefault(q.getUsername(), new ArrayList<OrderPacket>())) {
		if ((q.getMarketName() == null || q.getMarketName().equals(o.getMarketName()))
			&& (q.getOrderID() == null || q.getOrderID().equals(o.getOrderID())))
		    list.add(o);
	    }
	    response.setOrderList(list);
	} else if (q.getQueryType() == QueryPacket.QUERY_BID_ASK) {
	    // Best held buy price and best held sell price of the market's limit orders, 0 where none.
	    double bid = 0, ask = 0;
	    for (ArrayList<OrderPacket> held : orders.values()) {
		for (OrderPacket o : held) {
		    if (o.getOrderType() != OrderConstants.TYPE_LIMIT || !o.getMarketName().equals(q.getMarketName()))
			continue;
		    if (o.getOrderMode() == OrderConstants.MODE_BUY && o.getPrice() > bid)
			bid = o.getPrice();
		    if (o.getOrderMode() == OrderConstants.MODE_SELL && (ask == 0 || o.getPrice() < ask))
			ask = o.getPrice();
		}
	    }
	    response.setPrices(new double[] { bid, ask });
	}
	connection.sendTCP(response);
    }
}
