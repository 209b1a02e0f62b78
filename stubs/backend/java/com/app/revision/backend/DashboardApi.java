/*
 * Part of the backend stand-in (see BackendServer): the dashboard's figures, worked out from the
 * stored members, sales and wallets, and the notification line.
 */
package com.app.revision.backend;

import io.javalin.Javalin;
import io.javalin.http.Context;

import java.util.List;
import java.util.Map;

import static com.app.revision.backend.BackendServer.API;
import static com.app.revision.backend.BackendServer.json;
import static com.app.revision.backend.BackendServer.map;

class DashboardApi {
    /** A member's own status and sponsor, with the totals and BV of their sales. */
    private static final String MEMBER_SALES = "SELECT m.sales_active, m.sponser_id, "
            + "(SELECT COALESCE(SUM(s.grand_total), 0) FROM sales s WHERE s.company_id = m.company_id) AS sale, "
            + "(SELECT COALESCE(SUM(s.bv), 0) FROM sales s WHERE s.company_id = m.company_id) AS bv FROM members m ";

    private final BackendServer server;

    private DashboardApi(BackendServer server) {
        this.server = server;
    }

    static void register(Javalin app, BackendServer server) {
        DashboardApi api = new DashboardApi(server);
        app.get(API + "dashboard/{company_id}", api::dashboard);
        app.get(API + "notification", api::notification);
        app.get(API + "updateClientSaleAndMember", api::updateClientSaleAndMember);
    }

    /**
     * Status 1 with the counts of each leg (everyone below the Left or Right child) and of the
     * member's direct team: all, active, inactive and directly sponsored members, their sales and
     * BV, the member's own BV, and the package, repurchase and IPV balances in that order. The tree
     * is binary, so every center figure is 0.
     */
    private void dashboard(Context ctx) throws Exception {
        String companyId = ctx.pathParam("company_id");
        Map<String, Object> member = server.db.one("SELECT company_id FROM members WHERE CAST(company_id AS VARCHAR) = ?", companyId);
        if (member == null) {
            json(ctx, map("status", 0, "message", "Client not found"));
            return;
        }
        Object id = member.get("company_id");
        Figures left = figures(id, server.db.query(TeamApi.BELOW + MEMBER_SALES + "WHERE m.company_id IN (SELECT company_id FROM below)", id, "Left"));
        Figures right = figures(id, server.db.query(TeamApi.BELOW + MEMBER_SALES + "WHERE m.company_id IN (SELECT company_id FROM below)", id, "Right"));
        Figures direct = figures(id, server.db.query(MEMBER_SALES + "WHERE m.sponser_id = ?", id));
        Figures self = figures(id, server.db.query(MEMBER_SALES + "WHERE m.company_id = ?", id));
        json(ctx, map("status", 1, "message", "Dashboard",
                "data", map("member_sale", map(
                        "member", columns(left.all, right.all, direct.all),
                        "non_active_member", columns(left.all - left.active, right.all - right.active, direct.all - direct.active),
                        "active_member", columns(left.active, right.active, direct.active),
                        "direct_member", columns(left.direct, right.direct, direct.direct),
                        "sale", columns(left.sale, right.sale, direct.sale),
                        "bv", map("left", left.bv, "right", right.bv, "self", self.bv, "center", 0))),
                "wallet_type", List.of(
                        map("amount", server.balance(id, "package")),
                        map("amount", server.balance(id, "repurchase")),
                        map("amount", server.balance(id, "ipv")))));
    }

    private static Map<String, Object> columns(Object left, Object right, Object direct) {
        return map("left", left, "right", right, "direct", direct, "center", 0);
    }

    /** Counts and sums over a set of members; direct counts those the given member sponsored. */
    private static Figures figures(Object sponsorId, List<Map<String, Object>> members) {
        Figures figures = new Figures();
        for (Map<String, Object> m : members) {
            figures.all++;
            figures.active += ((Number) m.get("sales_active")).intValue();
            figures.direct += sponsorId.equals(m.get("sponser_id")) ? 1 : 0;
            figures.sale += ((Number) m.get("sale")).doubleValue();
            figures.bv += ((Number) m.get("bv")).doubleValue();
        }
        return figures;
    }

    private static class Figures {
        int all, active, direct;
        double sale, bv;
    }

    /** Status 1 with the notices, newest first. */
    private void notification(Context ctx) throws Exception {
        List<Map<String, Object>> rows = server.db.query("SELECT message FROM notifications ORDER BY id DESC");
        json(ctx, map("status", 1, "message", "Notifications", "data", rows.stream().map(row -> row.get("message")).toArray()));
    }

    /** The figures are worked out on every dashboard request, so this only confirms the member. */
    private void updateClientSaleAndMember(Context ctx) throws Exception {
        if (server.db.one("SELECT company_id FROM members WHERE CAST(company_id AS VARCHAR) = ?", ctx.queryParam("company_id")) == null) {
            json(ctx, map("status", 0, "message", "Client not found"));
        } else {
            json(ctx, map("status", 1, "message", "Sale and member updated"));
        }
    }
}
