/*
 * Like CompanySetting but for one division: a setting name and its value, read through
 * getGetDropDownValue and tied to a division by divisionId.
 */
package com.welnelor.Model;

public class DivisionSetting {

    private int divisionId;
    private String name;
    private String getDropDownValue;

    /**
     * An int, matching Address.divisionId but not the string divisionId of Customer.
     */
    public int getDivisionId() { return divisionId; }
    public void setDivisionId(int divisionId) { this.divisionId = divisionId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getGetDropDownValue() { return getDropDownValue; }
    public void setGetDropDownValue(String getDropDownValue) { this.getDropDownValue = getDropDownValue; }
}
