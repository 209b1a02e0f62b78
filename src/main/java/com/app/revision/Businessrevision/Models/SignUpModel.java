/*
 * Holds a sign-up result: a success code, a message and a list of company records, of which only
 * group_id is kept.
 */
package com.app.revision.Businessrevision.Models;

import java.util.List;

/**
 * Response of POST /api/getResponse/add_client and /api/getResponse/sign_up.
 */
public class SignUpModel {
    private int success;
    private String message;
    /**
     * This is a list even for one new account. Callers must check that it is non-null and
     * non-empty before reading element 0.
     */
    private List<CompanyDetailBean> company_detail;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<CompanyDetailBean> getCompany_detail() {
        return company_detail;
    }

    public static class CompanyDetailBean {
        private String group_id;

        public String getGroup_id() {
            return group_id;
        }
    }
}
