/*
 * Part of the backend stand-in (see BackendServer): the wallets (balances and ledgers from
 * wallet_ledger), withdrawals to the bank and transfers between members, gift cards, payouts and
 * the TDS and admin charges kept back from withdrawals.
 */
package com.app.revision.backend;

import io.javalin.Javalin;
import io.javalin.http.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.app.revision.backend.BackendServer.API;
import static com.app.revision.backend.BackendServer.json;
import static com.app.revision.backend.BackendServer.map;

class WalletApi {
    /** walletReport's type_id 1, 2, 3, and the key prefixes of its totals. */
    private static final String[] REPORT_WALLETS = {"package", "repurchase", "ipv"};
    private static final String[] REPORT_KEYS = {"package_", "repurchase_", "IPV_"};
    private final BackendServer server;
    private final Db db;

    WalletApi(Javalin app, BackendServer server) {
        this.server = server;
        this.db = server.db;
        app.get(API + "wallet/{company_id}", this::payoutWallet);
        app.get(API + "walletReport/{company_id}", this::walletReport);
        app.get(API + "wallet_topup/{company_id}", ctx -> ledgerOnly(ctx, "topup"));
        app.get(API + "wallet_shopping/{company_id}", ctx -> ledgerOnly(ctx, "shopping"));
        app.post(API + "withdraw_to_payout_wallet", this::withdraw);
        app.post(API + "transfer_to_payout_wallet", this::transfer);
        app.get(API + "withdraw_request/{company_id}", this::withdrawRequests);
        app.get(API + "adminTdsCharge/{company_id}", this::charges);
        app.post(API + "checkWalletGiftCard", this::checkGiftCard);
        app.post(API + "add_money_from_gift_card", this::addMoney);
        app.get(API + "payout/{company_id}", this::payouts);
        app.get(API + "payoutList/{payout_id}", this::payoutRows);
    }

    /** Status 1: the payout wallet's balance, total credit and debit, and its ledger. */
    private void payoutWallet(Context ctx) throws Exception {
        String companyId = ctx.pathParam("company_id");
        Map<String, Object> data = map("payout_balance", server.balance(companyId, "payout"));
        totals(data, "payout_", companyId, "payout");
        data.put("payout_list", ledger(companyId, "payout", "date"));
        json(ctx, map("status", 1, "message", "Payout wallet", "data", data));
    }

    /** Status 1: the totals of the package, repurchase and IPV wallets, and the ledger of type_id's. */
    private void walletReport(Context ctx) throws Exception {
        String companyId = ctx.pathParam("company_id");
        int type = "1".equals(ctx.queryParam("type_id")) ? 0 : "2".equals(ctx.queryParam("type_id")) ? 1
                : "3".equals(ctx.queryParam("type_id")) ? 2 : -1;
        if (type < 0) {
            json(ctx, map("status", 0, "message", "Unknown wallet type"));
            return;
        }
        Map<String, Object> data = map();
        for (int i = 0; i < REPORT_WALLETS.length; i++) {
            data.put(REPORT_KEYS[i] + "balance", server.balance(companyId, REPORT_WALLETS[i]));
            totals(data, REPORT_KEYS[i], companyId, REPORT_WALLETS[i]);
        }
        json(ctx, map("status", 1, "message", "Wallet report", "data", data,
                "wallet", ledger(companyId, REPORT_WALLETS[type], "datetime")));
    }

    /** Status 1 with the wallet's ledger as data (the top-up and shopping wallets). */
    private void ledgerOnly(Context ctx, String wallet) throws Exception {
        json(ctx, map("status", 1, "message", "Wallet", "data", ledger(ctx.pathParam("company_id"), wallet, "date")));
    }

