/*
 * Process-wide holder of the Redis Cluster node string. It stays null until setNodes runs, and
 * RedisCache.init splits it on commas, so it must be set first.
 */
package com.dalrotec.rate.cache;

/**
 * Redis Cluster nodes, given as "host:port,host:port,...".
 */
public class RedisProperties 
{
    private static RedisProperties instance = new RedisProperties();
    private String nodes;

    private RedisProperties()
    {
    }

    public static RedisProperties getInstance()
    {
        return instance;
    }

    public String getNodes()
    {
        return nodes;
    }

    public void setNodes(String nodes)
    {
        this.nodes = nodes;
    }
}
