/*
 * Holds the parsed sale_record reply: a numeric success code and a message.
 */
package com.app.revision.Shopping.models;

/**
 * Response of POST /api/getResponse/sale_record.
 */
public class SaleRecordModel {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
