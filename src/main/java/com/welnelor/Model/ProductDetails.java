package com.welnelor.Model;

public class ProductDetails {
}
