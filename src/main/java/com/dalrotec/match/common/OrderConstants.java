/*
 * One-character codes for order status, side (buy or sell) and request kind. OrderPacket's builder
 * methods write the TYPE_ codes into its orderType, and the MODE_ codes are what callers pass in
 * as orderMode.
 */
package com.dalrotec.match.common;

public class OrderConstants {
    
    public static final transient char STATUS_ACTIVE             =	'A';
    public static final transient char STATUS_INACTIVE           =	'X';
    public static final transient char MODE_BUY                  =	'B';
    public static final transient char MODE_SELL                 =	'S';
    public static final transient char TYPE_LIMIT                =	'L';
    public static final transient char TYPE_MARKET               =	'M';
    public static final transient char TYPE_PEG                  =	'P';
    public static final transient char TYPE_PEG_PRICE_UPDATE     =       'Z';
    public static final transient char TYPE_CANCEL               =	'D';
    public static final transient char TYPE_CANCEL_ALL           =	'F';
    public static final transient char TYPE_EXCHANGE_RATE_UPDATE =  'R';
	


}
