/*
 * Holds the check made before an activation sale. Next to status and msg it carries the client's
 * id, name and username, sponsor and direct sponsor, wallet type, and package name and amount, all
 * on the top level.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/checkActivateSale.
 */
public class CheckActiveClient {
    private int status;
    private String msg;
    private String client_id;
    private String name;
    private String username;
    private String sponser;
    private String direct_sponser;
    private String wallet_type;
    private String package_name;
    /**
     * The amount is text, so it must be parsed before any arithmetic.
     */
    private String package_amt;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getSponser() {
        return sponser;
    }

    public String getDirect_sponser() {
        return direct_sponser;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_amt() {
        return package_amt;
    }
}
