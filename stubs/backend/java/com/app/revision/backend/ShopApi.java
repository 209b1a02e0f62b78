/*
 * Part of the backend stand-in (see BackendServer): the shop's catalogue. Categories, products
 * (paged), a product with its gallery, the store home's banners, and the pictures themselves,
 * served at /shop/images/{file} so the links the app gets load from the stand-in.
 */
package com.app.revision.backend;

import io.javalin.Javalin;
import io.javalin.http.Context;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.app.revision.backend.BackendServer.API;
import static com.app.revision.backend.BackendServer.json;
import static com.app.revision.backend.BackendServer.map;

class ShopApi {
    /** Products on one page of product_list. */
    static final int PAGE_SIZE = 4;

    static void register(Javalin app, BackendServer server) {
        app.get(API + "category_list", ctx -> categories(ctx, server));
        app.get(API + "getImages", ctx -> banners(ctx, server));
        app.get(API + "product_detail/{product_id}", ctx -> productDetail(ctx, server));
        app.get("/shop/images/{file}", ctx -> picture(ctx, server));
    }

    /** Status 200 with every category. */
    static void categories(Context ctx, BackendServer server) throws Exception {
        json(ctx, map("status", 200, "message", "Category list",
                "data", server.db.query("SELECT CAST(id AS VARCHAR) AS id, name, image FROM shop_categories ORDER BY shop_categories.id")));
    }

    /** Status 200 with the links of the banners. */
    static void banners(Context ctx, BackendServer server) throws Exception {
        json(ctx, map("status", 200, "message", "Images",
                "data", server.db.query("SELECT ? || image AS download_link FROM shop_banners ORDER BY id", pictures(server))));
    }

    /**
     * Status 200 with one page of the products of category_id (all products when it is empty)
     * whose name contains search; page is 1 when empty, page_count the number of pages.
     */
    static void products(Context ctx, BackendServer server) throws Exception {
        String category = value(ctx.formParam("category_id"));
        String search = "%" + value(ctx.formParam("search")).toLowerCase() + "%";
        int page = value(ctx.formParam("page")).isEmpty() ? 1 : Integer.parseInt(ctx.formParam("page"));
        String where = " FROM shop_products WHERE (CAST(? AS VARCHAR) = '' OR CAST(category_id AS VARCHAR) = ?) AND LOWER(name) LIKE ?";
        long count = ((Number) server.db.one("SELECT COUNT(*) AS n" + where, category, category, search).get("n")).longValue();
        List<Map<String, Object>> rows = server.db.query("SELECT CAST(id AS VARCHAR) AS id, name, CAST(price AS VARCHAR) AS price, ? || image AS image_link"
                + where + " ORDER BY shop_products.id LIMIT ? OFFSET ?", pictures(server), category, category, search, PAGE_SIZE, (page - 1) * PAGE_SIZE);
        json(ctx, map("status", 200, "message", "Product list", "page_count", (count + PAGE_SIZE - 1) / PAGE_SIZE, "data", rows));
    }

    /** Status 200 with the product and its gallery (left out when it has none), 404 for an unknown id. */
    static void productDetail(Context ctx, BackendServer server) throws Exception {
        String id = ctx.pathParam("product_id");
        Map<String, Object> product = server.db.one("SELECT name, CAST(price AS VARCHAR) AS price, detail, ? || image AS image_link FROM shop_products WHERE CAST(id AS VARCHAR) = ?",
                pictures(server), id);
        if (product == null) {
            json(ctx, map("status", 404, "message", "Product not found"));
            return;
        }
        List<Map<String, Object>> gallery = server.db.query("SELECT ? || image AS image_link FROM shop_product_images WHERE CAST(product_id AS VARCHAR) = ? ORDER BY id",
                pictures(server), id);
        if (!gallery.isEmpty()) {
            product.put("gallery", gallery);
        }
        json(ctx, map("status", 200, "message", "Product detail", "data", product));
    }

    /** A picture the catalogue names: a PNG in a colour of its own; 404 for any other name. */
    static void picture(Context ctx, BackendServer server) throws Exception {
        String file = ctx.pathParam("file");
        if (server.db.one("SELECT image FROM shop_products WHERE image = ? UNION SELECT image FROM shop_product_images WHERE image = ?"
                + " UNION SELECT image FROM shop_banners WHERE image = ?", file, file, file) == null) {
            ctx.status(404).result("Not Found");
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(file.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ctx.contentType("image/png").result(png.toByteArray());
    }

    private static String pictures(BackendServer server) {
        return server.url() + "/shop/images/";
    }

    private static String value(String param) {
        return param == null ? "" : param;
    }
}
