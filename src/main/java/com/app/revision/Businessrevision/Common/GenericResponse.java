package com.app.revision.Businessrevision.Common;

/**
 * Response of POST /api/getResponse/update_kyc.
 */
public class GenericResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
