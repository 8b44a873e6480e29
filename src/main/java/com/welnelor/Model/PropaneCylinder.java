/*
 * Mutable cylinder product that Parsing.getPropaneCylinder fills from a JSON object: id, fuel
 * cylinder id, name, tank size and price. The parser never sets quantity, so it stays null until a
 * caller assigns it.
 */
package com.welnelor.Model;

/** A propane cylinder product; quantity is what the address form or an order holds for it. */
public class PropaneCylinder {

    private int id;
    private int fuelCylinderId;
    private String name;
    private String tankSize;
    /**
     * Price is kept as the reply's text, so callers parse it when they need a number.
     */
    private String price;
    private String quantity;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getFuelCylinderId() { return fuelCylinderId; }
    public void setFuelCylinderId(int fuelCylinderId) { this.fuelCylinderId = fuelCylinderId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getTankSize() { return tankSize; }
    public void setTankSize(String tankSize) { this.tankSize = tankSize; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
}
