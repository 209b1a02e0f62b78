package com.app.revision.Shopping.models;

/**
 * Response of POST /api/getResponse/addAddress.
 */
public class AddAddress {
    private String message;

    public String getMessage() {
        return message;
    }
}
