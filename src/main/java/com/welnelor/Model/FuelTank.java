package com.welnelor.Model;

public class FuelTank {

    private int fuelTypeId;
    private String fuelTypeName;
    private String tankSize;
    private String tankOwnedBy;
    private String tankGauge;
    private String readingValue;
    private String fuelTypePrice;
    private String quantity;
    private String estimateCost;
    private String gallonDelivered;
    private String lineItemAmountCost;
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
    public void setGallonDelivered(String gallonDelivered) { this.gallonDelivered = gallonDelivered; }

    public String getLineItemAmountCost() { return lineItemAmountCost; }
    public void setLineItemAmountCost(String lineItemAmountCost) { this.lineItemAmountCost = lineItemAmountCost; }

    public PropotionalPrice getPropotionalPrice() { return propotionalPrice; }
    public void setPropotionalPrice(PropotionalPrice propotionalPrice) { this.propotionalPrice = propotionalPrice; }
}
