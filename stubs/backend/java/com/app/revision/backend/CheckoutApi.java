/*
 * Part of the backend stand-in (see BackendServer): the shop's checkout. A member's delivery
 * addresses (getClientAddress, addAddress) and the order itself (sale_record), recorded as a 'shop'
 * sale with its lines, so order_history lists it.
 */
package com.app.revision.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.javalin.Javalin;
import io.javalin.http.Context;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static com.app.revision.backend.BackendServer.API;
import static com.app.revision.backend.BackendServer.json;
import static com.app.revision.backend.BackendServer.map;

class CheckoutApi {
    private final Db db;

    private CheckoutApi(Db db) {
        this.db = db;
    }

    static void register(Javalin app, BackendServer server) {
        CheckoutApi api = new CheckoutApi(server.db);
        app.get(API + "getClientAddress/{company_id}", api::addresses);
        app.post(API + "addAddress", api::addAddress);
        app.post(API + "sale_record", api::saleRecord);
    }

    /** Status 200 with the member's addresses, the oldest first. */
    private void addresses(Context ctx) throws Exception {
        json(ctx, map("status", 200, "message", "Address list", "data", db.query(
                "SELECT CAST(id AS VARCHAR) AS id, name, line1, line2, city, state, country, phone FROM addresses"
                        + " WHERE CAST(company_id AS VARCHAR) = ? ORDER BY addresses.id", ctx.pathParam("company_id"))));
    }

    /** Stores the address for the member: status 200, or 400 for a member that doesn't exist. */
    private void addAddress(Context ctx) throws Exception {
        String companyId = ctx.formParam("company_id");
        if (db.one("SELECT company_id FROM members WHERE CAST(company_id AS VARCHAR) = ?", companyId) == null) {
            json(ctx, map("status", 400, "message", "Client not found"));
            return;
        }
        db.update("INSERT INTO addresses (company_id, name, phone, alternate_phone, line1, line2, landmark, city, state, postal_code, country, type)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", companyId, ctx.formParam("name"), ctx.formParam("phone"),
                ctx.formParam("alternate_phone"), ctx.formParam("line1"), ctx.formParam("line2"), ctx.formParam("landmark"),
                ctx.formParam("city"), ctx.formParam("state"), ctx.formParam("postal_code"), ctx.formParam("country"), ctx.formParam("type"));
        json(ctx, map("status", 200, "message", "Address added successfully"));
    }

    /**
     * Records a shop order: the total from the stored price of each sent item times its quantity,
     * paid in full when paid online, due on delivery otherwise. Success 200, or 400 with the reason
     * (the address isn't the member's, no items, an unknown product, a sent grand_total that isn't
     * that total).
     */
    private void saleRecord(Context ctx) throws Exception {
        String companyId = ctx.formParam("customer_id");
        Map<String, Object> address = db.one("SELECT id FROM addresses WHERE CAST(id AS VARCHAR) = ? AND CAST(company_id AS VARCHAR) = ?",
                ctx.formParam("address_id"), companyId);
        if (address == null) {
            json(ctx, map("success", 400, "message", "Please choose a delivery address"));
            return;
        }
        String sent = ctx.formParam("sale_items");
        List<Map<String, Object>> items = sent == null ? List.of()
                : new Gson().fromJson(sent, new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (items.isEmpty()) {
            json(ctx, map("success", 400, "message", "The cart is empty"));
            return;
        }
        BigDecimal total = BigDecimal.ZERO;
        Object[][] lines = new Object[items.size()][];
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> product = db.one("SELECT id, name, price FROM shop_products WHERE CAST(id AS VARCHAR) = ?",
                    String.valueOf(items.get(i).get("product_id")));
            if (product == null) {
                json(ctx, map("success", 400, "message", "Product not found"));
                return;
            }
            int quantity = new BigDecimal(String.valueOf(items.get(i).get("quantity"))).intValue();
            BigDecimal price = new BigDecimal(String.valueOf(product.get("price")));
            total = total.add(price.multiply(BigDecimal.valueOf(quantity)));
            lines[i] = new Object[] {product.get("id"), product.get("name"), quantity, price};
        }
        if (new BigDecimal(String.valueOf(ctx.formParam("grand_total"))).compareTo(total) != 0) {
            json(ctx, map("success", 400, "message", "The total does not match the cart"));
            return;
        }
        boolean online = "online".equals(ctx.formParam("payment_method"));
        long sale = db.insert("INSERT INTO sales (company_id, reference_no, type, address_id, total_items, grand_total, paid, payment_method, payment_status, sale_status)"
                        + " VALUES (?, '', 'shop', ?, ?, ?, ?, ?, ?, 'pending')", companyId, address.get("id"), items.size(), total,
                online ? total : BigDecimal.ZERO, ctx.formParam("payment_method"), online ? "paid" : "due");
        db.update("UPDATE sales SET reference_no = ? WHERE id = ?", String.format("SALE-%04d", sale), sale);
        for (Object[] line : lines) {
            db.update("INSERT INTO sale_items (sale_id, product_id, name, quantity, price) VALUES (?, ?, ?, ?, ?)", sale, line[0], line[1], line[2], line[3]);
        }
        json(ctx, map("success", 200, "message", "Order placed successfully"));
    }
}
