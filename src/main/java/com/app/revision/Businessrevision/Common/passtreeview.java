package com.app.revision.Businessrevision.Common;

/**
 * Callback that takes a tree root's username, direct sponsor name, name, sales_active flag and
 * level-one count in one call.
 */
public interface passtreeview {
    void passdata(String username, String direct_sponser_name,String name,String sales_active,String level1_count);
}
