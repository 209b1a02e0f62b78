package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/rightTeam.
 */
public class MyTeamRightModel {
    public static class DataBean {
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
