/*
 * Holds a wallet balance check: a status and a list of wallet entries, each carrying only an
 * amount.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of POST /api/getResponse/checkWalletBalance.
 */
public class ActiveWalletBalance {
    private int status;
    private List<WalletTypeBean> wallet_type;

    public int getStatus() {
        return status;
    }

    public List<WalletTypeBean> getWallet_type() {
        return wallet_type;
    }

    public static class WalletTypeBean {
        /**
         * The amount is text, so it must be parsed before comparing or adding.
         */
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
