/*
 * Holds a right team result: a status, a message and a data object with the client's profile and
 * the rightTeam list. The client bean has name, username, email, city, sales_active and avatar.
 * Right team entries have only name, username, created_at and sales_active, with no avatar, so
 * these rows carry no member photo.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of POST /api/getResponse/rightTeam.
 */
public class MyTeamRightModel {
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
        private ClientBean client;
        /**
         * Stays null when not filled, while an empty list means no members on the right side.
         */
        private List<RightTeamBean> rightTeam;

        public ClientBean getClient() {
            return client;
        }

        public List<RightTeamBean> getRightTeam() {
            return rightTeam;
        }

        public static class ClientBean {
            private String name;
            private String username;
            private String email;
            private String city;
            private String sales_active;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getUsername() {
                return username;
            }

            public String getEmail() {
                return email;
            }

            public String getCity() {
                return city;
            }

            public String getSales_active() {
                return sales_active;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Has the same four fields as LeftTeamBean but is a distinct type, so code typed to one
         * does not accept the other.
         */
        public static class RightTeamBean {
            private String name;
            private String username;
            private String created_at;
            private String sales_active;

            public String getName() {
                return name;
            }

            public String getUsername() {
                return username;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getSales_active() {
                return sales_active;
            }
        }
    }
}
