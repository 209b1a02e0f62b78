/*
 * Holds a status, a message and a list of charge rows. Each row carries a member's username and
 * name, account number, IFSC code, bank, amount and date, all as text.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/adminTdsCharge/{company_id}.
 */
public class AdminTdsCharge {
    private int status;
    private String message;
    /**
     * Stays null when not filled, so it needs a null check before it is iterated; an empty list
     * just means no rows.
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
        private String username;
        private String name;
        private String account_no;
        private String ifsc_code;
        private String bank;
        /**
         * Amount and date are strings, so totalling or sorting needs each one parsed first.
         */
        private String amount;
        private String date;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getAccount_no() {
            return account_no;
        }

        public String getIfsc_code() {
            return ifsc_code;
        }

        public String getBank() {
            return bank;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }
    }
}
