/*
 * Result of a bank-detail update, made of an int success flag and a message. The flag reads 0 when
 * it is not filled.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/updateBank and /api/getResponse/client_bankDetail.
 */
public class ResponseData {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
