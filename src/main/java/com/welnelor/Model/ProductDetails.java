/*
 * Read-only product record that Gson fills by reflection; the two annotated fields take the
 * snake_case keys tank_size and fuel_cylinder_id, and the rest match their field names.
 */
package com.welnelor.Model;

import com.google.gson.annotations.SerializedName;

public class ProductDetails {

    private int id;
    private String name;
    @SerializedName("tank_size")
    private String tankSize;
    private String price;
    @SerializedName("fuel_cylinder_id")
    private int fuelCylinderId;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getTankSize() { return tankSize; }

    public String getPrice() { return price; }

    public int getFuelCylinderId() { return fuelCylinderId; }
}
