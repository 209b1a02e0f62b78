package com.app.revision.Shopping.models;

/**
 * A picture shown in a pager: its link.
 */
public class Image {
    public String download_link;

    public String getDownload_link() {
        return download_link;
    }
}
