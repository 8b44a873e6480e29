/*
 * Holds a cylinder's id and name, exposed only through getters.
 */
package com.welnelor.retrofit.models;

public class GetFuelCylinder {

    private int id;
    private String name;

    public int getId() { return id; }

    public String getName() { return name; }
}
