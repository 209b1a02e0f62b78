package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/login: status 1 and the member's company id when the username
 * and password match.
 */
public class Login {
    private int status;
    private String message;
    private String company_id;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCompany_id() {
        return company_id;
    }
}
