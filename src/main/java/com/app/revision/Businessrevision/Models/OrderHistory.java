/*
 * Holds order history: a status, a message and a data object whose orderhistory list has one bean
 * per order. Each bean carries the reference number, date, grand total, amount paid, payment
 * status and sale status.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/order_history/{company_id}.
 */
public class OrderHistory {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list sits one level down, so it is reached by getData().getOrderhistory(), and a
         * null data stops that chain.
         */
        private List<OrderhistoryBean> orderhistory;

        public List<OrderhistoryBean> getOrderhistory() {
            return orderhistory;
        }

        public static class OrderhistoryBean {
            private String reference_no;
            private String date;
            /**
             * Grand total and paid are text, so a difference such as "500" and "200" giving 300
             * needs both parsed first.
             */
            private String grand_total;
            private String paid;
            private String payment_status;
            private String sale_status;

            public String getReference_no() {
                return reference_no;
            }

            public String getDate() {
                return date;
            }

            public String getGrand_total() {
                return grand_total;
            }

            public String getPaid() {
                return paid;
            }

            public String getPayment_status() {
                return payment_status;
            }

            public String getSale_status() {
                return sale_status;
            }
        }
    }
}
