/*
 * Part of the backend stand-in (see BackendServer): support tickets and their replies. Tickets
 * answer with success 200 (AddTicketModel), the lists with status 200.
 */
package com.app.revision.backend;

import static com.app.revision.backend.BackendServer.API;
import static com.app.revision.backend.BackendServer.json;
import static com.app.revision.backend.BackendServer.map;

import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.UploadedFile;

class SupportApi {
    private final Db db;

    private SupportApi(Db db) {
        this.db = db;
    }

    static void register(Javalin app, BackendServer server) {
        SupportApi api = new SupportApi(server.db);
        app.post(API + "addTicket", api::addTicket);
        app.get(API + "ticketDetail/{company_id}", api::ticketDetail);
        app.get(API + "replyDetail/{ticketid}", api::replyDetail);
        app.post(API + "addTicketReply", api::addTicketReply);
    }

    /** Stores the member's ticket (userid is the company id), with the file_name part if sent. */
    private void addTicket(Context ctx) throws Exception {
        String companyId = ctx.formParam("userid");
        if (db.one("SELECT company_id FROM members WHERE company_id = ?", companyId) == null) {
            json(ctx, map("success", 400, "message", "User not found"));
            return;
        }
        UploadedFile file = ctx.uploadedFile("file_name");
        long id = db.insert("INSERT INTO support_tickets (company_id, subject, priority, department_id, status_id, message,"
                        + " attachment, attachment_data, created_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                companyId, ctx.formParam("subject"), ctx.formParam("priority"), ctx.formParam("department"),
                ctx.formParam("status"), ctx.formParam("message"), file == null ? null : file.filename(),
                file == null ? null : file.content().readAllBytes(), ctx.formParam("date"));
        json(ctx, map("success", 200, "message", "Ticket created successfully", "ticketid", String.valueOf(id)));
    }

    /** The member's tickets, newest first: department and status by name, priority as 1, 2 or 3. */
    private void ticketDetail(Context ctx) throws Exception {
        json(ctx, map("status", 200, "message", "Ticket list",
                "data", db.query("SELECT CAST(t.ticketid AS VARCHAR) AS ticketid, t.subject, d.name AS department,"
                                + " CAST(t.priority AS VARCHAR) AS priority, s.name AS status FROM support_tickets t"
                                + " JOIN ticket_departments d ON d.id = t.department_id JOIN ticket_statuses s ON s.id = t.status_id"
                                + " WHERE t.company_id = ? ORDER BY t.ticketid DESC",
                        ctx.pathParam("company_id"))));
    }

    /** The ticket's own message, then its replies in the order they came; staff replies as Support. */
    private void replyDetail(Context ctx) throws Exception {
        String ticketId = ctx.pathParam("ticketid");
        if (db.one("SELECT ticketid FROM support_tickets WHERE ticketid = ?", ticketId) == null) {
            json(ctx, map("status", 400, "message", "Ticket not found"));
            return;
        }
        json(ctx, map("status", 200, "message", "Ticket replies",
                "data", db.query("SELECT name, message, attachment, created_date FROM ("
                                + " SELECT 0 AS seq, m.username AS name, t.message, t.attachment, t.created_date"
                                + " FROM support_tickets t JOIN members m ON m.company_id = t.company_id WHERE t.ticketid = ?"
                                + " UNION ALL SELECT r.id, COALESCE(m.username, 'Support'), r.message, r.attachment, r.created_at"
                                + " FROM ticket_replies r LEFT JOIN members m ON m.company_id = r.contactid WHERE r.ticketid = ?"
                                + ") ORDER BY seq",
                        ticketId, ticketId)));
    }

    /** Stores a reply from the member (contactid) to the ticket, with the image part if sent. */
    private void addTicketReply(Context ctx) throws Exception {
        String ticketId = ctx.formParam("ticketid");
        if (db.one("SELECT ticketid FROM support_tickets WHERE ticketid = ?", ticketId) == null) {
            json(ctx, map("success", 400, "message", "Ticket not found"));
            return;
        }
        UploadedFile file = ctx.uploadedFile("image");
        db.insert("INSERT INTO ticket_replies (ticketid, contactid, message, attachment, attachment_data) VALUES (?, ?, ?, ?, ?)",
                ticketId, ctx.formParam("contactid"), ctx.formParam("message"),
                file == null ? null : file.filename(), file == null ? null : file.content().readAllBytes());
        json(ctx, map("success", 200, "message", "Reply added successfully"));
    }
}
