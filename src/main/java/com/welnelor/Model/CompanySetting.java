/*
 * Pairs a setting name with its value. The value field is named getDropDownValue, so its accessors
 * are getGetDropDownValue and setGetDropDownValue.
 */
package com.welnelor.Model;

public class CompanySetting {

    private String name;
    private String getDropDownValue;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getGetDropDownValue() { return getDropDownValue; }
    public void setGetDropDownValue(String getDropDownValue) { this.getDropDownValue = getDropDownValue; }
}
