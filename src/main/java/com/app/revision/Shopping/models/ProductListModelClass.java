/*
 * Holds one cart row as seven strings that are set once in the constructor and never changed.
 * ShowCartActivity builds it from cursor columns 0 to 6.
 */
package com.app.revision.Shopping.models;

/**
 * A row of the cart table ProductDetailTB, its columns in table order.
 */
public class ProductListModelClass {
    /**
     * The table's key. It has no getter, so only the other six columns can be read back.
     */
    private String ID;
    private String ProductID;
    private String ProductName;
    private String ProductPrice;
    private String ProductQty;
    private String ProductImage;
    private String ProductTotalPrice;

    /**
     * The argument order must match the column order the cursor reads. Every parameter is a
     * String, so swapped arguments compile and silently land in the wrong fields.
     */
    public ProductListModelClass(String ID, String ProductID, String ProductName, String ProductPrice,
                                 String ProductQty, String ProductImage, String ProductTotalPrice) {
        this.ID = ID;
        this.ProductID = ProductID;
        this.ProductName = ProductName;
        this.ProductPrice = ProductPrice;
        // Stored as text, like every column, and parsed by whoever needs a number.
        this.ProductQty = ProductQty;
        this.ProductImage = ProductImage;
        this.ProductTotalPrice = ProductTotalPrice;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public String getProductQty() {
        return ProductQty;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public String getProductTotalPrice() {
        return ProductTotalPrice;
    }
}
