/*
 * Holds a gift-card top-up result as a status code and a message text.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/add_money_from_gift_card.
 */
public class AddMoney {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
