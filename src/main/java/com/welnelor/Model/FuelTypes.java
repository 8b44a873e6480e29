/*
 * Holds one fuel type of a division: its id, name and price, and a customerVerified value, with
 * the price and that value kept as strings.
 */
package com.welnelor.Model;

public class FuelTypes {

    private int id;
    private String name;
    /**
     * Text, so callers parse it before arithmetic; null until set.
     */
    private String price;
    private int divisionId;
    /**
     * A string, not a boolean; callers compare its text.
     */
    private String customerVerified;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public int getDivisionId() { return divisionId; }
    public void setDivisionId(int divisionId) { this.divisionId = divisionId; }

    public String getCustomerVerified() { return customerVerified; }
    public void setCustomerVerified(String customerVerified) { this.customerVerified = customerVerified; }
}
