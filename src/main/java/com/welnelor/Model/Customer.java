/*
 * Holds a customer's id, contact details, division, user type, discount, account number and price
 * differential. Every field except id is a string, so callers parse divisionId, discount and the
 * differential before using them as numbers.
 */
package com.welnelor.Model;

public class Customer {

    private int id;
    private String name;
    private String email;
    private String phone;
    /**
     * A string here, unlike the int divisionId of Address and DivisionSetting.
     */
    private String divisionId;
    private String userType;
    /**
     * Null until set.
     */
    private String discount;
    private String accountNumber;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getDivisionId() { return divisionId; }
    public void setDivisionId(String divisionId) { this.divisionId = divisionId; }

    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }

    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }

    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }

    // the customer's own price differential (added to every fuel price); null counts as 0
    private String priceDifferential;

    /**
     * Returns the raw string, null included; turning null into 0 is left to the caller.
     */
    public String getPriceDifferential() { return priceDifferential; }
    public void setPriceDifferential(String priceDifferential) { this.priceDifferential = priceDifferential; }
}
