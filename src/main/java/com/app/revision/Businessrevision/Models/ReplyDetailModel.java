/*
 * Holds a ticket's conversation as a status, a message and a list of rows. Each row gives a sender
 * name, the message text, an attachment reference and a creation date.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/replyDetail/{userid}: the ticket's own message, then its
 * replies, oldest first.
 */
public class ReplyDetailModel {
    private int status;
    private String message;
    /**
     * Nothing here sorts by created_date, so a display shows the rows in the order this list holds
     * them.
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
        private String name;
        private String message;
        /**
         * This is a String reference, not file content; fetching or opening the attachment is left
         * to the caller.
         */
        private String attachment;
        private String created_date;

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getCreated_date() {
            return created_date;
        }
    }
}
