/*
 * Carries one fuel delivery order. It holds customer and contact fields, delivery and billing
 * addresses, and the payment result with orderId, retRef and status. It also holds amounts,
 * discounts, the coupon, delivery day and date label, tank and fill notes, fees, and each address
 * with its tanks in addressArrayList. Nearly every value is a string as sent or received, so
 * callers parse amounts and flags themselves. The exceptions are the int ids, isSync and couponId,
 * the org.json otherFee object and the two lists. Each field sits behind a plain getter and
 * setter, and the setters keep the objects given to them.
 */
package com.welnelor.Model;

import java.util.ArrayList;
import org.json.JSONObject;

public class OrderDelivery {

    /**
     * id and serverId are separate ints, both 0 until set.
     */
    private int id;
    private int serverId;
    private int customerId;
    /**
     * A string, like Customer.divisionId, while Address keeps an int.
     */
    private String divisionId;
    private String userName;
    private String userEmail;
    private String userCompanyName;
    private String phone;
    private String userAccountNumber;
    private String deliveryStreetAddress;
    private String deliveryCity;
    private String deliveryState;
    private String deliveryZip;
    private String billingStreetAddress;
    private String billingCity;
    private String billingState;
    private String billingZip;
    private String status;
    private String orderNote;
    /**
     * An int flag, 0 until set.
     */
    private int isSync;
    private String paymentType;
    /**
     * A string, apart from the int id and serverId.
     */
    private String orderId;
    private String retRef;
    private String paymentStatus;
    private String message;
    /**
     * Each Address carries its own FuelTank and TankCylinder lists, so an order reaches its tanks
     * through two levels; null until set.
     */
    private ArrayList<Address> addressArrayList;
    /**
     * Amount, percentage and discounts are strings; callers parse them before arithmetic.
     */
    private String amount;
    private String percentageValue;
    private String discount;
    private String specialDiscount;
    /**
     * Snake_case unlike the other fields, and its accessors keep the underscore: getInvoice_title
     * and setInvoice_title.
     */
    private String invoice_title;
    private String referenceType;
    /**
     * The code is a string and the id an int, which stays 0 when no coupon is set.
     */
    private String couponCode;
    private int couponId;
    private String deliveryDay;
    private String commercialOrder;
    private String fillTank;
    private String tankPipeInfo;
    private String tankFillLocation;
    private String tankType;
    /**
     * An org.json JSONObject held by reference, so changes to the object returned by getOtherFee
     * show in this order.
     */
    private JSONObject otherFee;
    private String gallonFee;
    /**
     * Also present on Customer and Address, each as a string.
     */
    private String priceDifferential;
    /**
     * Timestamps are kept as the strings given, with no parsing.
     */
    private String createdAt;
    private String updatedAt;
    private String orderInvoice;
    private String deliveryDateLabel;
    private String orderInvoiceEnabled;
    private String tankLocation;
    private String checkNote;
    /**
     * Fee name and value are separate strings; the value is parsed by callers.
     */
    private String businessHoursFeeName;
    private String businessHoursFeeValue;
    private String crossNote;
    private String sideNote;
    private String colorNote;
    private String fillLocationNote;
    /**
     * Strings here, while FuelTank keeps outOfFuel and feeAdditive as booleans.
     */
    private String outOfFuel;
    private String fuelAdditive;
    /**
     * Null until set.
     */
    private ArrayList<ScheduledDeliveries> scheduledDeliveries;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getServerId() { return serverId; }
    public void setServerId(int serverId) { this.serverId = serverId; }

    public int getCustomerId() { return customerId; }
    public void setCustomerId(int customerId) { this.customerId = customerId; }

    public String getDivisionId() { return divisionId; }
    public void setDivisionId(String divisionId) { this.divisionId = divisionId; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }

