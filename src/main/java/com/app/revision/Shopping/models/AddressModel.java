/*
 * Holds the parsed reply listing a client's saved addresses: a status, a message, and one entry
 * per address.
 */
package com.app.revision.Shopping.models;

import java.util.List;

/**
 * Response of GET /api/getResponse/getClientAddress/{company_id}.
 */
public class AddressModel {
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

    /**
     * One saved address. Its id is what ConstantsKey.addressId keeps when the address is picked.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String line1;
        private String line2;
        private String city;
        private String state;
        private String country;
        /**
         * Kept as text, so leading zeros or a plus sign survive.
         */
        private String phone;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLine1() {
            return line1;
        }

        public String getLine2() {
            return line2;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getPhone() {
            return phone;
        }
    }
}
