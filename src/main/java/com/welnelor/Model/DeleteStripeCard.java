package com.welnelor.Model;

public class DeleteStripeCard {
}
