/*
 * Gson fills the deleted flag and the message from the answer; only the message has a getter.
 */
package com.welnelor.Model;

import com.google.gson.annotations.SerializedName;

/** Answer of deleteCardDetails. */
public class DeleteStripeCard {

    @SerializedName("deleted")
    private boolean deleted;
    @SerializedName("message")
    private String message;

    public String getMessage() { return message; }
}
