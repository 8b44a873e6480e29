/*
 * Wraps the saved-card list; getData returns the list as held, or null if it was never set.
 */
package com.welnelor.Model.GetStripeCards;

import java.util.List;

public class GetStripeCardsList {

    private List<Datum> data;

    public List<Datum> getData() { return data; }
}
