/*
 * Holds the member's bank record: a status, a message and a single data object, not a list. That
 * object has the holder, number, IFSC, bank, branch, branch code, address, city and state, all as
 * text.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/bankDetail/{company_id}.
 */
public class BankDetailData {
    private int status;
    private String message;
    /**
     * A single object that stays null when not filled, so it needs a check before any of its
     * getters is called.
     */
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
        private String account_holder_name;
        /**
         * The account number is kept as text, so leading zeros survive.
         */
        private String account_number;
        private String ifsc_code;
        private String bank;
        private String branch;
        private String branch_code;
        private String address;
        private String city;
        private String state;

        public String getAccount_holder_name() {
            return account_holder_name;
        }

        public String getAccount_number() {
            return account_number;
        }

        public String getIfsc_code() {
            return ifsc_code;
        }

        public String getBank() {
            return bank;
        }

        public String getBranch() {
            return branch;
        }

        public String getBranch_code() {
            return branch_code;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }
    }
}
