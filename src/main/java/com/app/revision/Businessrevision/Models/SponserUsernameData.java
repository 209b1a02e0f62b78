/*
 * Sponsor lookup result in which data is a single String rather than an object, kept beside the
 * status code and message.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/getSponserName.
 */
public class SponserUsernameData {
    private int status;
    private String data;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
