/*
 * Gives each instance a random id at construction, drawn as a random long passed through Math.abs,
 * and getPacketID returns it.
 */
package com.dalrotec.match.common;

import java.util.concurrent.ThreadLocalRandom;

public class Packet {
    private long	id	= Math.abs(ThreadLocalRandom.current().nextLong(Long.MIN_VALUE, Long.MAX_VALUE));
    public long getPacketID() {
	return id;
    }
}
