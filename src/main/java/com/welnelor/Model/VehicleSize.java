package com.welnelor.Model;

/** A vehicle that can be filled like a tank; its name is offered as a tank size. */
public class VehicleSize {

    private int id;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
