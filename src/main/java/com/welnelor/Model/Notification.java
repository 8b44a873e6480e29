package com.welnelor.Model;

/**
 * A received push message as NotificationDao stores it; type is the message's "type" ("coupon"
 * for a coupon message).
 */
public class Notification {
    private int id;
    private String message;
    private String type;
    private int isRead;
    private String createdAt;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }

    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
}
