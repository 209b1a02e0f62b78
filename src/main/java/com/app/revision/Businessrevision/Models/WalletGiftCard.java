/*
 * Holds a gift card check result: a status, a message and one data object giving the card's type
 * and value.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/checkWalletGiftCard.
 */
public class WalletGiftCard {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String card_type;
        /**
         * The card's value is text, so it must be parsed before it is added to any balance.
         */
        private String card_value;

        public String getCard_type() {
            return card_type;
        }

        public String getCard_value() {
            return card_value;
        }
    }
}
