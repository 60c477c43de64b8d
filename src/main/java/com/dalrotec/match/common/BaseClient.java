/*
 * Keeps a pool of KryoNet TCP clients to one host and port, and spreads outgoing objects across
 * whichever pooled connections are up. The class list, the deflate list and the listeners are read
 * by newClient each time it builds a client, so set them before connect(). The classes array must
 * not be null. connect() sizes the slot array to maxPoolSize and opens minPoolSize clients. send()
 * picks a client through the round-robin getConnection and, once the write buffer passes half of
 * totalBufferSize, adds one more client through addConnection. Each client sends poolID as soon as
 * it connects. With auto-reconnect on, failed connects are retried every reconnectDelay ms until
 * the client connects or shutdown() is called.
 */
package com.dalrotec.match.common;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.serializers.DeflateSerializer;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.concurrent.ThreadLocalRandom;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BaseClient {

    private  static Logger	log = LogManager.getLogger();
    /**
     * Sent as a TCP object on every connect. A poolID of 0 in the constructor means a random value
     * is drawn instead.
     */
    long			poolID;
     String			ip;
     int			port;
     int			timeout;
     int			reconnectDelay;
     int			totalBufferSize;
     int			objectSize;
     int			minPoolSize;
     int			maxPoolSize;
     Client[]		clients;
     Class[]		classes;
    Class[]	       	deflate_serialize;
     Listener[]	listeners;
     boolean		autoReconnect;
     /**
      * Volatile because reconnect threads and listener callbacks read it while shutdown() writes
      * it from another thread.
      */
     volatile boolean	shutdown;
     /**
      * Set after the first buffer warning and never cleared, so send() calls addConnection at most
      * once over the object's life.
      */
     boolean		early_warn;
     /**
      * Slot index of the client most recently returned by getConnection; the next call starts
      * looking one slot after it.
      */
     int			counter;
     /**
      * Set once addConnection finds every slot filled; after that addConnection returns at once.
      */
     boolean		full;
     boolean		createServer;
    String		name;
    boolean			allowPoolRegistration= true;

    public BaseClient(String name, String ip, int port, int timeout, int reconnectDelay, int bufferSize, int objectSize, boolean autoReconnect, int minPoolSize, int maxPoolSize) {
        // Passes poolID 0 so a random id is drawn.
        this(name, ip, port, timeout, reconnectDelay, bufferSize, objectSize, autoReconnect, minPoolSize, maxPoolSize, 0, true);
    }

    public BaseClient(String name, String ip, int port, int timeout, int reconnectDelay, int bufferSize, int objectSize, boolean autoReconnect, int minPoolSize, int maxPoolSize, long poolID, boolean createServer) {
        setName(name);
        setIP(ip);
        setPort(port);
        setTimeout(timeout);
        setReconnectDelay(reconnectDelay);
        setObjectSize(objectSize);
        setTotalBufferSize(bufferSize);

        this.minPoolSize	= minPoolSize;
        this.maxPoolSize	= maxPoolSize;
        // 0 is the signal for "no id given", so a random long passed through Math.abs is used
        // instead.
        if (poolID == 0)
            this.poolID = Math.abs(ThreadLocalRandom.current().nextLong(Long.MIN_VALUE, Long.MAX_VALUE));
        else
            this.poolID = poolID;

        setAutoReconnect(autoReconnect);
        log.info(getName() + " INIT: " + ip + ":" + port + ", Timeout:" + timeout + ", Buffer:" + bufferSize + ", Obj:" + objectSize + ", Auto-Reconnect:" + autoReconnect + ", PoolSize:" + minPoolSize + " " + maxPoolSize);
    }

    public void setAllowPoolRegistration(boolean allowPoolRegistration) {
	this.allowPoolRegistration = allowPoolRegistration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * On connect it logs and sends poolID over the new connection; on disconnect it only logs.
     */
    class LogStatusHandler extends Listener {
        public void connected(Connection connection) {
            log.info(getName() + " - Connected to server - " + getIP() + ":" + getPort());
            connection.sendTCP(poolID);
        }

        public void disconnected(Connection connection) {
            log.info(getName() + " - Disconnected to server - " + getIP() + ":" + getPort());
        }
    }

    /**
     * Kryo gives each registered class the next id in order, so the order of the classes array
     * decides the ids. A class that also appears in deflate_serialize gets its default serializer
     * wrapped in a DeflateSerializer; every other class gets a plain register. The first connect
     * attempt happens before the method returns.
     */
    public Client newClient() {
        Client client = new Client(totalBufferSize, objectSize);
        Kryo kryo = client.getKryo();
	for (Class c : classes) {
            boolean serialized = false;
            if (deflate_serialize != null) {
                for (Class s : deflate_serialize) {
                    if (c == s) {
                        serialized = true;
                        kryo.register(c, new DeflateSerializer(kryo.getDefaultSerializer(s)));
                    }
                }
            }
            if (!serialized)
                kryo.register(c);
        }

        if (listeners != null) {
            for (Listener l: listeners) {
                client.addListener(l);
            }
        }

        client.addListener(new LogStatusHandler());
        if (isAutoReconnect()) {
            // Added only when auto-reconnect is on. It skips reconnecting after shutdown();
            // otherwise it calls connect(client), which starts a retry thread if the immediate
            // attempt fails.
            client.addListener(new Listener(){
                public void disconnected  (Connection connection) {
                    log.error(getName() + " Auto reconnecting..");
                    if (!isShutdown()) {
                        connect(client);
                    }
                }
            });
        }
        // Starts the client's update thread before the first connect attempt.
        client.start();
        connect(client);
        return client;
    }
	

    /**
     * Slots from minPoolSize to maxPoolSize-1 stay null so addConnection can fill them later. For
     * example, min 2 and max 5 fill slots 0 and 1 and leave 2 to 4 empty. A newClient that throws
     * leaves its slot null.
     */
    public void connect() {
        clients = new Client[maxPoolSize];
        for (int i = 0; i < minPoolSize; i++) {
	    try {
		clients[i] = newClient();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
        }
    }

    /**
     * Makes one blocking attempt. With auto-reconnect on, each failed attempt starts its own
     * thread, which sleeps reconnectDelay ms and retries until the client is connected or shutdown
     * is set. With auto-reconnect off, it only logs the error.
     */
    private void connect(Client client) {
        try {
            client.connect(timeout, ip, port);
        } catch (Exception e) {
            if (isAutoReconnect()) {
                Thread thread = new Thread() {
                    public void run() {
                        while (!client.isConnected() && !isShutdown()) {
                            try {
                                Thread.sleep(reconnectDelay);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            try {
                                client.connect(timeout, ip, port);
                            } catch (Exception e1) { }
                        }
                    }
                };
                thread.start();
            } else {
                log.error(getName() + " - " + e.getMessage());
            }
        }
    }
		
    /**
     * Returns false when no pooled client is connected, when sendTCP reports 0 or fewer bytes, or
     * on any exception. For example, with totalBufferSize 10000, the warning and the extra
     * connection happen once the write buffer holds more than 5000 bytes.
     */
    public boolean send(Object o) {
	try {
	    Client client = getConnection();
	    if (client == null || !client.isConnected()) {
		return false;
	    }
	    if (!early_warn && client.getTcpWriteBufferSize() > getTotalBufferSize() * .5) {
		addConnection();
		log.info(getName() + "  Exception: Warning buffer 50% - " + client.getTcpWriteBufferSize() + " Max buffer size: " + getTotalBufferSize());
		early_warn = true;
	    }
	    int result = client.sendTCP(o);
	    if (result <= 0) {
		return false;
	    }
	    return true;
	} catch (Exception e) {
	    log.info(getName() + " - " + e.getMessage());
	    e.printStackTrace();
	}
	return false;
    }

    public Class[] getClasses() {
        return classes;
    }

    public void setClasses(Class[] classes) {
        this.classes = classes;
    }

    public Class[] getDeflateSerializeClasses() {
        return deflate_serialize;
    }

    public void setDeflateSerializeClasses(Class[] classes) {
        this.deflate_serialize = classes;
    }

    

    public Listener[] getListeners() {
        return listeners;
    }

    public void setListeners(Listener[] listeners) {
        this.listeners = listeners;
    }

    /**
     * True if any slot holds a connected client. It reads the clients array, so connect() must
     * have run first.
     */
    public boolean isConnected() {
        for (int i = 0; i < maxPoolSize; i++) {
            if (clients[i] != null && clients[i].isConnected())
                return true;
        }
        return false;
    }

    /**
     * Round robin. It moves counter one slot ahead, wrapping at maxPoolSize, then scans to the end
     * and then from 0 back to counter for the first connected client. For example, with max 3 and
     * counter 2, counter wraps to 0 and the scan runs over 0 to 2. If slot 0 is null and slot 1 is
     * connected, it returns slot 1 and leaves counter at 1.
     */
    public synchronized Client getConnection() {
	counter++;	
	if (counter >= maxPoolSize) {
	    counter = 0;
        }
	for (int i = counter; i < maxPoolSize; i++) {
	    if (clients[i] != null && clients[i].isConnected()) {
		counter = i;
		return clients[counter];
	    }
	}
	for (int i = 0; i < counter; i++) {
	    if (clients[i] != null && clients[i].isConnected()) {
		counter = i;
		return clients[i];
	    }
	}
	return null;
    }

    /**
     * Shares the lock with getConnection. It fills the first null slot, and because newClient
     * makes its first connect attempt inside this lock, callers of getConnection wait for that
     * attempt.
     */
    private synchronized void addConnection() {
	if (full)
	    return;
	Client client;
	for (int i = 0; i < maxPoolSize; i++) {
	    if (clients[i] == null) {
		client = newClient();
		clients[i] = client;
		log.info(getName() + "  adding new connection " + i);
		return;
	    }
	}
	full = true;
    }

    /**
     * The flag is set before any client stops, so the disconnect events that stop() fires find
     * isShutdown true and do not reconnect.
     */
    public void shutdown() {
	shutdown = true;
	Client c;
	for (int i = 0; i < maxPoolSize; i++) {
	    if (clients[i] != null) {
		c = clients[i];
		// The slot is cleared before stop so that getConnection cannot return a client that is
		// stopping.
		clients[i] = null;
		c.stop();
	    }
	}
    }

    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getReconnectDelay() {
        return reconnectDelay;
    }

    public void setReconnectDelay(int reconnectDelay) {
        this.reconnectDelay = reconnectDelay;
    }

    public int getTotalBufferSize() {
        return totalBufferSize;
    }

    public void setTotalBufferSize(int totalBufferSize) {
        this.totalBufferSize = totalBufferSize;
    }

    public int getObjectSize() {
        return objectSize;
    }

    public void setObjectSize(int objectSize) {
        this.objectSize = objectSize;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public boolean isShutdown() {
        return shutdown;
    }

}
