/*
 * Part of the backend stand-in (see BackendServer): the genealogy tree, the team lists and the
 * add-client wizard's steps, all on the members table. The tree is binary: a member's Left and
 * Right children are the members whose parent_id is theirs, with that position; a leg is
 * everyone below one of those children; the direct team is everyone whose sponser_id is theirs.
 */
package com.app.revision.backend;

import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.UploadedFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.app.revision.backend.BackendServer.API;
import static com.app.revision.backend.BackendServer.json;
import static com.app.revision.backend.BackendServer.map;

class TeamApi {
    /** A list entry's columns: what the team rows and the tree slots read. */
    private static final String ENTRY = "SELECT CAST(company_id AS VARCHAR) AS id, CONCAT(first_name, ' ', last_name) AS name, username, "
            + "created_at, CAST(sales_active AS VARCHAR) AS sales_active, avatar FROM members ";
    /** Everyone below the member (first parameter) on the positions LIKE the second, through parent_id. */
    static final String BELOW = "WITH RECURSIVE below(company_id) AS (SELECT company_id FROM members WHERE parent_id = ? AND position LIKE ? "
            + "UNION ALL SELECT m.company_id FROM members m JOIN below b ON m.parent_id = b.company_id) ";
    /** A tree slot nobody stands in: the app takes its empty id for "add a member here". */
    private static final Map<String, Object> EMPTY = map("id", "", "name", "", "username", "", "created_at", "", "sales_active", "0");

    private final Db db;

    private TeamApi(Db db) {
        this.db = db;
    }

    static void register(Javalin app, BackendServer server) {
        TeamApi api = new TeamApi(server.db);
        app.get(API + "treeView/{company_id}", api::treeView);
        app.post(API + "leftTeam", ctx -> api.team(ctx, "leftTeam", "Left"));
        app.post(API + "rightTeam", ctx -> api.team(ctx, "rightTeam", "Right"));
        app.post(API + "team", ctx -> api.team(ctx, "teamMember", "%"));
        app.post(API + "directTeam", ctx -> api.team(ctx, "directTeam", null));
        app.post(API + "add_client", api::addClient);
        app.post(API + "client_address", api::clientAddress);
        app.post(API + "updateBank", api::updateBank);
    }

    /**
     * Status 1 with the member, the member and active counts of each leg, and the tree two levels
     * down: level1 holds the children in the left and right slots, level2 their children.
     */
    private void treeView(Context ctx) throws Exception {
        Map<String, Object> client = db.one("SELECT CAST(m.company_id AS VARCHAR) AS id, CONCAT(m.first_name, ' ', m.last_name) AS name, m.username, "
                        + "s.username AS sponser_name, s.username AS direct_sponser_name, CAST(m.sales_active AS VARCHAR) AS sales_active "
                        + "FROM members m LEFT JOIN members s ON s.company_id = m.sponser_id WHERE CAST(m.company_id AS VARCHAR) = ?",
                ctx.pathParam("company_id"));
        if (client == null) {
            json(ctx, map("status", 0, "message", "Client not found"));
            return;
        }
        Object id = client.get("id");
        List<Map<String, Object>> left = below(id, "Left"), right = below(id, "Right");
        List<Map<String, Object>> level1 = slots(id);
        json(ctx, map("status", 1, "message", "Tree view", "data", map(
                "client", client,
                "member_sale", map(
                        "member", map("left", left.size(), "center", 0, "right", right.size()),
                        "active_member", map("left", active(left), "center", 0, "right", active(right))),
                "client_tree", map(
                        "level1", level1,
                        "level2", map("left", level1.isEmpty() ? List.of() : slots(level1.get(0).get("id")),
                                "center", List.of(),
                                "right", level1.size() < 3 ? List.of() : slots(level1.get(2).get("id")))))));
    }

    /**
     * The app fills the left, centre and right slots from a list's first three entries, so a
     * member's children come as [Left] alone, or as [Left or empty, empty, Right]; none as [].
     */
    private List<Map<String, Object>> slots(Object parentId) throws Exception {
        Map<String, Object> left = child(parentId, "Left"), right = child(parentId, "Right");
        if (right == null) {
            return left == null ? List.of() : List.of(left);
        }
        return Arrays.asList(left == null ? EMPTY : left, EMPTY, right);
    }

    private Map<String, Object> child(Object parentId, String position) throws Exception {
        return "".equals(parentId) ? null : db.one(ENTRY + "WHERE CAST(parent_id AS VARCHAR) = ? AND position = ?", parentId, position);
    }

    private List<Map<String, Object>> below(Object companyId, String position) throws Exception {
        return db.query(BELOW + ENTRY + "WHERE company_id IN (SELECT company_id FROM below) ORDER BY company_id", companyId, position);
    }

    private static long active(List<Map<String, Object>> members) {
        return members.stream().filter(m -> "1".equals(m.get("sales_active"))).count();
    }

