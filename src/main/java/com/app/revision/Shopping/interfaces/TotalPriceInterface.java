package com.app.revision.Shopping.interfaces;

/**
 * Told the cart's total by the adapters that list the cart rows.
 */
public interface TotalPriceInterface {
    void TotalPrice(String totalPricestr);
}
