/*
 * Cylinder entry on an address, as Parsing.getAddress builds it from cylinder_tanks: name, tank
 * size, quantity, id and propane cylinder id. Of the remaining fields, fuelTypePrice and remove
 * have setters for callers, while actualQuantity has only a getter and stays null unless filled
 * reflectively.
 */
package com.welnelor.Model;

public class TankCylinder {

    private String name;
    private String tankSize;
    private String quantity;
    private String actualQuantity;
    private String fuelTypePrice;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getTankSize() { return tankSize; }
    public void setTankSize(String tankSize) { this.tankSize = tankSize; }

    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }

    public String getActualQuantity() { return actualQuantity; }

    public String getFuelTypePrice() { return fuelTypePrice; }
    public void setFuelTypePrice(String fuelTypePrice) { this.fuelTypePrice = fuelTypePrice; }

    private int id;
    /**
     * Links the entry to a propane cylinder by id, and reads 0 when the reply lacks the key.
     */
    private int propaneCylinderId;
    /** Marked for removal (_destroy) on the next save. */
    private boolean remove;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getPropaneCylinderId() { return propaneCylinderId; }
    public void setPropaneCylinderId(int propaneCylinderId) { this.propaneCylinderId = propaneCylinderId; }

    public boolean isRemove() { return remove; }
    public void setRemove(boolean remove) { this.remove = remove; }
}
