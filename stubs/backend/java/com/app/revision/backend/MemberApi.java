/*
 * Part of the backend stand-in (see BackendServer): a member's own endpoints. Activating a client
 * or a repurchase paid from the wallet, the profile and its update, the KYC images, the bank
 * details, the order history and the sign-up of a new member.
 */
package com.app.revision.backend;

import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.UploadedFile;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static com.app.revision.backend.BackendServer.API;
import static com.app.revision.backend.BackendServer.json;
import static com.app.revision.backend.BackendServer.map;

class MemberApi {
    private final BackendServer server;
    private final Db db;

    private MemberApi(BackendServer server) {
        this.server = server;
        this.db = server.db;
    }

    static void register(Javalin app, BackendServer server) {
        MemberApi api = new MemberApi(server);
        app.post(API + "checkWalletBalance", api::walletBalance);
        app.get(API + "getSponserNameActive", api::memberName);
        app.post(API + "checkActivateSale", api::checkSale);
        app.post(API + "activate_client_sale", api::sale);
        app.get(API + "profile/{company_id}", api::profile);
        app.post(API + "updateProfile", api::updateProfile);
        app.get(API + "kycDetail/{company_id}", api::kyc);
        app.get(API + "bankDetail/{company_id}", api::bank);
        app.post(API + "client_bankDetail", api::saveBank);
        app.get(API + "order_history/{company_id}", api::orders);
        app.post(API + "sign_up", api::signUp);
    }

    /** Status 200 with the package wallet's balance first and the repurchase wallet's second. */
    private void walletBalance(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        json(ctx, map("status", 200, "wallet_type", List.of(
                map("wallet", "package", "amount", amount(server.balance(companyId, "package"))),
                map("wallet", "repurchase", "amount", amount(server.balance(companyId, "repurchase"))))));
    }

    /** Status 200 with the member's full name, or 400 with the texts the activation screens compare. */
    private void memberName(Context ctx) throws Exception {
        String username = ctx.queryParam("username");
        if (username == null || username.trim().isEmpty()) {
            json(ctx, map("status", 400, "message", "Please Fill The User Name"));
            return;
        }
        Map<String, Object> member = db.one("SELECT first_name || ' ' || last_name AS name FROM members WHERE username = ?", username.trim());
        if (member == null) {
            json(ctx, map("status", 400, "message", "This Sponsor username not found."));
        } else {
            json(ctx, map("status", 200, "message", "User found", "data", member.get("name")));
        }
    }

    /** Status 1 with what the sale would be, or 0 with the reason it can't be made. */
    private void checkSale(Context ctx) throws Exception {
        Map<String, Object> client = db.one("SELECT * FROM members WHERE username = ?", String.valueOf(ctx.formParam("username")).trim());
        if (client == null) {
            json(ctx, map("status", 0, "msg", "This UserName not Found"));
            return;
        }
        Map<String, Object> pack = pack(ctx.formParam("package_id"));
        String refused = refusal(ctx.formParam("company_id"), client, pack);
        if (refused != null) {
            json(ctx, map("status", 0, "msg", refused));
            return;
        }
        json(ctx, map("status", 1, "msg", "Client checked",
                "client_id", String.valueOf(client.get("company_id")),
                "name", client.get("first_name") + " " + client.get("last_name"),
                "username", client.get("username"),
                "sponser", username(client.get("parent_id")),
                "direct_sponser", username(client.get("sponser_id")),
                "wallet_type", isJoining(pack) ? "Package Wallet" : "Repurchase Wallet",
                "package_name", pack.get("name"),
                "package_amt", amount(((Number) pack.get("price")).doubleValue())));
    }

