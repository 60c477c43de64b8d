/*
 * Plain bean for one currency in the feed: a mid rate plus buy and sell rates, named like the JSON
 * keys currency, rate, buyRate and sellRate in RateServiceTest's feed.
 */
package com.dalrotec.rate.model;

/**
 * One entry of the exchange-rate feed that RateService reads from Redis.
 */
public class ExchangeRate 
{
    private String currency;
    private double rate;
    /**
     * In the test feed buyRate sits above rate and sellRate below it, as in SGD's 1.36, 1.35 and
     * 1.34.
     */
    private double buyRate;
    private double sellRate;

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public double getRate()
    {
        return rate;
    }

    public void setRate(double rate)
    {
        this.rate = rate;
    }

    public double getBuyRate()
    {
        return buyRate;
    }

    public void setBuyRate(double buyRate)
    {
        this.buyRate = buyRate;
    }

    public double getSellRate()
    {
        return sellRate;
    }

    public void setSellRate(double sellRate)
    {
        this.sellRate = sellRate;
    }
}
