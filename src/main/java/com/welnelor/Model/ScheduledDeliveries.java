/*
 * Read-only status and gallon figures of a delivery; the snake_case field names mirror the reply's
 * keys, and with no setters only reflection fills them.
 */
package com.welnelor.Model;

public class ScheduledDeliveries {

    private String status;
    private String updated_at;
    private String gallons_delivered;
    private String gallons_requested;

    public String getStatus() { return status; }

    public String getUpdated_at() { return updated_at; }

    public String getGallons_delivered() { return gallons_delivered; }

    public String getGallons_requested() { return gallons_requested; }
}
