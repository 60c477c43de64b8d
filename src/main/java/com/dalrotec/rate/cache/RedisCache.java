/*
 * Keeps one JedisCluster behind a process-wide singleton. init reads the comma-separated node list
 * from RedisProperties and builds the cluster, and get reads string keys through it, so init must
 * run after the nodes are set and before any get.
 */
package com.dalrotec.rate.cache;

import java.util.HashSet;
import java.util.Set;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;

/**
 * Connection to the Redis Cluster at the nodes held by RedisProperties.
 */
public class RedisCache 
{
    private static RedisCache instance = new RedisCache();
    private JedisCluster cluster;

    private RedisCache()
    {
    }

    public static RedisCache getInstance()
    {
        return instance;
    }

    public void init()
    {
        Set<HostAndPort> nodes = new HashSet<HostAndPort>();
        for(String node : RedisProperties.getInstance().getNodes().split(","))
        {
            nodes.add(HostAndPort.from(node.trim()));
        }
        cluster = new JedisCluster(nodes);
    }

    public String get(String key)
    {
        return cluster.get(key);
    }
}
