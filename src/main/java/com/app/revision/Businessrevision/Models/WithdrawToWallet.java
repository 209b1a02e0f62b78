/*
 * Transfer result holding an int status and a message; a status that is never filled reads 0.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/transfer_to_payout_wallet and /api/getResponse/withdraw_to_payout_wallet.
 */
public class WithdrawToWallet {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
