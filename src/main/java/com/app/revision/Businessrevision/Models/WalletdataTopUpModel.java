package com.app.revision.Businessrevision.Models;

/**
 * Response of GET getResponse/wallet_topup/{company_id} (relative to the base URL path).
 */
public class WalletdataTopUpModel {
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
