/*
 * Holds the parsed category reply: a status, a message, and one entry per category with its id,
 * name and image.
 */
package com.app.revision.Shopping.models;

import java.util.List;

/**
 * Response of GET /api/getResponse/category_list.
 */
public class CategoryList {
    private int status;
    private String message;
    /**
     * Kept in the order the response gives.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
