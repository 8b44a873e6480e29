/*
 * Price of one named tank size for a fuel type in a division, as Parsing.getTankFuelPrice reads
 * it. The ids are ints that read 0 when the reply lacks them, while price and tank size stay as
 * the reply's text.
 */
package com.welnelor.Model;

public class TankFuelPrice {

    private int id;
    private String name;
    private String tankSize;
    private int fuelTypeId;
    private String price;
    private int divisionId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getTankSize() { return tankSize; }
    public void setTankSize(String tankSize) { this.tankSize = tankSize; }

    public int getFuelTypeId() { return fuelTypeId; }
    public void setFuelTypeId(int fuelTypeId) { this.fuelTypeId = fuelTypeId; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public int getDivisionId() { return divisionId; }
    public void setDivisionId(int divisionId) { this.divisionId = divisionId; }
}
