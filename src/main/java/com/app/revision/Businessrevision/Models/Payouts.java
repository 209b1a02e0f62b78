/*
 * Carries one payout's breakdown as a status, a message and a list of entries, each holding a
 * type, an amount and a date as text.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/payoutList/{payout_id}.
 */
public class Payouts {
    private int status;
    private String message;
    /**
     * Nothing here initialises this list, so it reads null rather than empty when it is never
     * filled.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String amount;
        private String date;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }
    }
}
