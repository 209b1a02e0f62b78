/*
 * Holds a product list: a status and entries, each with an id, a name and a price.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of POST /api/getResponse/product_list (form fields type, is_joining).
 */
public class ActiveProductList {
    private int status;
    /**
     * Stays null when not filled.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Price is text, so any sum needs a parse first.
         */
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
