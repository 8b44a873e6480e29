package com.welnelor.Model.CardConnect;

import com.google.gson.annotations.SerializedName;

/**
 * Body of createProfile (payment_card_type "card_connect"): the card (account number, expiry as
 * MMYY, cvv2) and the customer it is saved for, since that call sends no session header.
 */
public class CardCreateProfile {

    @SerializedName("account")
    private String account;
    @SerializedName("expiry")
    private String expiry;
    @SerializedName("cvv2")
    private String cvv2;
    @SerializedName("customer_id")
    private int customerId;

    public CardCreateProfile(String account, String expiry, String cvv2, int customerId) {
        this.account = account;
        this.expiry = expiry;
        this.cvv2 = cvv2;
        this.customerId = customerId;
    }
}
