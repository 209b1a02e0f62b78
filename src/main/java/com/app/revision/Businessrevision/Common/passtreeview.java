package com.app.revision.Businessrevision.Common;

/**
 * Callback that takes a uid, company, user and client id, and a status string in one call.
 */
public interface passtreeview {
    void passdata(String uid, String company_id,String user_id,String clientid,String status);
}
