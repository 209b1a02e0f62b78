package com.app.revision.Shopping.utils;

/**
 * The address last picked in an AddressAdapter list, which the checkout sends with the order.
 */
public class ConstantsKey {
    /**
     * The id of the picked address, as getClientAddress gives it.
     */
    public static String addressId;
    /**
     * The name on the picked address.
     */
    public static String addressusername;
}
