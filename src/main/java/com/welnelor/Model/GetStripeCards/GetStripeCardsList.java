package com.welnelor.Model.GetStripeCards;

import java.util.List;

public class GetStripeCardsList {

    private List<Datum> data;

    public List<Datum> getData() { return data; }
    public void setData(List<Datum> data) { this.data = data; }
}
