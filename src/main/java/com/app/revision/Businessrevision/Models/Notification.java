/*
 * Holds a status, a message and a list of notification texts.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/notification.
 */
public class Notification {
    private int status;
    private String message;
    /**
     * Plain strings, one per notification, with no id or date. The list stays null when not
     * filled.
     */
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
