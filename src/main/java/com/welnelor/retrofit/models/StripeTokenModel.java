package com.welnelor.retrofit.models;

import com.google.gson.annotations.SerializedName;

/** Body of addCardDetails: the card fields the server's card processor turns into a saved card. */
public class StripeTokenModel {

    @SerializedName("number")
    private String number;
    @SerializedName("exp_month")
    private String expMonth;
    @SerializedName("exp_year")
    private String expYear;
    @SerializedName("cvc")
    private String cvc;

    public StripeTokenModel(String number, String expMonth, String expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }
}
