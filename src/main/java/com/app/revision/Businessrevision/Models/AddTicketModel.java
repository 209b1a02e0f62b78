/*
 * Holds a ticket or reply result. Its code field is named success, so there is no getStatus.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/addTicket and /api/getResponse/addTicketReply.
 */
public class AddTicketModel {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
