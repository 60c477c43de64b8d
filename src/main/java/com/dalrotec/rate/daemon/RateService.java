/*
 * Refreshes the rates held on CurrencyLookup's currency objects from a JSON list in Redis, and
 * RateConverter then reads them. init must run first: it connects the Redis cache, loads the rates
 * once, then reloads them every minute on one background thread. Each load updates every listed
 * currency that passes its checks and leaves the rest as they were. Exceptions at each step are
 * printed or logged, never thrown, so callers get no sign that loading failed.
 */
package com.dalrotec.rate.daemon;

import com.alibaba.fastjson.JSON;
import com.dalrotec.match.util.CurrencyLookup;
import com.dalrotec.rate.cache.RedisCache;
import com.dalrotec.rate.cache.RedisConstant;
import com.dalrotec.rate.cache.RedisProperties;
import com.dalrotec.rate.model.ExchangeRate;
import com.dalrotec.rate.util.RateConverter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RateService 
{
    private static RateService instance;
    /**
     * Assigned only in initRedis and read by every load; null until init has run.
     */
    private static RedisCache redis;
    private static Logger logger = LogManager.getLogger();
    /**
     * Named logger that records each accepted rate and each rejected entry.
     */
    private static Logger rateLogger = LogManager.getLogger("ratelogger");
    
    private RateService()
    {
    }

    /**
     * Loads rates once before scheduling so conversions have values as soon as init returns;
     * a failure of that first load is only printed, and the schedule still starts.
     */
    public static void init(String nodes) 
    {
        try
        {
            initRedis(nodes);
            try
            {
                initExchangeRates();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            
            // The default thread factory makes a non-daemon thread, so the refresh keeps the JVM
            // alive; with a zero initial delay the first scheduled run follows the load above at
            // once.
            ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
            //立即執行，每次執行完後間隔1分鐘再執行
            ses.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try
                {
                    initExchangeRates();
                }
                catch(Exception ex)
                {
                    // Catching here keeps the schedule alive, because an exception escaping run
                    // would cancel all later runs.
                    logger.error(ex.getMessage(), ex);
                }
            }
            }, 0, 60000L, TimeUnit.MILLISECONDS);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private static void initExchangeRates() 
    {
        // A missing key gives null, which only logs an error and keeps the current rates.
        String currencyRateStr = redis.get(RedisConstant.REDIS_CURRENCY_EXCHANGE_RATE);
        if(currencyRateStr!=null)
        {
            // Malformed JSON throws out of this method to the caller's catch.
            List<ExchangeRate> rates = JSON.parseArray(currencyRateStr, ExchangeRate.class);
            for(int i=0; i<rates.size(); i++)
            {
                ExchangeRate exchangeRate = rates.get(i);
                
                // A zero buy or sell rate would later be divided by in conversion, and a currency
                // unknown to CurrencyLookup has nothing to set, so such entries are logged and
                // skipped, keeping the previous rates.
                if(exchangeRate.getBuyRate()!=0 && exchangeRate.getSellRate()!=0 && CurrencyLookup.getCurrency(exchangeRate.getCurrency())!=null){

                    rateLogger.info("[RATE] "+exchangeRate.getCurrency()+"; "+exchangeRate.getBuyRate()+"; "+exchangeRate.getSellRate()+"; "+exchangeRate.getRate() );

                    // Updates the shared object in place, so RateConverter sees the new values on
                    // its next call.
                    CurrencyLookup.getCurrency(exchangeRate.getCurrency()).setExchangeRate(exchangeRate.getRate());
                    CurrencyLookup.getCurrency(exchangeRate.getCurrency()).setBuyExchangeRate(exchangeRate.getBuyRate());
                    CurrencyLookup.getCurrency(exchangeRate.getCurrency()).setSellExchangeRate(exchangeRate.getSellRate());

                }else{
                    rateLogger.error("[RATE] Rate error :" + exchangeRate.getBuyRate() +" ; "+exchangeRate.getSellRate()+"; "+ exchangeRate.getRate() );
                }
            }
        }else{
            rateLogger.error("[RATE] Rate error : Currency rates empty");
        }
    }

    public static RedisCache getRedisCache()
    {
        return redis;
    }
    
    
    /**
     * Sets the node list on the RedisProperties singleton before the RedisCache singleton is
     * initialised; a failure is only printed, so init carries on.
     */
    private static void initRedis(String nodes)
    {
        try
        {
            RedisProperties redisProp = RedisProperties.getInstance();
            redisProp.setNodes(nodes);
            redis = RedisCache.getInstance();
            redis.init();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the service with the nodes system property, or a built-in host:port list, and prints
     * sample conversions.
     */
    public static void main(String[] args)
    {
        init(System.getProperty("nodes", "10.1.30.185:6379,10.1.30.185:6380,10.1.30.185:6381"));
        System.out.println(RateConverter.convert("USD", "SGD", 1));
        System.out.println(RateConverter.convert("SGD", "USD", 1.36224));
        System.out.println(RateConverter.convert("SGD", "USD", 1));
        System.out.println(RateConverter.convert("SGD", "JPY", 1));
        System.out.println(RateConverter.convert("JPY", "USD", 1000));
    }

}
