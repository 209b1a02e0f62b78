package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/ticketDetail/{company_id}.
 */
public class SupportData {
    public static class DataBean {
        private String ticketid;
        private String subject;
        private String department;
        private String priority;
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
