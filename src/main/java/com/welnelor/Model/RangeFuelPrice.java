package com.welnelor.Model;

/**
 * A price per unit for one fuel type that applies when the ordered quantity lies between the
 * start and end of the range (gallons or liters, inclusive).
 */
public class RangeFuelPrice {

    private int id;
    private int fuelTypeId;
    private String gallonStartRange;
    private String gallonEndRange;
    private String ppg;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getFuelTypeId() { return fuelTypeId; }
    public void setFuelTypeId(int fuelTypeId) { this.fuelTypeId = fuelTypeId; }

    public String getGallonStartRange() { return gallonStartRange; }
    public void setGallonStartRange(String gallonStartRange) { this.gallonStartRange = gallonStartRange; }

    public String getGallonEndRange() { return gallonEndRange; }
    public void setGallonEndRange(String gallonEndRange) { this.gallonEndRange = gallonEndRange; }

    public String getPpg() { return ppg; }
    public void setPpg(String ppg) { this.ppg = ppg; }
}
