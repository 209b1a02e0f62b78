/*
 * Holds a wallet report in two top-level parts. data carries the package, repurchase and IPV
 * wallets, each as a numeric balance with credit and debit totals as text. wallet is a separate
 * list of ledger rows that sits beside data, not inside it.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/walletReport/{company_id}.
 */
public class WalletReportData {
    private int status;
    private String message;
    private DataBean data;
    private List<WalletBean> wallet;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public List<WalletBean> getWallet() {
        return wallet;
    }

    public static class DataBean {
        /**
         * The three balances are doubles and read 0.0 when never filled. Their credit and debit
         * totals are strings and read null in the same case.
         */
        private double package_balance;
        private String package_credit;
        private String package_debit;
        private double repurchase_balance;
        private String repurchase_credit;
        private String repurchase_debit;
        private double IPV_balance;
        private String IPV_credit;
        private String IPV_debit;

        public double getPackage_balance() {
            return package_balance;
        }

        public String getPackage_credit() {
            return package_credit;
        }

        public String getPackage_debit() {
            return package_debit;
        }

        public double getRepurchase_balance() {
            return repurchase_balance;
        }

        public String getRepurchase_credit() {
            return repurchase_credit;
        }

        public String getRepurchase_debit() {
            return repurchase_debit;
        }

        public double getIPV_balance() {
            return IPV_balance;
        }

        public String getIPV_credit() {
            return IPV_credit;
        }

        public String getIPV_debit() {
            return IPV_debit;
        }
    }

    public static class WalletBean {
        private String credit;
        private String debit;
        private String balance;
        /**
         * These rows name their timestamp datetime, where the other wallet rows in this package
         * use date. Shared display code therefore cannot read both kinds through one getter name.
         */
        private String datetime;

        public String getCredit() {
            return credit;
        }

        public String getDebit() {
            return debit;
        }

        public String getBalance() {
            return balance;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
