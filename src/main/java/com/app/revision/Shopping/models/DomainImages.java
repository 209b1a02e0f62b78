/*
 * Holds the parsed image reply: a status, a message, and entries that each hold only a
 * download_link.
 */
package com.app.revision.Shopping.models;

import java.util.List;

/**
 * Response of GET /api/getResponse/getImages.
 */
public class DomainImages {
    private int status;
    private String message;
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
        /**
         * The snake_case name matches the response key.
         */
        private String download_link;

        public String getDownload_link() {
            return download_link;
        }
    }
}
