package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/payoutList/{payout_id}.
 */
public class Payouts {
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
