/*
 * Holds a delivery division: its id, its name and its delivery zip codes. The zip codes stay one
 * comma-separated string, so callers split it to test a zip.
 */
package com.welnelor.Model;

public class Division {

    private int id;
    private String name;
    /** The zip codes the division delivers to, comma-separated. */
    private String deliveryLocations;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /**
     * Null until set; callers split it themselves.
     */
    public String getDeliveryLocations() { return deliveryLocations; }
    public void setDeliveryLocations(String deliveryLocations) { this.deliveryLocations = deliveryLocations; }
}
