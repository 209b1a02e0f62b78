/*
 * The backend stand-in: a small server on loopback that does the work of the server that
 * ApiInterface talks to (/api/getResponse/...), on an in-memory database (Db) built from
 * data/schema.sql and data/seed.sql. The tests start it in-process; run alone, it listens on the
 * port given as the first argument (8080 if none).
 */
package com.app.revision.backend;

import com.google.gson.Gson;

import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.UploadedFile;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {
    static final String API = "/api/getResponse/";
    private static final Gson GSON = new Gson();
    private final Javalin app;
    final Db db;

    private BackendServer(int port) throws Exception {
        db = new Db();
        app = Javalin.create();
        routes();
        app.start("127.0.0.1", port);
    }

    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + server.url() + API);
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + app.port();
    }

    public void reset() throws Exception {
        db.reset();
    }

    public void stop() {
        app.stop();
    }

    private void routes() {
        app.post(API + "login", this::login);
        app.get(API + "getSponserName", this::sponsorName);
        app.post(API + "update_kyc", this::updateKyc);
        app.post(API + "product_list", this::productList);
        app.get("/ifsc/{ifsc}", this::ifsc);
        SupportApi.register(app, this);
        new WalletApi(app, this);
        MemberApi.register(app, this);
        ShopApi.register(app, this);
        TeamApi.register(app, this);
        CheckoutApi.register(app, this);
        DashboardApi.register(app, this);
    }

    /** Status 1 with the company id when the username and password match a stored member. */
    private void login(Context ctx) throws Exception {
        Map<String, Object> member = db.one("SELECT company_id FROM members WHERE username = ? AND password = ?",
                ctx.formParam("username"), ctx.formParam("password"));
        if (member == null) {
            json(ctx, map("status", 0, "message", "Invalid username or password"));
        } else {
            json(ctx, map("status", 1, "message", "Login successfully", "company_id", String.valueOf(member.get("company_id"))));
        }
    }

    /** Status 200 with the username itself when a member has it, 400 when none has. */
    private void sponsorName(Context ctx) throws Exception {
        Map<String, Object> member = db.one("SELECT username FROM members WHERE username = ?", ctx.queryParam("username"));
        if (member == null) {
            json(ctx, map("status", 400, "message", "This Sponsor username not found."));
        } else {
            json(ctx, map("status", 200, "message", "Sponsor verified", "data", member.get("username")));
        }
    }

    /** Stores the uploaded proofs as Base64 text; a proof not sent keeps the stored one. */
    private void updateKyc(Context ctx) throws Exception {
        String companyId = ctx.formParam("client_id");
        if (db.one("SELECT company_id FROM members WHERE company_id = ?", companyId) == null) {
            json(ctx, map("status", 0, "message", "Client not found"));
            return;
        }
        db.update("MERGE INTO kyc (company_id) KEY (company_id) VALUES (?)", companyId);
        String[] parts = {"upload_first_proof", "upload_second_proof", "upload_third_proof"};
        String[] columns = {"first_proof", "second_proof", "third_proof"};
        for (int i = 0; i < parts.length; i++) {
            UploadedFile file = ctx.uploadedFile(parts[i]);
            if (file != null) {
                String image = Base64.getEncoder().encodeToString(file.content().readAllBytes());
                db.update("UPDATE kyc SET " + columns[i] + " = ? WHERE company_id = ?", image, companyId);
            }
        }
        json(ctx, map("status", 1, "message", "KYC updated successfully"));
    }

    /**
     * The activation screens send type and is_joining and get the packages: joining ones for 1,
     * repurchase ones for 0, whatever the type. The shop sends no is_joining and gets its products.
     */
    private void productList(Context ctx) throws Exception {
        if (ctx.formParam("is_joining") == null) {
            ShopApi.products(ctx, this);
            return;
        }
        json(ctx, map("status", 200, "message", "Package list",
                "data", db.query("SELECT CAST(id AS VARCHAR) AS id, name, CAST(price AS VARCHAR) AS price FROM packages WHERE is_joining = ? ORDER BY packages.id",
                        ctx.formParam("is_joining"))));
    }

    /** The IFSC lookup: the branch in upper-case keys, or 404 for a code it doesn't know. */
    private void ifsc(Context ctx) throws Exception {
        Map<String, Object> branch = db.one("SELECT branch, state, city, address, bankcode, bank FROM ifsc_branches WHERE ifsc = ?",
                ctx.pathParam("ifsc").toUpperCase());
        if (branch == null) {
            ctx.status(404).result("Not Found");
            return;
        }
        Map<String, Object> upper = new LinkedHashMap<>();
        branch.forEach((key, value) -> upper.put(key.toUpperCase(), value));
        json(ctx, upper);
    }

    /** A wallet's balance: its credits less its debits. */
    double balance(Object companyId, String wallet) throws Exception {
        Map<String, Object> row = db.one("SELECT COALESCE(SUM(credit - debit), 0) AS balance FROM wallet_ledger WHERE company_id = ? AND wallet = ?",
                companyId, wallet);
        return ((Number) row.get("balance")).doubleValue();
    }

    static void json(Context ctx, Object body) {
        ctx.contentType("application/json").result(GSON.toJson(body));
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
