package com.welnelor.retrofit.models;

public class DeleteStripeModel {
}
