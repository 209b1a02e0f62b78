/*
 * Holds an address save result. Like the ticket model, it reports success, not status.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/client_address.
 */
public class ClientAddressModel {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
