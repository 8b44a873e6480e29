package com.welnelor.retrofit.models;

public class GetFuelCylinder {

    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
