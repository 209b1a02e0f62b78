package com.app.revision.Businessrevision.Models;

/**
 * One page of the dashboard's sales pager (CustomPageSale): the total and its left, right and
 * direct parts.
 */
public class CustomPageSaleModel {
    private String saleDashBoardText;
    private String saleLeft;
    private String saleRight;
    private String saleDirect;

    public String getSaleDashBoardText() {
        return saleDashBoardText;
    }

    public String getSaleLeft() {
        return saleLeft;
    }

    public String getSaleRight() {
        return saleRight;
    }

    public String getSaleDirect() {
        return saleDirect;
    }
}
