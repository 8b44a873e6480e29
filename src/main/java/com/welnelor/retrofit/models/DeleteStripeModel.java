package com.welnelor.retrofit.models;

import com.google.gson.annotations.SerializedName;

/** Body of deleteCardDetails: the saved card to remove. */
public class DeleteStripeModel {

    @SerializedName("card_id")
    private String cardId;

    public DeleteStripeModel(String cardId) {
        this.cardId = cardId;
    }
}
