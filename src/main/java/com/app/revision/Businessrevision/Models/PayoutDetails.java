/*
 * Holds the decoded payout list as a status code, a message and a list of payout rows. Nothing
 * here sets a field (there are no setters or constructors), so each one keeps its Java default, 0
 * or null, until something fills it.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/payout/{company_id}: the member's payouts, which FragmentPayout
 * lists.
 */
public class PayoutDetails {
    private int status;
    private String message;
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
        private String id;
        /**
         * Amount and date stay text exactly as received. Nothing here parses or checks them, so a
         * caller that sums or sorts the rows must convert them first.
         */
        private String amount;
        private String date;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }
    }
}
