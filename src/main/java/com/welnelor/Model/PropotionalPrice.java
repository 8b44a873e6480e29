/*
 * Holds five price and surcharge values that Parsing.getPropotionalPrice copies from min_price,
 * max_price, steady_price, minimum_surcharge and maximum_surcharge. Every value stays as the text
 * optString returned, so numeric use needs parsing by the caller.
 */
package com.welnelor.Model;

public class PropotionalPrice {

    private String minPrice;
    private String maxPrice;
    private String steadyPrice;
    private String minimumSurcharge;
    private String maximumSurcharge;

    public String getMinPrice() { return minPrice; }
    public void setMinPrice(String minPrice) { this.minPrice = minPrice; }

    public String getMaxPrice() { return maxPrice; }
    public void setMaxPrice(String maxPrice) { this.maxPrice = maxPrice; }

    public String getSteadyPrice() { return steadyPrice; }
    public void setSteadyPrice(String steadyPrice) { this.steadyPrice = steadyPrice; }

    public String getMinimumSurcharge() { return minimumSurcharge; }
    public void setMinimumSurcharge(String minimumSurcharge) { this.minimumSurcharge = minimumSurcharge; }

    public String getMaximumSurcharge() { return maximumSurcharge; }
    public void setMaximumSurcharge(String maximumSurcharge) { this.maximumSurcharge = maximumSurcharge; }
}
