/*
 * Holds the Redis key under which the fiat exchange rate list is stored.
 */
package com.dalrotec.rate.cache;

public class RedisConstant {
    
    public static String REDIS_CURRENCY_EXCHANGE_RATE="SYSTEM_FIAT_EXCHANGE_RATE";
    
    
}
