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
