/*
 * Order request message. Build it with the long constructor, which loads user, fee, market and
 * currency data, then call one builder method (limitOrder, marketOrder, pegOrder, pegPriceUpdate,
 * cancel, cancelAll or exchangeRateUpdate) to set orderType and the fields that kind uses. It
 * extends Packet, so each instance also carries a random packet id.
 */
package com.dalrotec.match.common;

import java.io.Serializable;

public class OrderPacket extends Packet implements Serializable {
    private String	username;
    private String	userCurrency;
    private String	marketName;
    private char	orderType;
    private char	orderMode;
    private double	price;
    private double	amount;
    private double	originalAmount;

    /**
     * limitOrder copies this into price and pegOrder copies it into pegPriceMax, so it must be set
     * by the constructor before either call.
     */
    private double	maxPriceHeld;

    private double	pegPriceMin			= 0;
    /**
     * Field initializers run in order and maxPriceHeld is still 0 here, so pegPriceMax starts at 0
     * until pegOrder or setQueryPegInfo sets it.
     */
    private double	pegPriceMax			= maxPriceHeld;
    private double	pegPriceDeviation		= 1;
    private double	stealth				= 1;
    private double	exchangeRate			= 1;
    private double	baseBalanceHeld;
    private double	quoteBalanceHeld;
    private String	baseCurrency;
    private String	quoteCurrency;
    private boolean	quoteCurrencyFiat;
    private String[]	parents;
    /**
     * The constructor stores the fee arrays as passed; it does not copy them.
     */
    private double[]	makerFeesRatio;
    private double[]	takerFeesRatio;

    private String	ip;
    private String	systemId;
    private long	cancelDuration;
    private long	createTimestamp;
    private String	orderID;
    private int		connectionID;
    private int		redirectedConnectionID;
    private double	maxStealthDisplayAmount;
    private double sellexchangeRate;
    private long requestID;
    private String   tag;
    
    public OrderPacket() {
	super();
    }

    /**
     * Sets data fields only. orderType and orderMode stay the char 0 until a builder method runs.
     */
    public OrderPacket(String username, String[] parents, double[] makerFeesRatio, double[] takerFeesRatio, String marketName, String currency, double exchangeRate, double maxPriceHeld, double amount, String ip, String systemId, String baseCurrency, String quoteCurrency, boolean quoteCurrencyFiat, String tag, String orderID) {
        super();
        this.username = username;
        this.makerFeesRatio = makerFeesRatio;
        this.takerFeesRatio = takerFeesRatio;
        this.parents = parents;
        this.marketName = marketName;
        this.userCurrency = currency;
        this.exchangeRate = exchangeRate;
        this.maxPriceHeld = maxPriceHeld;
        this.amount = amount;
        this.ip = ip;
        this.systemId = systemId;
        this.baseCurrency = baseCurrency;
        this.quoteCurrency = quoteCurrency;
        this.quoteCurrencyFiat = quoteCurrencyFiat;
        this.tag = tag;
        this.orderID = orderID;
    }

    /**
     * Price comes from maxPriceHeld, not from a parameter. For example, maxPriceHeld 250.5 gives
     * price 250.5.
     */
    public void limitOrder(char orderMode, long cancelDuration) {
	this.orderType = OrderConstants.TYPE_LIMIT;
	this.orderMode = orderMode;
	this.price = maxPriceHeld;
	this.cancelDuration = cancelDuration;
    }

    /**
     * Sets no price; the price field keeps whatever value it already has.
     */
    public void marketOrder(char orderMode) {

	this.orderType = OrderConstants.TYPE_MARKET;
	this.orderMode = orderMode;
    }

    /**
     * The upper peg bound comes from maxPriceHeld; only the lower bound, deviation and stealth
     * come from the arguments.
     */
    public void pegOrder(char orderMode, double pegPriceMin, double pegPriceDeviation, double stealth) {

	this.orderType = OrderConstants.TYPE_PEG;
	this.orderMode = orderMode;
	this.pegPriceMin = pegPriceMin;
	this.pegPriceMax = maxPriceHeld;
	this.pegPriceDeviation = pegPriceDeviation;
	this.stealth = stealth;
    }

    /**
     * Leaves orderType unchanged. It is the only method here that sets maxStealthDisplayAmount,
     * and it takes pegPriceMax directly instead of from maxPriceHeld.
     */
    public void setQueryPegInfo(double pegPriceMin, double pegPriceMax, double pegPriceDeviation, double stealth, double maxStealthDisplayAmount) {
	this.pegPriceMin = pegPriceMin;
	this.pegPriceMax = pegPriceMax;
	this.pegPriceDeviation = pegPriceDeviation;
	this.stealth = stealth;
	this.maxStealthDisplayAmount = maxStealthDisplayAmount;
    }

