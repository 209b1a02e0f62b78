/*
 * Holds an activation result as a status code and a msg text, not message.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/activate_client_sale.
 */
public class ActiveClientModelClass {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
