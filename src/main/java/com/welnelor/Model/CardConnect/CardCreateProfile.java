package com.welnelor.Model.CardConnect;

public class CardCreateProfile {
}
