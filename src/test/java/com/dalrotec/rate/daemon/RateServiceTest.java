/*
 * Writes an exchange-rate JSON feed to the cluster key, runs RateService.init against the three
 * nodes, and checks the rates CurrencyLookup then holds and how RateConverter uses them. The
 * second test checks that an unknown currency in the feed doesn't stop the other currencies
 * loading, and that a feed which isn't JSON still leaves init starting a scheduler thread.
 */
package com.dalrotec.rate.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalrotec.match.util.CurrencyLookup;
import com.dalrotec.match.util.CurrencyObj;
import com.dalrotec.rate.cache.RedisConstant;
import com.dalrotec.rate.util.RateConverter;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;

/**
 * Needs the Redis Cluster that redis-cluster.sh starts on 127.0.0.1:7000-7002.
 */
public class RateServiceTest 
{
    static final String NODES = "127.0.0.1:7000,127.0.0.1:7001,127.0.0.1:7002";

    static void setFeed(String feed)
    {
        Set<HostAndPort> nodes = new HashSet<HostAndPort>();
        // One seed node is enough, because JedisCluster learns the other nodes from it.
        nodes.add(new HostAndPort("127.0.0.1", 7000));
        try (JedisCluster cluster = new JedisCluster(nodes))
        {
            cluster.set(RedisConstant.REDIS_CURRENCY_EXCHANGE_RATE, feed);
        }
    }

    static long schedulerThreads()
    {
        // Executors' default thread factory names threads pool-N-thread-M, so this counts every
        // such thread in the JVM. The test compares counts before and after instead of checking an
        // absolute number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void loadsFeedFromClusterAndConverts()
    {
        setFeed("["
            + "{\"currency\":\"SGD\",\"rate\":1.35,\"buyRate\":1.36,\"sellRate\":1.34},"
            + "{\"currency\":\"JPY\",\"rate\":150,\"buyRate\":151,\"sellRate\":149},"
            + "{\"currency\":\"USD\",\"rate\":2,\"buyRate\":2,\"sellRate\":0}]");

        RateService.init(NODES);

        CurrencyObj sgd = CurrencyLookup.getCurrency("SGD");
        assertEquals(1.35, sgd.getExchangeRate(), 0);
        assertEquals(1.36, sgd.getBuyExchangeRate(), 0);
        assertEquals(1.34, sgd.getSellExchangeRate(), 0);
        assertEquals(151, CurrencyLookup.getCurrency("JPY").getBuyExchangeRate(), 0);
        CurrencyObj usd = CurrencyLookup.getCurrency("USD");
        // The feed gives 2 for USD, yet all three USD rates read 1.
        assertEquals(1, usd.getExchangeRate(), 0);
        assertEquals(1, usd.getBuyExchangeRate(), 0);
        assertEquals(1, usd.getSellExchangeRate(), 0);

        // 1 USD becomes 1.36 SGD at the buy rate, and 1.34 SGD becomes 1 USD at the sell rate. SGD
        // to JPY goes through both: 1.34 / 1.34 × 151 = 151.
        assertEquals(1.36, RateConverter.convert("USD", "SGD", 1), 0);
        assertEquals(1, RateConverter.convert("SGD", "USD", 1.34), 0);
        assertEquals(151, RateConverter.convert("SGD", "JPY", 1.34), 0);
        assertEquals(5, RateConverter.convert("JPY", "JPY", 5), 0);
        assertThrows(IllegalArgumentException.class, () -> RateConverter.convert("EUR", "USD", 10));
    }

    @Test
    public void badFeedAtStartKeepsLoadingAndScheduling()
    {
        setFeed("[{\"currency\":\"EUR\",\"rate\":0.9,\"buyRate\":0.91,\"sellRate\":0.89},"
            + "{\"currency\":\"JPY\",\"rate\":140,\"buyRate\":141,\"sellRate\":139}]");
        RateService.init(NODES);
        assertEquals(141, CurrencyLookup.getCurrency("JPY").getBuyExchangeRate(), 0);

        setFeed("not json");
        long before = schedulerThreads();
        RateService.init(NODES);
        assertEquals(before + 1, schedulerThreads());
    }
}