    /**
     * Status 1 with the member's header and, under the given key, the members of the leg on the
     * position pattern ("%" for both legs), or those they sponsored directly when it is null.
     * Page 1 holds them all.
     */
    private void team(Context ctx, String key, String position) throws Exception {
        String companyId = ctx.formParam("company_id");
        Map<String, Object> client = db.one("SELECT CONCAT(first_name, ' ', last_name) AS name, username, email, city, "
                + "CAST(sales_active AS VARCHAR) AS sales_active, avatar FROM members WHERE CAST(company_id AS VARCHAR) = ?", companyId);
        if (client == null) {
            json(ctx, map("status", 0, "message", "Client not found"));
            return;
        }
        List<Map<String, Object>> members = position == null
                ? db.query(ENTRY + "WHERE CAST(sponser_id AS VARCHAR) = ? ORDER BY company_id", companyId)
                : below(companyId, position);
        json(ctx, map("status", 1, "message", "Team list", "data", map("client", client, key, members)));
    }

    private void addClient(Context ctx) throws Exception {
        addMember(db, ctx, "step", "Client added successfully");
    }

    /**
     * Success 200 with the new member's id as group_id (add_client and sign_up). The member goes on
     * the sponsor's side that the given field names (1 Left, else Right): in that slot, or if it is
     * taken, at the bottom of that leg. 400 for an unknown sponsor or a username already in use.
     */
    static void addMember(Db db, Context ctx, String sideField, String message) throws Exception {
        Map<String, Object> sponsor = db.one("SELECT company_id FROM members WHERE username = ?", ctx.formParam("sponser_username"));
        if (sponsor == null) {
            json(ctx, map("success", 400, "message", "This Sponsor username not found."));
            return;
        }
        if (db.one("SELECT company_id FROM members WHERE username = ?", ctx.formParam("username")) != null) {
            json(ctx, map("success", 400, "message", "This username is already taken."));
            return;
        }
        String position = "1".equals(ctx.formParam(sideField)) ? "Left" : "Right";
        Object parent = sponsor.get("company_id");
        for (Map<String, Object> child; (child = db.one("SELECT company_id FROM members WHERE parent_id = ? AND position = ?", parent, position)) != null; ) {
            parent = child.get("company_id");
        }
        UploadedFile avatar = ctx.uploadedFile("avatar");
        long id = db.insert("INSERT INTO members (username, password, first_name, last_name, gender, father_name, phone_number, email, "
                        + "date_of_birth, pan_card, adhar_card, nominee, avatar, sponser_id, parent_id, position) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                ctx.formParam("username"), ctx.formParam("password"), ctx.formParam("first_name"), ctx.formParam("last_name"),
                ctx.formParam("gender"), ctx.formParam("father_name"), ctx.formParam("phone_number"), ctx.formParam("email"),
                ctx.formParam("date_of_birth"), ctx.formParam("pan_card"), ctx.formParam("adhar_card"), ctx.formParam("nominee"),
                avatar == null ? "" : avatar.filename(), sponsor.get("company_id"), parent, position);
        json(ctx, map("success", 200, "message", message, "company_detail", List.of(map("group_id", String.valueOf(id)))));
    }

    /** Success 200 once the member's address is stored. */
    private void clientAddress(Context ctx) throws Exception {
        int updated = db.update("UPDATE members SET address = ?, landmark = ?, country = ?, state = ?, city = ?, postal_code = ? "
                        + "WHERE CAST(company_id AS VARCHAR) = ?",
                ctx.formParam("address"), ctx.formParam("landmark"), ctx.formParam("country"), ctx.formParam("state"),
                ctx.formParam("city"), ctx.formParam("postal_code"), ctx.formParam("company_id"));
        json(ctx, updated == 0 ? map("success", 400, "message", "Client not found")
                : map("success", 200, "message", "Address added successfully"));
    }

    /** Success 200 once the account is stored with its branch, which the IFSC code must name. */
    private void updateBank(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        String ifsc = String.valueOf(ctx.formParam("ifsc_code")).toUpperCase();
        Map<String, Object> branch = db.one("SELECT bank, branch, address, city, state FROM ifsc_branches WHERE ifsc = ?", ifsc);
        if (db.one("SELECT company_id FROM members WHERE CAST(company_id AS VARCHAR) = ?", companyId) == null) {
            json(ctx, map("success", 400, "message", "Client not found"));
        } else if (branch == null) {
            json(ctx, map("success", 400, "message", "IFSC code not found"));
        } else {
            List<Object> values = new ArrayList<>(Arrays.asList(Integer.valueOf(companyId), ctx.formParam("account_holder_name"),
                    ctx.formParam("account_number"), ifsc));
            values.addAll(branch.values());
            db.update("MERGE INTO bank_details (company_id, account_holder_name, account_number, ifsc_code, bank, branch, address, city, state) "
                    + "KEY (company_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", values.toArray());
            json(ctx, map("success", 200, "message", "Bank details updated successfully"));
        }
    }
}
