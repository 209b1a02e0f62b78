/*
 * Holds the parsed updateProfile reply, which carries only the server's message.
 */
package com.app.revision.Shopping.models;

/**
 * Response of POST /api/getResponse/updateProfile.
 */
public class UpdateUserProfileModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
