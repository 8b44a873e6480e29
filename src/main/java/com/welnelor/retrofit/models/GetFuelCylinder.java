package com.welnelor.retrofit.models;

public class GetFuelCylinder {

    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
