package com.welnelor.Model.GetStripeCards;

public class Datum {
}
