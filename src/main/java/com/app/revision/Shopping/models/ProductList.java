/*
 * Holds one parsed page of products: a status, a message, page_count, and the products on this
 * page.
 */
package com.app.revision.Shopping.models;

import java.util.List;

/**
 * Response of POST /api/getResponse/product_list (form fields category_id, page, search).
 */
public class ProductList {
    private int status;
    private String message;
    /**
     * How many pages the result spans, as the response reports it.
     */
    private int page_count;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getPage_count() {
        return page_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Public and settable in app code, unlike the other fields.
         */
        public String type;

        private String id;
        private String name;
        private String price;
        private String image_link;

        /**
         * Sets only type. id, name, price and image_link stay null for entries built here rather
         * than parsed.
         */
        public DataBean(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImage_link() {
            return image_link;
        }
    }
}
