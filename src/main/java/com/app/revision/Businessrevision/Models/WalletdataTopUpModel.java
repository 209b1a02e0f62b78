/*
 * Holds the top-up wallet's ledger as a status, a message and rows of credit, debit, balance and
 * date.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET getResponse/wallet_topup/{company_id} (relative to the base URL path).
 */
public class WalletdataTopUpModel {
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

    /**
     * This type has the same four fields as WalletDataShoppingModel.DataBean, but it is a
     * different class. A list of one kind cannot be passed where the other kind is expected.
     */
    public static class DataBean {
        private String credit;
        private String debit;
        private String balance;
        private String date;

        public String getCredit() {
            return credit;
        }

        public String getDebit() {
            return debit;
        }

        public String getBalance() {
            return balance;
        }

        public String getDate() {
            return date;
        }
    }
}