    /**
     * Status 1 when at least 100 of the payout wallet's balance goes to the member's bank account:
     * the wallet is debited and a pending request records the TDS and admin charges kept back and
     * the net payable. Status 0 with the reason otherwise.
     */
    private void withdraw(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        double amount = amount(ctx.formParam("withdraw_amount"));
        String refusal = amount < 100 ? "Minimum Amount should be 100"
                : db.one("SELECT company_id FROM bank_details WHERE company_id = ?", companyId) == null ? "Add your bank details first"
                : amount > server.balance(companyId, "payout") ? "Insufficient balance in payout wallet" : null;
        if (refusal != null) {
            json(ctx, map("status", 0, "message", refusal));
            return;
        }
        double tds = charge(amount, "tds");
        double admin = charge(amount, "admin");
        long id = db.insert("INSERT INTO withdraw_requests (company_id, withdraw_to, amount, tds_charge, admin_charge, net_payable) VALUES (?, ?, ?, ?, ?, ?)",
                companyId, ctx.formParam("withdraw_to"), amount, tds, admin, amount - tds - admin);
        move(companyId, 0, amount, "Withdraw request " + id);
        json(ctx, map("status", 1, "message", "Withdraw request sent successfully"));
    }

    /** Status 1 when at least 100 moves from the sender's payout wallet to the named member's. */
    private void transfer(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        double amount = amount(ctx.formParam("amount"));
        Map<String, Object> receiver = db.one("SELECT company_id, username FROM members WHERE username = ?", ctx.formParam("username"));
        String refusal = amount < 100 ? "Minimum Amount should be 100"
                : receiver == null ? "This username not found."
                : amount > server.balance(companyId, "payout") ? "Insufficient balance in payout wallet" : null;
        if (refusal != null) {
            json(ctx, map("status", 0, "message", refusal));
            return;
        }
        Map<String, Object> sender = db.one("SELECT username FROM members WHERE company_id = ?", companyId);
        move(companyId, 0, amount, "Transfer to " + receiver.get("username"));
        move(receiver.get("company_id"), amount, 0, "Transfer from " + sender.get("username"));
        json(ctx, map("status", 1, "message", "Amount transferred to " + receiver.get("username")));
    }

    /** Status 200 with the member's withdraw requests, newest first. */
    private void withdrawRequests(Context ctx) throws Exception {
        json(ctx, map("status", 200, "message", "Withdraw requests", "data", db.query(
                "SELECT m.username, CONCAT(m.first_name, ' ', m.last_name) AS name, b.account_number AS account_no, b.ifsc_code, b.bank,"
                        + " CAST(w.net_payable AS VARCHAR) AS net_payable, w.status FROM withdraw_requests w"
                        + " JOIN members m ON m.company_id = w.company_id LEFT JOIN bank_details b ON b.company_id = w.company_id"
                        + " WHERE w.company_id = ? ORDER BY w.id DESC", ctx.pathParam("company_id"))));
    }

    /** Status 1 with the TDS kept back from each of the member's withdrawals, or the admin charge for type=admin. */
    private void charges(Context ctx) throws Exception {
        String column = "admin".equals(ctx.queryParam("type")) ? "w.admin_charge" : "w.tds_charge";
        json(ctx, map("status", 1, "message", "Charges", "data", db.query(
                "SELECT m.username, CONCAT(m.first_name, ' ', m.last_name) AS name, b.account_number AS account_no, b.ifsc_code, b.bank,"
                        + " CAST(" + column + " AS VARCHAR) AS amount, w.created_at AS date FROM withdraw_requests w"
                        + " JOIN members m ON m.company_id = w.company_id LEFT JOIN bank_details b ON b.company_id = w.company_id"
                        + " WHERE w.company_id = ? ORDER BY w.id DESC", ctx.pathParam("company_id"))));
    }

    /** Status 200 with the card's type and value while it is unspent, 400 otherwise. */
    private void checkGiftCard(Context ctx) throws Exception {
        Map<String, Object> card = giftCard(ctx.formParam("gift_card_no"));
        if (giftCardRefusal(card) != null) {
            json(ctx, map("status", 400, "message", giftCardRefusal(card)));
        } else {
            json(ctx, map("status", 200, "message", "Gift card verified",
                    "data", map("card_type", card.get("card_type"), "card_value", card.get("card_value"))));
        }
    }

