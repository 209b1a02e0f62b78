/*
 * Holds a member's profile in two places: the company record sits two levels down in
 * data.company_detail, while the user's names and avatar sit in a separate users object at the top
 * level. Every value is a String except status, which is an int. Any object or value that was not
 * filled reads null (status reads 0), so callers must check each level before reading through it.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/profile/{company_id}.
 */
public class ProfileData {
    private int status;
    private String message;
    /**
     * This wrapper's only content is company_detail, so a name is reached through
     * getData().getCompany_detail().getName(). Either of the first two steps may return null.
     */
    private DataBean data;
    /**
     * This object is a sibling of data, not part of it, so either one can be filled while the
     * other stays null.
     */
    private UsersBean users;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public UsersBean getUsers() {
        return users;
    }

    public static class DataBean {
        private CompanyDetailBean company_detail;

        public CompanyDetailBean getCompany_detail() {
            return company_detail;
        }

        /**
         * The dates (date_of_birth, created_at, sales_active_date) and the sales_active flag are
         * kept as raw strings. Any comparison, formatting or true/false test needs parsing by the
         * caller.
         */
        public static class CompanyDetailBean {
            private String name;
            private String username;
            private String email;
            private String phone_number;
            private String gender;
            private String father_name;
            private String pan_card;
            private String date_of_birth;
            private String address;
            private String postal_code;
            private String city;
            private String country_text;
            private String state;
            private String nominee;
            private String landmark;
            private String sponser_username;
            private String direct_sponser_username;
            private String created_at;
            private String sales_active_date;
            private String sales_active;

            public String getName() {
                return name;
            }

            public String getUsername() {
                return username;
            }

            public String getEmail() {
                return email;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public String getGender() {
                return gender;
            }

            public String getFather_name() {
                return father_name;
            }

            public String getPan_card() {
                return pan_card;
            }

            public String getDate_of_birth() {
                return date_of_birth;
            }

            public String getAddress() {
                return address;
            }

            public String getPostal_code() {
                return postal_code;
            }

            public String getCity() {
                return city;
            }

            public String getCountry_text() {
                return country_text;
            }

            public String getState() {
                return state;
            }

            public String getNominee() {
                return nominee;
            }

            public String getLandmark() {
                return landmark;
            }

            public String getSponser_username() {
                return sponser_username;
            }

            public String getDirect_sponser_username() {
                return direct_sponser_username;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getSales_active_date() {
                return sales_active_date;
            }

            public String getSales_active() {
                return sales_active;
            }
        }
    }

    /**
     * The name comes split into two fields, so a caller must join them for a full name, and either
     * half may be null.
     */
    public static class UsersBean {
        private String first_name;
        private String last_name;
        private String avatar;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
