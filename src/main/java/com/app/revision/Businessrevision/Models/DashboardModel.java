/*
 * Holds dashboard data as nested beans. The top level has status, message, a data object and a
 * wallet list, and data holds member_sale, which groups six counters. Five of them share the
 * fields left, right, direct and center, while bv has self in place of direct. Every figure is a
 * string, so left "12" and right "8" give 20 only after both are parsed. One figure is reached by
 * a chain such as getData().getMember_sale().getSale().getLeft(), and any null link breaks that
 * chain.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of GET /api/getResponse/dashboard/{company_id}.
 */
public class DashboardModel {
    private int status;
    private String message;
    /**
     * One object, not a list. When it is null, getMember_sale cannot be reached.
     */
    private DataBean data;
    /**
     * This list sits beside data, not inside it. Each entry holds only an amount as text.
     */
    private List<WalletTypeBean> wallet_type;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public List<WalletTypeBean> getWallet_type() {
        return wallet_type;
    }

    public static class DataBean {
        private MemberSaleBean member_sale;

        public MemberSaleBean getMember_sale() {
            return member_sale;
        }

        /**
         * Groups the six counters, and any getter returns null for a counter that was not filled.
         */
        public static class MemberSaleBean {
            private MemberBean member;
            private NonActiveMemberBean non_active_member;
            private ActiveMemberBean active_member;
            private DirectMemberBean direct_member;
            private SaleBean sale;
            private BvBean bv;

            public MemberBean getMember() {
                return member;
            }

            public NonActiveMemberBean getNon_active_member() {
                return non_active_member;
            }

            public ActiveMemberBean getActive_member() {
                return active_member;
            }

            public DirectMemberBean getDirect_member() {
                return direct_member;
            }

            public SaleBean getSale() {
                return sale;
            }

            public BvBean getBv() {
                return bv;
            }

            /**
             * Member counts by side: left and right, plus direct and center.
             */
            public static class MemberBean {
                private String left;
                private String right;
                private String direct;
                private String center;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public String getDirect() {
                    return direct;
                }

                public String getCenter() {
                    return center;
                }
            }

            /**
             * Has the same four fields as MemberBean but is its own type, so neither can be passed
             * for the other.
             */
            public static class NonActiveMemberBean {
                private String left;
                private String right;
                private String direct;
                private String center;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public String getDirect() {
                    return direct;
                }

                public String getCenter() {
                    return center;
                }
            }

            /**
             * Another copy of the four-field shape, kept for active members.
             */
            public static class ActiveMemberBean {
                private String left;
                private String right;
                private String direct;
                private String center;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public String getDirect() {
                    return direct;
                }

                public String getCenter() {
                    return center;
                }
            }

            public static class DirectMemberBean {
                private String left;
                private String right;
                private String direct;
                private String center;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public String getDirect() {
                    return direct;
                }

                public String getCenter() {
                    return center;
                }
            }

            /**
             * Sale figures use the same split. Because they are text, a total needs each part
             * parsed.
             */
            public static class SaleBean {
                private String left;
                private String right;
                private String direct;
                private String center;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public String getDirect() {
                    return direct;
                }

                public String getCenter() {
                    return center;
                }
            }

            /**
             * Unlike its siblings, self replaces direct, so code copied from SaleBean must call
             * getSelf.
             */
            public static class BvBean {
                private String left;
                private String right;
                private String self;
                private String center;

                public String getLeft() {
                    return left;
                }

                public String getRight() {
                    return right;
                }

                public String getSelf() {
                    return self;
                }

                public String getCenter() {
                    return center;
                }
            }
        }
    }

    /**
     * A separate type from the wallet bean in the balance check, though both hold one amount
     * string.
     */
    public static class WalletTypeBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