    /**
     * The member's wallet pays the package's price: the package wallet for a joining package,
     * which activates the client, the repurchase wallet for a repurchase. Status 200, or 0 with
     * the reason.
     */
    private void sale(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        Map<String, Object> client = db.one("SELECT * FROM members WHERE company_id = ?", ctx.formParam("client_id"));
        Map<String, Object> pack = pack(ctx.formParam("package_id"));
        String refused = client == null ? "Client not found" : refusal(companyId, client, pack);
        if (refused != null) {
            json(ctx, map("status", 0, "msg", refused));
            return;
        }
        boolean joining = isJoining(pack);
        Object price = pack.get("price");
        db.update("INSERT INTO wallet_ledger (company_id, wallet, debit, remark) VALUES (?, ?, ?, ?)", companyId,
                joining ? "package" : "repurchase", price, (joining ? "Activation of " : "Repurchase for ") + client.get("username"));
        long sale = db.insert("INSERT INTO sales (company_id, reference_no, type, package_id, grand_total, bv, paid, payment_method) VALUES (?, '', ?, ?, ?, ?, ?, ?)",
                client.get("company_id"), joining ? "joining" : "repurchase", pack.get("id"), price, pack.get("bv"), price, ctx.formParam("wallet_type"));
        db.update("UPDATE sales SET reference_no = ? WHERE id = ?", String.format("SALE-%04d", sale), sale);
        if (joining) {
            db.update("UPDATE members SET sales_active = 1, sales_active_date = ? WHERE company_id = ?", LocalDate.now().toString(), client.get("company_id"));
        }
        json(ctx, map("status", 200, "msg", joining ? "Client activated successfully" : "Repurchase done successfully"));
    }

    /** Why the member can't buy the package for the client, or null when it can. */
    private String refusal(String companyId, Map<String, Object> client, Map<String, Object> pack) throws Exception {
        if (pack == null) {
            return "Please select a package";
        }
        if (isJoining(pack) && ((Number) client.get("sales_active")).intValue() == 1) {
            return "This client is already active";
        }
        String wallet = isJoining(pack) ? "package" : "repurchase";
        if (server.balance(companyId, wallet) < ((Number) pack.get("price")).doubleValue()) {
            return "Insufficient balance in the " + wallet + " wallet";
        }
        return null;
    }

    private void profile(Context ctx) throws Exception {
        Map<String, Object> member = db.one("SELECT * FROM members WHERE company_id = ?", ctx.pathParam("company_id"));
        if (member == null) {
            json(ctx, map("status", 0, "message", "User not found"));
            return;
        }
        Map<String, Object> detail = map("name", member.get("first_name") + " " + member.get("last_name"),
                "username", member.get("username"), "email", member.get("email"), "phone_number", member.get("phone_number"), "gender", member.get("gender"),
                "father_name", member.get("father_name"), "pan_card", member.get("pan_card"),
                "date_of_birth", member.get("date_of_birth"), "address", member.get("address"),
                "postal_code", member.get("postal_code"), "city", member.get("city"),
                "country_text", member.get("country"), "state", member.get("state"),
                "nominee", member.get("nominee"), "landmark", member.get("landmark"),
                "sponser_username", username(member.get("parent_id")),
                "direct_sponser_username", username(member.get("sponser_id")),
                "created_at", member.get("created_at"), "sales_active_date", member.get("sales_active_date"),
                "sales_active", String.valueOf(member.get("sales_active")));
        json(ctx, map("status", 1, "message", "Profile", "data", map("company_detail", detail),
                "users", map("first_name", member.get("first_name"), "last_name", member.get("last_name"), "avatar", member.get("avatar"))));
    }

