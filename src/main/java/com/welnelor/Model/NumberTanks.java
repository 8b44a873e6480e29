/*
 * Holds the fuel type id, size, ownership, map location and image path of a tank row. image has a
 * getter but no setter.
 */
package com.welnelor.Model;

/** What one tank row of the address form holds while it is edited. */
public class NumberTanks {

    private int fuelTypes;
    private String tankSize;
    private String tankOwnership;
    /**
     * Both default to 0.0, so an unset location reads as the point 0,0.
     */
    private double tankLatitude;
    private double tankLongitude;
    private String image;

    /** The fuel type id. */
    public int getFuelTypes() { return fuelTypes; }
    /**
     * Stores a fuel type id, not a count.
     */
    public void setFuelTypes(int fuelTypes) { this.fuelTypes = fuelTypes; }

    public String getTankSize() { return tankSize; }
    public void setTankSize(String tankSize) { this.tankSize = tankSize; }

    public String getTankOwnership() { return tankOwnership; }
    public void setTankOwnership(String tankOwnership) { this.tankOwnership = tankOwnership; }

    public double getTankLatitude() { return tankLatitude; }
    public void setTankLatitude(double tankLatitude) { this.tankLatitude = tankLatitude; }

    public double getTankLongitude() { return tankLongitude; }
    public void setTankLongitude(double tankLongitude) { this.tankLongitude = tankLongitude; }

    public String getImage() { return image; }
}
