package com.welnelor.Model.GetStripeCards;

import com.google.gson.annotations.SerializedName;

/** One saved card as the server keeps it: no full number, no security code. */
public class Datum {

    @SerializedName("id")
    private String id;
    @SerializedName("brand")
    private String brand;
    @SerializedName("last4")
    private String last4;
    @SerializedName("exp_month")
    private String expMonth;
    @SerializedName("exp_year")
    private String expYear;

    public String getId() { return id; }

    /** How the card is named in the card list and spinner, e.g. "Visa ****4242 (12/30)". */
    @Override
    public String toString() {
        return brand + " ****" + last4 + " (" + expMonth + "/" + expYear + ")";
    }
}