    /**
     * Status 200 when an unspent card is spent on the named member: the card's stored value (not
     * the one sent) is credited to the member's payout wallet. 400 with the reason otherwise.
     */
    private void addMoney(Context ctx) throws Exception {
        Map<String, Object> card = giftCard(ctx.formParam("gift_card_no"));
        Map<String, Object> member = db.one("SELECT company_id FROM members WHERE username = ?", ctx.formParam("username"));
        String refusal = giftCardRefusal(card) != null ? giftCardRefusal(card) : member == null ? "This username not found." : null;
        if (refusal != null) {
            json(ctx, map("status", 400, "message", refusal));
            return;
        }
        db.update("UPDATE gift_cards SET used_by = ?, used_at = FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss') WHERE card_no = ?",
                member.get("company_id"), ctx.formParam("gift_card_no"));
        move(member.get("company_id"), Double.parseDouble((String) card.get("card_value")), 0, "Gift card " + ctx.formParam("gift_card_no"));
        json(ctx, map("status", 200, "message", "Money added successfully"));
    }

    /** Status 1 with the member's payouts, newest first: id, total amount and closing date. */
    private void payouts(Context ctx) throws Exception {
        json(ctx, map("status", 1, "message", "Payouts", "data", db.query(
                "SELECT CAST(p.id AS VARCHAR) AS id, CAST(SUM(i.amount) AS VARCHAR) AS amount, p.closing_date AS date"
                        + " FROM payouts p JOIN payout_items i ON i.payout_id = p.id WHERE p.company_id = ?"
                        + " GROUP BY p.id, p.closing_date ORDER BY p.id DESC", ctx.pathParam("company_id"))));
    }

    /** Status 1 with one payout's rows: type, amount and the closing date. */
    private void payoutRows(Context ctx) throws Exception {
        json(ctx, map("status", 1, "message", "Payout", "data", db.query(
                "SELECT i.type, CAST(i.amount AS VARCHAR) AS amount, p.closing_date AS date FROM payout_items i"
                        + " JOIN payouts p ON p.id = i.payout_id WHERE i.payout_id = ? ORDER BY i.id", ctx.pathParam("payout_id"))));
    }

    /** A wallet's moves, newest first, with the balance after each; amounts as "0.0000" text. */
    private List<Map<String, Object>> ledger(Object companyId, String wallet, String dateKey) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : db.query("SELECT credit, debit, SUM(credit - debit) OVER (ORDER BY id) AS balance, created_at"
                + " FROM wallet_ledger WHERE company_id = ? AND wallet = ? ORDER BY id DESC", companyId, wallet)) {
            rows.add(map("credit", text(row.get("credit")), "debit", text(row.get("debit")),
                    "balance", text(row.get("balance")), dateKey, row.get("created_at")));
        }
        return rows;
    }

    /** Puts the wallet's total credit and debit under prefix + "credit" / "debit". */
    private void totals(Map<String, Object> data, String prefix, Object companyId, String wallet) throws Exception {
        Map<String, Object> sums = db.one("SELECT COALESCE(SUM(credit), 0) AS credit, COALESCE(SUM(debit), 0) AS debit FROM wallet_ledger"
                + " WHERE company_id = ? AND wallet = ?", companyId, wallet);
        data.put(prefix + "credit", String.format("%.2f", ((Number) sums.get("credit")).doubleValue()));
        data.put(prefix + "debit", String.format("%.2f", ((Number) sums.get("debit")).doubleValue()));
    }

    private void move(Object companyId, double credit, double debit, String remark) throws Exception {
        db.update("INSERT INTO wallet_ledger (company_id, wallet, credit, debit, remark) VALUES (?, 'payout', ?, ?, ?)",
                companyId, credit, debit, remark);
    }

    /** The charge's share of the amount, by its stored percent, to the paisa. */
    private double charge(double amount, String charge) throws Exception {
        double percent = ((Number) db.one("SELECT percent FROM charge_rates WHERE charge = ?", charge).get("percent")).doubleValue();
        return Math.round(amount * percent) / 100.0;
    }

    private Map<String, Object> giftCard(String cardNo) throws Exception {
        return db.one("SELECT card_type, CAST(card_value AS VARCHAR) AS card_value, used_by FROM gift_cards WHERE card_no = ?", cardNo);
    }

    private static String giftCardRefusal(Map<String, Object> card) {
        return card == null ? "Invalid gift card number" : card.get("used_by") != null ? "This gift card is already used" : null;
    }

    /** The amount sent, or 0 when it is not a number. */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(Object number) {
        return String.format("%.4f", ((Number) number).doubleValue());
    }
}
