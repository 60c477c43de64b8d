/*
 * Converts amounts using per-currency rates expressed as units of that currency per one US dollar,
 * and routes any pair without USD through USD. From USD it multiplies by the target's buy rate; to
 * USD it divides by the source's sell rate.
 */
package com.dalrotec.rate.util;

import com.dalrotec.match.util.CurrencyLookup;
import com.dalrotec.match.util.CurrencyObj;
import com.dalrotec.match.util.MathUtil;

public class RateConverter 
{
    public static final String BASE_CURRENCY = "USD";
    
    /**
     * Equal codes return the amount with no lookup; any exception inside, such as a null source
     * code or a null lookup result, is rethrown as IllegalArgumentException.
     */
    public static double convert(String fromCurr, String toCurr, double amount)
    {
        double convertedAmt = 0;
        CurrencyObj from, to;
        try
        {
            if(fromCurr.equals(toCurr))
                return amount;
            
            if(fromCurr.equals(BASE_CURRENCY))
            {
                from = CurrencyLookup.getCurrency(fromCurr);
                to = CurrencyLookup.getCurrency(toCurr);

                // For example, with an SGD buy rate of 1.35, 10 USD becomes 13.5 SGD.
                convertedAmt = calculate(amount, to.getBuyExchangeRate(), true);
            }
            else if(toCurr.equals(BASE_CURRENCY))
            {
                from = CurrencyLookup.getCurrency(fromCurr);  //need to convert 'from' to be USD first
                convertedAmt = calculate(amount, from.getSellExchangeRate(), false);
            }
            else
            {
                from = CurrencyLookup.getCurrency(fromCurr);  //need to convert 'from' to be USD first
                to = CurrencyLookup.getCurrency(toCurr);
                
                // For example, 13.6 SGD at a sell rate of 1.36 gives 10 USD, and a JPY buy rate of
                // 150 then gives 1500 JPY, so both spreads apply.
                convertedAmt = calculate(amount, from.getSellExchangeRate(), false);
                convertedAmt = calculate(convertedAmt, to.getBuyExchangeRate(), true);
            }
        }
        catch(Exception ex)
        {
            throw new IllegalArgumentException("Cannot convert " + fromCurr + " to " + toCurr, ex);
        }
        return convertedAmt;
    }

    private static double calculate(double amount, double rate, boolean isAmountBase) {
        if (isAmountBase) {
            return MathUtil.multiply(amount, rate);
        } else {
            return MathUtil.divide(amount, rate);
        }
    }

    public static void main(String[] args)
    {
    }
}
