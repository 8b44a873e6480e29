package com.welnelor.retrofit.models;

import com.google.gson.annotations.SerializedName;

/** One row of the payment history: when, how much, with which card and the processor's answer. */
public class GetPaymentHistory {

    @SerializedName("amount")
    private String amount;
    @SerializedName("card")
    private String card;
    @SerializedName("status")
    private String status;
    @SerializedName("created_at")
    private String createdAt;

    public String getAmount() { return amount; }

    public String getCard() { return card; }

    public String getStatus() { return status; }

    public String getCreatedAt() { return createdAt; }
}
