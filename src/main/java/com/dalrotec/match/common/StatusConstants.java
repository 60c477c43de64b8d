/*
 * Defines numeric status codes in two bands: 1 to 13 name order and transfer events, and 20 to 28
 * name success and failure outcomes. A static map, filled once when the class loads and only read
 * afterwards, turns some codes into short text labels.
 */
package com.dalrotec.match.common;

import java.util.HashMap;

public class StatusConstants {
	public final static short MARKET_UNAVAILABLE = 1;
	public final static short ORDER_INSERTED = 2;
	public final static short ORDER_TRANSACTED = 3;
	public final static short ORDER_FULLY_TRANSACTED = 4;
	public final static short ORDER_PARTIALLY_TRANSACTED = 5;
	public final static short ORDER_CANCELLED = 6;
	public final static short ORDER_REFUNDED = 7;
	public final static short INSUFFICENT_BALANCE = 8;
	public final static short TXF_FREEZE = 9;
	public final static short TXF_DEPOSIT = 10;
	public final static short TXF_WITHDRAW = 11;
	public final static short TXF_TRANSFER = 12;
	public final static short TXF_CONVERT = 13;

	public final static short SUCCESS = 20;
	public final static short FREEZE_SUCCESSFUL = 21;
	public final static short FREEZE_UNSUCCESSFUL = 22;
	public final static short DEPOSIT_SUCCESSFUL = 23;
	public final static short DEPOSIT_UNSUCCESSFUL = 24;
	public final static short WITHDRAW_SUCCESSFUL = 25;
	public final static short WITHDRAW_UNSUCCESSFUL = 26;
	public final static short TRANSFER_SUCCESSFUL = 27;
	public final static short TRANSFER_UNSUCCESSFUL = 28;
	
	
	/**
	 * Holds labels for codes 1 through 12 and for 21 only; every other code, including 13, 20 and
	 * 22 to 28, has no entry.
	 */
	private static HashMap<Short,String> lookup=new HashMap<Short,String>();
	static {
		lookup.put(MARKET_UNAVAILABLE,"MKT_XXX");
		lookup.put(ORDER_INSERTED,"O_INSERT");
		lookup.put(ORDER_TRANSACTED,"O_TRANSACT");
		lookup.put(ORDER_FULLY_TRANSACTED,"O_FULL_TRANSACT");
		lookup.put(ORDER_PARTIALLY_TRANSACTED,"O_PARTIAL_TRANSACT");
		lookup.put(ORDER_CANCELLED,"O_CANCEL");
		lookup.put(ORDER_REFUNDED,"O_REFUND");
		lookup.put(INSUFFICENT_BALANCE,"INSUFFICENT_BALANCE");
		lookup.put(TXF_FREEZE,"TXF_FREEZE");
		lookup.put(TXF_DEPOSIT,"TXF_DEPOSIT");
		lookup.put(TXF_WITHDRAW,"TXF_WITHDRAW");
		lookup.put(TXF_TRANSFER,"TXF_TRANSFER");
		lookup.put(FREEZE_SUCCESSFUL,"FREEZE_SUCCESS");
	}
	
	/**
	 * Returns null for any code without a map entry; the short argument is boxed to a Short to
	 * match the map keys.
	 */
	public static String lookup(short status){
		return lookup.get(status);
	}
}
