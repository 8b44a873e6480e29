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
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getTankSize() { return tankSize; }
    public void setTankSize(String tankSize) { this.tankSize = tankSize; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public int getFuelCylinderId() { return fuelCylinderId; }
    public void setFuelCylinderId(int fuelCylinderId) { this.fuelCylinderId = fuelCylinderId; }
}
