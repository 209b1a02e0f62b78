/*
 * Gson fills both private fields from the reply's JSON, and callers only read them through the
 * getters.
 */
package com.app.revision.Businessrevision.Common;

/**
 * Response of POST /api/getResponse/update_kyc.
 */
public class GenericResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
