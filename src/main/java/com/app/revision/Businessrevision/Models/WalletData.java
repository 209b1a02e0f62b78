/*
 * Holds the payout wallet under data, beside status and message. It gives a balance, the credit
 * and debit totals, and a list of ledger rows.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/wallet/{company_id}.
 */
public class WalletData {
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
        /**
         * Only the balance is a double; the credit and debit totals stay strings. A balance that
         * is never filled reads 0.0, which cannot be told apart from a true zero.
         */
        private double payout_balance;
        private String payout_credit;
        private String payout_debit;
        private List<PayoutListBean> payout_list;

        public double getPayout_balance() {
            return payout_balance;
        }

        public String getPayout_credit() {
            return payout_credit;
        }

        public String getPayout_debit() {
            return payout_debit;
        }

        public List<PayoutListBean> getPayout_list() {
            return payout_list;
        }

        /**
         * Each row's credit, debit, balance and date are text. Nothing here ties a row's balance
         * to the totals above.
         */
        public static class PayoutListBean {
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
}
