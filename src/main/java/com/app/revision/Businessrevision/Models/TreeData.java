/*
 * Holds a member's downline view in three parts under data. The parts are the member's own record
 * (client), the left, center and right counts for all members and for active members
 * (member_sale), and the tree itself (client_tree). The tree has two levels: level1 is a flat list
 * of direct members, while level2 groups deeper members into separate left, center and right
 * lists. Only status sits beside data; with no message field, a message in the response cannot be
 * read through this class.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/treeView/{company_id}.
 */
public class TreeData {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ClientBean client;
        /**
         * member and active_member both use the left, center and right shape, but they are
         * separate types with no common parent.
         */
        private MemberSaleBean member_sale;
        private ClientTreeBean client_tree;

        public ClientBean getClient() {
            return client;
        }

        public MemberSaleBean getMember_sale() {
            return member_sale;
        }

        public ClientTreeBean getClient_tree() {
            return client_tree;
        }

        public static class ClientBean {
            private String id;
            private String name;
            private String username;
            private String sponser_name;
            private String direct_sponser_name;
            /**
             * sales_active is a text flag, not a boolean, so a test for active must compare
             * strings.
             */
            private String sales_active;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUsername() {
                return username;
            }

            public String getSponser_name() {
                return sponser_name;
            }

            public String getDirect_sponser_name() {
                return direct_sponser_name;
            }

            public String getSales_active() {
                return sales_active;
            }
        }

        public static class MemberSaleBean {
            private MemberBean member;
            private ActiveMemberBean active_member;

            public MemberBean getMember() {
                return member;
            }

            public ActiveMemberBean getActive_member() {
                return active_member;
            }

            public static class MemberBean {
                /**
                 * Counts arrive as strings. Integer.parseInt is needed before any arithmetic, and
                 * it throws NumberFormatException on null or non-numeric text.
                 */
                private String left;
                private String center;
                private String right;

                public String getLeft() {
                    return left;
                }

                public String getCenter() {
                    return center;
                }

                public String getRight() {
                    return right;
                }
            }

            public static class ActiveMemberBean {
                private String left;
                private String center;
                private String right;

                public String getLeft() {
                    return left;
                }

                public String getCenter() {
                    return center;
                }

                public String getRight() {
                    return right;
                }
            }
        }

        public static class ClientTreeBean {
            /**
             * level1 is a list, while level2 is a single object holding three lists, so code must
             * walk the two levels differently.
             */
            private List<Level1Bean> level1;
            private Level2Bean level2;

            public List<Level1Bean> getLevel1() {
                return level1;
            }

            public Level2Bean getLevel2() {
                return level2;
            }

            /**
             * These rows carry name and created_at, which the deeper LeftBean, CenterBean and
             * RightBean rows lack; those hold only id, username and sales_active.
             */
            public static class Level1Bean {
                private String id;
                private String name;
                private String username;
                private String created_at;
                private String sales_active;

                public String getId() {
                    return id;
                }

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

            public static class Level2Bean {
                /**
                 * Each leg is its own list and can be null independently of the others. Nothing
                 * here defaults any of them, so a caller must check each one before iterating.
                 */
                private List<LeftBean> left;
                private List<CenterBean> center;
                private List<RightBean> right;

                public List<LeftBean> getLeft() {
                    return left;
                }

                public List<CenterBean> getCenter() {
                    return center;
                }

                public List<RightBean> getRight() {
                    return right;
                }

                /**
                 * LeftBean, CenterBean and RightBean have identical fields yet are distinct
                 * classes. Code written for one leg's List type cannot take another leg's list
                 * without converting it.
                 */
                public static class LeftBean {
                    private String id;
                    private String username;
                    private String sales_active;

                    public String getId() {
                        return id;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public String getSales_active() {
                        return sales_active;
                    }
                }

                public static class CenterBean {
                    private String id;
                    private String username;
                    private String sales_active;

                    public String getId() {
                        return id;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public String getSales_active() {
                        return sales_active;
                    }
                }

                public static class RightBean {
                    private String id;
                    private String username;
                    private String sales_active;

                    public String getId() {
                        return id;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public String getSales_active() {
                        return sales_active;
                    }
                }
            }
        }
    }
}
