/*
 * Describes one tank at an address within an order, and Address keeps a list of these. It holds
 * the fuel type, size, ownership, gauge reading, price, quantity and costs, mostly as strings. It
 * also holds a photo, a map location, a form-state number and two option flags. gallonDelivered
 * and lineItemAmountCost have getters but no setters in this class.
 */
package com.welnelor.Model;

import java.io.File;

public class FuelTank {

    /**
     * The fuel type id, 0 until set; fuelTypeName carries its name beside it.
     */
    private int fuelTypeId;
    private String fuelTypeName;
    private String tankSize;
    private String tankOwnedBy;
    private String tankGauge;
    private String readingValue;
    /**
     * Price, quantity and costs are strings, so callers parse them before arithmetic.
     */
    private String fuelTypePrice;
    private String quantity;
    private String estimateCost;
    private String gallonDelivered;
    private String lineItemAmountCost;
    /**
     * Null until set.
     */
    private PropotionalPrice propotionalPrice;

    public int getFuelTypeId() { return fuelTypeId; }
    public void setFuelTypeId(int fuelTypeId) { this.fuelTypeId = fuelTypeId; }

    public String getFuelTypeName() { return fuelTypeName; }
    public void setFuelTypeName(String fuelTypeName) { this.fuelTypeName = fuelTypeName; }

    public String getTankSize() { return tankSize; }
    public void setTankSize(String tankSize) { this.tankSize = tankSize; }

    public String getTankOwnedBy() { return tankOwnedBy; }
    public void setTankOwnedBy(String tankOwnedBy) { this.tankOwnedBy = tankOwnedBy; }

    public String getTankGauge() { return tankGauge; }
    public void setTankGauge(String tankGauge) { this.tankGauge = tankGauge; }

    public String getReadingValue() { return readingValue; }
    public void setReadingValue(String readingValue) { this.readingValue = readingValue; }

    public String getFuelTypePrice() { return fuelTypePrice; }
    public void setFuelTypePrice(String fuelTypePrice) { this.fuelTypePrice = fuelTypePrice; }

    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }

    public String getEstimateCost() { return estimateCost; }
    public void setEstimateCost(String estimateCost) { this.estimateCost = estimateCost; }

    public String getGallonDelivered() { return gallonDelivered; }

    public String getLineItemAmountCost() { return lineItemAmountCost; }

    public PropotionalPrice getPropotionalPrice() { return propotionalPrice; }
    public void setPropotionalPrice(PropotionalPrice propotionalPrice) { this.propotionalPrice = propotionalPrice; }

    /** Server id of a saved tank ("" or a row index for a tank not saved yet). */
    private String id;
    /** Local photo file to upload; not stored. */
    private transient File url;
    /**
     * False until set.
     */
    private boolean imageRemove;
    /** Form state: 1 = shown again in a row, 2 = dropped by lowering the tank count (removed on save). */
    private int isPrevious;
    /**
     * Both default to 0.0, so an unset location cannot be told apart from the point 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * A string, separate from the local File in url, which is transient.
     */
    private String tankLocationImage;
    /**
     * Zero until set.
     */
    private float total;
    /**
     * Both flags are false until set; OrderDelivery keeps outOfFuel and fuelAdditive as strings
     * instead.
     */
    private boolean feeAdditive;
    private boolean outOfFuel;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public File getUrl() { return url; }
    public void setUrl(File url) { this.url = url; }

    public boolean isImageRemove() { return imageRemove; }
    public void setImageRemove(boolean imageRemove) { this.imageRemove = imageRemove; }

    /**
     * Returns 0 when neither of the form states applies.
     */
    public int getIsPrevious() { return isPrevious; }
    public void setIsPrevious(int isPrevious) { this.isPrevious = isPrevious; }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getTankLocationImage() { return tankLocationImage; }
    public void setTankLocationImage(String tankLocationImage) { this.tankLocationImage = tankLocationImage; }

    public float getTotal() { return total; }
    public void setTotal(float total) { this.total = total; }

    public boolean isFeeAdditive() { return feeAdditive; }
    public void setFeeAdditive(boolean feeAdditive) { this.feeAdditive = feeAdditive; }

    public boolean isOutOfFuel() { return outOfFuel; }
    public void setOutOfFuel(boolean outOfFuel) { this.outOfFuel = outOfFuel; }
}