    /**
     * The buy rate goes into exchangeRate and the sell rate into sellexchangeRate; no other order
     * fields change.
     */
    public void exchangeRateUpdate(String marketName, final String currency,final double buyrate, final double sellrate) {

	orderType = OrderConstants.TYPE_EXCHANGE_RATE_UPDATE;
	setMarketName(marketName);
	setUserCurrency(currency);
	setExchangeRate(buyrate);
    setSellexchangeRate(sellrate);
    }

    /**
     * Only orderType and price change; the other fields still describe the order being updated.
     */
    public void pegPriceUpdate(double newPrice) {

	orderType = OrderConstants.TYPE_PEG_PRICE_UPDATE;
	this.price = newPrice;
    }

    /**
     * Overwrites any username and orderID set by the constructor.
     */
    public void cancel(String username, String orderID) {
	this.orderType = OrderConstants.TYPE_CANCEL;
	this.username = username;
	this.orderID = orderID;
    }

    /**
     * Only the username is set, so orderID keeps whatever it had.
     */
    public void cancelAll(String username) {
	this.orderType = OrderConstants.TYPE_CANCEL_ALL;
	this.username = username;
    }

    public String getIp() {
	return ip;
    }

    public void setIp(String ip) {
	this.ip = ip;
    }

    public String getSystemId() {
	return systemId;
    }

    public void setSystemId(String systemId) {
	this.systemId = systemId;
    }

    public String getOrderID() {
	return orderID;
    }

    public void setOrderID(String orderID) {
	this.orderID = orderID;
    }

    public String[] getParents() {
	return parents;
    }

    public double getExchangeRate() {
	return exchangeRate;
    }

    public double getPegPriceDeviation() {
	return pegPriceDeviation;
    }

    public double getPegPriceMax() {
	return pegPriceMax;
    }

    public double getPegPriceMin() {
	return pegPriceMin;
    }

    public double getMaxPriceHeld() {
	return maxPriceHeld;
    }

    public double getAmount() {
	return amount;
    }

    public double getPrice() {
	return price;
    }

    public void setPrice(double price) {
	this.price = price;
    }

    public char getOrderMode() {
	return orderMode;
    }

    public void setOrderMode(char orderMode) {
	this.orderMode = orderMode;
    }

    public char getOrderType() {
	return orderType;
    }

    public void setOrderType(char orderType) {
	this.orderType = orderType;
    }

    public String getMarketName() {
	return marketName;
    }

    public void setMarketName(String marketName) {
	this.marketName = marketName;
    }

    public String getUserCurrency() {
	return userCurrency;
    }

    public String getUsername() {
	return username;
    }

    public long getCancelDuration() {
	return cancelDuration;
    }

    public void setCancelDuration(long cancelDuration) {
	this.cancelDuration = cancelDuration;
    }

    public long getCreateTimestamp() {
	return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
	this.createTimestamp = createTimestamp;
    }

    public double getStealth() {
	return stealth;
    }

    public String getBaseCurrency() {
	return baseCurrency;
    }

    public void setBaseCurrency(String baseCurrency) {
	this.baseCurrency = baseCurrency;
    }

    public String getQuoteCurrency() {
	return quoteCurrency;
    }

    public int getConnectionID() {
	return connectionID;
    }

    public void setConnectionID(int connectionID) {
	this.connectionID = connectionID;
    }

    public int getRedirectedConnectionID() {
	return redirectedConnectionID;
    }

    public void setRedirectedConnectionID(int redirectedConnectionID) {
	this.redirectedConnectionID = redirectedConnectionID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public double getQuoteBalanceHeld() {
	return quoteBalanceHeld;
    }

    public void setQuoteBalanceHeld(double quoteBalanceHeld) {
	this.quoteBalanceHeld = quoteBalanceHeld;
    }

    public double getBaseBalanceHeld() {
	return baseBalanceHeld;
    }

    public void setBaseBalanceHeld(double baseBalanceHeld) {
	this.baseBalanceHeld = baseBalanceHeld;
    }

    public String toString() {
	return getOrderID() + " " + getUsername();
    }

    public double[] getMakerFeesRatio() {
	return makerFeesRatio;
    }

    public double[]  getTakerFeesRatio() {
	return takerFeesRatio;
    }

    public boolean isQuoteCurrencyFiat() {
	return quoteCurrencyFiat;
    }

    public double getMaxStealthDisplayAmount() {
	return maxStealthDisplayAmount;
    }

    /**
     * Not set by the constructor; it stays 0 unless setOriginalAmount is called.
     */
    public double getOriginalAmount() {
	return originalAmount;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setOriginalAmount(double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public double getSellexchangeRate() {
        return sellexchangeRate;
    }

    public void setSellexchangeRate(double sellexchangeRate) {
        this.sellexchangeRate = sellexchangeRate;
    }

}
