/*
 * Holds one address with its location, division, tax rates, account details and the fuel tanks and
 * cylinders at it. It is made of plain getters and setters. The list setters keep the list object
 * they are given, so changes made through a getter show in the Address.
 */
package com.welnelor.Model;

import java.util.ArrayList;

public class Address {

    private int id;
    private String addressType;
    private String street;
    private String city;
    private String county;
    private String state;
    private String zip;
    /**
     * An int here, while Customer and OrderDelivery keep divisionId as a string.
     */
    private int divisionId;
    /**
     * Both flags are false until set.
     */
    private boolean serviceAddress;
    private boolean selected;
    /**
     * The tax rates are strings as received, so callers parse them before any arithmetic; each is
     * null until set.
     */
    private String salesTax;
    private String countyTax;
    private String stateTax;
    private String cityTax;
    /**
     * Holds FuelTank entries; this list and the cylinder list are null until set.
     */
    private ArrayList<FuelTank> fuelTypesArrayList;
    private ArrayList<TankCylinder> tankCylinderArrayList;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getAddressType() { return addressType; }
    public void setAddressType(String addressType) { this.addressType = addressType; }

    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }

    public String getZip() { return zip; }
    public void setZip(String zip) { this.zip = zip; }

    public int getDivisionId() { return divisionId; }
    public void setDivisionId(int divisionId) { this.divisionId = divisionId; }

    public boolean isServiceAddress() { return serviceAddress; }
    public void setServiceAddress(boolean serviceAddress) { this.serviceAddress = serviceAddress; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public String getSalesTax() { return salesTax; }
    public void setSalesTax(String salesTax) { this.salesTax = salesTax; }

    public String getCountyTax() { return countyTax; }
    public void setCountyTax(String countyTax) { this.countyTax = countyTax; }

    public String getStateTax() { return stateTax; }
    public void setStateTax(String stateTax) { this.stateTax = stateTax; }

    public String getCityTax() { return cityTax; }
    public void setCityTax(String cityTax) { this.cityTax = cityTax; }

    public ArrayList<FuelTank> getFuelTypesArrayList() { return fuelTypesArrayList; }
    public void setFuelTypesArrayList(ArrayList<FuelTank> fuelTypesArrayList) { this.fuelTypesArrayList = fuelTypesArrayList; }

    public ArrayList<TankCylinder> getTankCylinderArrayList() { return tankCylinderArrayList; }
    public void setTankCylinderArrayList(ArrayList<TankCylinder> tankCylinderArrayList) { this.tankCylinderArrayList = tankCylinderArrayList; }

    /**
     * Null until set.
     */
    private String subAccountNo;
    /** Set when the address's tanks come from an order being edited. */
    private boolean isPrevious;
    /**
     * Zero until set.
     */
    private float total;
    /**
     * Kept as a string, as on Customer and OrderDelivery; callers parse it.
     */
    private String priceDifferential;

    public String getSubAccountNo() { return subAccountNo; }
    public void setSubAccountNo(String subAccountNo) { this.subAccountNo = subAccountNo; }

    /**
     * The boolean accessor is named getIsPrevious, not isPrevious or isIsPrevious.
     */
    public boolean getIsPrevious() { return isPrevious; }
    public void setIsPrevious(boolean isPrevious) { this.isPrevious = isPrevious; }

    public float getTotal() { return total; }
    public void setTotal(float total) { this.total = total; }

    public String getPriceDifferential() { return priceDifferential; }
    public void setPriceDifferential(String priceDifferential) { this.priceDifferential = priceDifferential; }
}