    /** Stores the sent fields; country is the text the profile gives as country_text, an empty password keeps the old one. */
    private void updateProfile(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        String[] fields = {"gender", "email", "first_name", "last_name", "date_of_birth", "address", "city", "country",
                "state", "nominee", "landmark", "father_name", "pan_card", "postal_code"};
        StringBuilder sql = new StringBuilder("UPDATE members SET company_id = company_id");
        Object[] values = new Object[fields.length + 1];
        for (int i = 0; i < fields.length; i++) {
            sql.append(", ").append(fields[i]).append(" = ?");
            values[i] = ctx.formParam(fields[i]);
        }
        values[fields.length] = companyId;
        if (db.update(sql.append(" WHERE company_id = ?").toString(), values) == 0) {
            json(ctx, map("status", 0, "message", "User not found"));
            return;
        }
        String password = ctx.formParam("new_password");
        if (password != null && !password.isEmpty()) {
            db.update("UPDATE members SET password = ? WHERE company_id = ?", password, companyId);
        }
        UploadedFile avatar = ctx.uploadedFile("avatar");
        if (avatar != null) {
            db.update("UPDATE members SET avatar = ? WHERE company_id = ?", avatar.filename(), companyId);
        }
        json(ctx, map("status", 1, "message", "Profile updated successfully"));
    }

    /** The three KYC images as Base64 text, "" for one not uploaded. */
    private void kyc(Context ctx) throws Exception {
        Map<String, Object> kyc = db.one("SELECT COALESCE(CAST(first_proof AS VARCHAR), '') AS first_proof, COALESCE(CAST(second_proof AS VARCHAR), '') AS second_proof, "
                + "COALESCE(CAST(third_proof AS VARCHAR), '') AS third_proof FROM kyc WHERE company_id = ?", ctx.pathParam("company_id"));
        json(ctx, map("status", 1, "message", "KYC detail",
                "data", kyc != null ? kyc : map("first_proof", "", "second_proof", "", "third_proof", "")));
    }

    private void bank(Context ctx) throws Exception {
        Map<String, Object> bank = db.one("SELECT * FROM bank_details WHERE company_id = ?", ctx.pathParam("company_id"));
        if (bank == null) {
            json(ctx, map("status", 0, "message", "No bank details"));
        } else {
            json(ctx, map("status", 1, "message", "Bank details", "data", bank));
        }
    }

    private void saveBank(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        if (db.one("SELECT company_id FROM members WHERE company_id = ?", companyId) == null) {
            json(ctx, map("success", 0, "message", "Client not found"));
            return;
        }
        db.update("MERGE INTO bank_details (company_id, account_holder_name, account_number, ifsc_code, bank, branch, branch_code, address, city, state) "
                        + "KEY (company_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", companyId,
                ctx.formParam("account_holder_name"), ctx.formParam("account_number"), ctx.formParam("ifsc_code"),
                ctx.formParam("bank"), ctx.formParam("branch"), ctx.formParam("branch_code"), ctx.formParam("address"),
                ctx.formParam("city"), ctx.formParam("state"));
        json(ctx, map("success", 200, "message", "Bank details updated successfully"));
    }

    /** The member's sales, the newest first. */
    private void orders(Context ctx) throws Exception {
        json(ctx, map("status", 1, "message", "Order history", "data", map("orderhistory", db.query(
                "SELECT reference_no, created_at AS date, CAST(grand_total AS VARCHAR) AS grand_total, CAST(paid AS VARCHAR) AS paid, "
                        + "payment_status, sale_status FROM sales WHERE company_id = ? ORDER BY created_at DESC, id DESC",
                ctx.pathParam("company_id")))));
    }

    /** A new member under an existing sponsor, on the side position names (1 left, 2 right). */
    private void signUp(Context ctx) throws Exception {
        TeamApi.addMember(db, ctx, "position", "Registered successfully");
    }

    private Map<String, Object> pack(String id) throws Exception {
        return db.one("SELECT * FROM packages WHERE CAST(id AS VARCHAR) = ?", id);
    }

    private static boolean isJoining(Map<String, Object> pack) {
        return ((Number) pack.get("is_joining")).intValue() == 1;
    }

    private Object username(Object companyId) throws Exception {
        Map<String, Object> member = companyId == null ? null : db.one("SELECT username FROM members WHERE company_id = ?", companyId);
        return member == null ? "" : member.get("username");
    }

    /** An amount as plain text, without trailing zeros: 8500, 12.5. */
    private static String amount(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