    public String getUserCompanyName() { return userCompanyName; }
    public void setUserCompanyName(String userCompanyName) { this.userCompanyName = userCompanyName; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getUserAccountNumber() { return userAccountNumber; }
    public void setUserAccountNumber(String userAccountNumber) { this.userAccountNumber = userAccountNumber; }

    public String getDeliveryStreetAddress() { return deliveryStreetAddress; }
    public void setDeliveryStreetAddress(String deliveryStreetAddress) { this.deliveryStreetAddress = deliveryStreetAddress; }

    public String getDeliveryCity() { return deliveryCity; }
    public void setDeliveryCity(String deliveryCity) { this.deliveryCity = deliveryCity; }

    public String getDeliveryState() { return deliveryState; }
    public void setDeliveryState(String deliveryState) { this.deliveryState = deliveryState; }

    public String getDeliveryZip() { return deliveryZip; }
    public void setDeliveryZip(String deliveryZip) { this.deliveryZip = deliveryZip; }

    public String getBillingStreetAddress() { return billingStreetAddress; }
    public void setBillingStreetAddress(String billingStreetAddress) { this.billingStreetAddress = billingStreetAddress; }

    public String getBillingCity() { return billingCity; }
    public void setBillingCity(String billingCity) { this.billingCity = billingCity; }

    public String getBillingState() { return billingState; }
    public void setBillingState(String billingState) { this.billingState = billingState; }

    public String getBillingZip() { return billingZip; }
    public void setBillingZip(String billingZip) { this.billingZip = billingZip; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getOrderNote() { return orderNote; }
    public void setOrderNote(String orderNote) { this.orderNote = orderNote; }

    /**
     * Returns 0 when the flag was never set.
     */
    public int getIsSync() { return isSync; }
    public void setIsSync(int isSync) { this.isSync = isSync; }

    public String getPaymentType() { return paymentType; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getRetRef() { return retRef; }
    public void setRetRef(String retRef) { this.retRef = retRef; }

    public String getPaymentStatus() { return paymentStatus; }
    public void setPaymentStatus(String paymentStatus) { this.paymentStatus = paymentStatus; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public ArrayList<Address> getAddressArrayList() { return addressArrayList; }
    /**
     * Keeps the given list itself, so later changes to it show here.
     */
    public void setAddressArrayList(ArrayList<Address> addressArrayList) { this.addressArrayList = addressArrayList; }

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public String getPercentageValue() { return percentageValue; }
    public void setPercentageValue(String percentageValue) { this.percentageValue = percentageValue; }

    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }

    public String getSpecialDiscount() { return specialDiscount; }
    public void setSpecialDiscount(String specialDiscount) { this.specialDiscount = specialDiscount; }

    public String getInvoice_title() { return invoice_title; }
    public void setInvoice_title(String invoice_title) { this.invoice_title = invoice_title; }

    public String getReferenceType() { return referenceType; }
    public void setReferenceType(String referenceType) { this.referenceType = referenceType; }

    public String getCouponCode() { return couponCode; }
    public void setCouponCode(String couponCode) { this.couponCode = couponCode; }

    public int getCouponId() { return couponId; }
    public void setCouponId(int couponId) { this.couponId = couponId; }

    public String getDeliveryDay() { return deliveryDay; }
    public void setDeliveryDay(String deliveryDay) { this.deliveryDay = deliveryDay; }

    public String getCommercialOrder() { return commercialOrder; }
    public void setCommercialOrder(String commercialOrder) { this.commercialOrder = commercialOrder; }

    public String getFillTank() { return fillTank; }
    public void setFillTank(String fillTank) { this.fillTank = fillTank; }

    public String getTankPipeInfo() { return tankPipeInfo; }
    public void setTankPipeInfo(String tankPipeInfo) { this.tankPipeInfo = tankPipeInfo; }

    public String getTankFillLocation() { return tankFillLocation; }
    public void setTankFillLocation(String tankFillLocation) { this.tankFillLocation = tankFillLocation; }

    public String getTankType() { return tankType; }
    public void setTankType(String tankType) { this.tankType = tankType; }

    public JSONObject getOtherFee() { return otherFee; }
    /**
     * Stores the given object without copying it.
     */
    public void setOtherFee(JSONObject otherFee) { this.otherFee = otherFee; }

    public String getGallonFee() { return gallonFee; }
    public void setGallonFee(String gallonFee) { this.gallonFee = gallonFee; }

    public String getPriceDifferential() { return priceDifferential; }
    public void setPriceDifferential(String priceDifferential) { this.priceDifferential = priceDifferential; }

    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }

    public String getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }

    public String getOrderInvoice() { return orderInvoice; }
    public void setOrderInvoice(String orderInvoice) { this.orderInvoice = orderInvoice; }

    public String getDeliveryDateLabel() { return deliveryDateLabel; }
    public void setDeliveryDateLabel(String deliveryDateLabel) { this.deliveryDateLabel = deliveryDateLabel; }

    public String getOrderInvoiceEnabled() { return orderInvoiceEnabled; }
    public void setOrderInvoiceEnabled(String orderInvoiceEnabled) { this.orderInvoiceEnabled = orderInvoiceEnabled; }

    public String getTankLocation() { return tankLocation; }
    public void setTankLocation(String tankLocation) { this.tankLocation = tankLocation; }

    public String getCheckNote() { return checkNote; }
    public void setCheckNote(String checkNote) { this.checkNote = checkNote; }

    public String getBusinessHoursFeeName() { return businessHoursFeeName; }
    public void setBusinessHoursFeeName(String businessHoursFeeName) { this.businessHoursFeeName = businessHoursFeeName; }

    public String getBusinessHoursFeeValue() { return businessHoursFeeValue; }
    public void setBusinessHoursFeeValue(String businessHoursFeeValue) { this.businessHoursFeeValue = businessHoursFeeValue; }

    public String getCrossNote() { return crossNote; }
    public void setCrossNote(String crossNote) { this.crossNote = crossNote; }

    public String getSideNote() { return sideNote; }
    public void setSideNote(String sideNote) { this.sideNote = sideNote; }

    public String getColorNote() { return colorNote; }
    public void setColorNote(String colorNote) { this.colorNote = colorNote; }

    public String getFillLocationNote() { return fillLocationNote; }
    public void setFillLocationNote(String fillLocationNote) { this.fillLocationNote = fillLocationNote; }

    public String getOutOfFuel() { return outOfFuel; }
    public void setOutOfFuel(String outOfFuel) { this.outOfFuel = outOfFuel; }

    public String getFuelAdditive() { return fuelAdditive; }
    public void setFuelAdditive(String fuelAdditive) { this.fuelAdditive = fuelAdditive; }

    public ArrayList<ScheduledDeliveries> getScheduledDeliveries() { return scheduledDeliveries; }
    /**
     * Keeps the given list itself; null clears it.
     */
    public void setScheduledDeliveries(ArrayList<ScheduledDeliveries> scheduledDeliveries) { this.scheduledDeliveries = scheduledDeliveries; }
}
