/*
 * Holds a list of BaseClient pools and sends each object through one connected pool, picked
 * round-robin. If that pool's send fails, it tries every registered pool in list order. register()
 * adds to an unsynchronized list, so register pools before sending.
 */
package com.dalrotec.match.common;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PoolManager {
    String		name;
    private static Logger	log	= LogManager.getLogger();
    int			counter;
    private ArrayList<BaseClient>	clients	= new ArrayList<BaseClient>();

    public PoolManager() {
	super();
    }

    public PoolManager(String name) {
        super();
        this.name = name;
    }

    public void register(BaseClient client) {
	clients.add(client);
    }
	
    public String getName() {
	return name;
    }

    /**
     * Returns false without logging when no pool is connected at all. Otherwise the fallback loop
     * also retries the pool that just failed, and logs only when every pool fails.
     */
    public boolean send(Object o) {
	BaseClient c = getClient();
	if (c != null) {
	    boolean success = c.send(o);
	    if (success) {
		return true;
	    }
	    for (BaseClient client : clients) {
		success = client.send(o);
		if (success) {
		    return true;
		}
	    }
	    log.error("Exception - no client available");
	}
	return false;
    }

    /**
     * Results are ignored and any exception ends the loop silently, so the remaining pools are
     * skipped.
     */
    public void sendToAll(Object o) {
	try {
	    for (BaseClient client : clients) {
		client.send(o);
	    }
	} catch (Exception e) {
	}
    }

    /**
     * Moves counter one step ahead, wrapping at the list size. It returns that pool if it is
     * connected, otherwise the first connected pool from counter to the end, then from 0 up to
     * counter, and moves counter there. It returns null when the list is empty or nothing is
     * connected.
     */
    private synchronized BaseClient getClient() {
	if (clients.isEmpty())
	    return null;
	counter++;
	if (counter >= clients.size()) {
	    counter = 0;
	}
	BaseClient client = clients.get(counter);
	if (client != null && client.isConnected()) {
	    return client;
	}
	for (int i = counter; i < clients.size(); i++) {
	    client = clients.get(i);
	    if (client != null && client.isConnected()) {
		counter = i;
		return client;
	    }
	}
	for (int i = 0; i < counter; i++) {
	    client = clients.get(i);
	    if (client != null && client.isConnected()) {
		counter = i;
		return client;
	    }
	}
	return null;
    }

    public void shutdown() {
        BaseClient c;
	for (int i = 0; i < clients.size(); i++) {
	    c = clients.get(i);
            c.shutdown();
	}
    }
}
