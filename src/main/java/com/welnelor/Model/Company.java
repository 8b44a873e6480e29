/*
 * Holds company details: id, name, a visit-us link, the latest Android version as text and a phone
 * number, each behind a plain getter and setter.
 */
package com.welnelor.Model;

public class Company {

    private int id;
    private String name;
    private String visitUsLink;
    private String androidLatestVersion;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getVisitUsLink() { return visitUsLink; }
    public void setVisitUsLink(String visitUsLink) { this.visitUsLink = visitUsLink; }

    /**
     * Kept as a string, so any comparison with the installed version is left to the caller.
     */
    public String getAndroidLatestVersion() { return androidLatestVersion; }
    public void setAndroidLatestVersion(String androidLatestVersion) { this.androidLatestVersion = androidLatestVersion; }

    private String phoneNumber;

    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
}
