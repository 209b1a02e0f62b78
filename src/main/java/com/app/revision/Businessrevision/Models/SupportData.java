/*
 * Holds a member's ticket list: a status and a message, plus one row per ticket with its id,
 * subject, department, priority and state.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/ticketDetail/{company_id}.
 */
public class SupportData {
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
        private String ticketid;
        private String subject;
        private String department;
        private String priority;
        /**
         * The ticket's state is a String that shares its name with the outer int status.
         * getStatus() therefore returns the response code on SupportData but the ticket state on
         * DataBean.
         */
        private String status;

        public String getTicketid() {
            return ticketid;
        }

        public String getSubject() {
            return subject;
        }

        public String getDepartment() {
            return department;
        }

        public String getPriority() {
            return priority;
        }

        public String getStatus() {
            return status;
        }
    }
}
