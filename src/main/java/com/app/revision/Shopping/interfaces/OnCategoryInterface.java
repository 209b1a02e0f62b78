package com.app.revision.Shopping.interfaces;

/**
 * Told by CategoryAdapter (type "Home") when a category in the drawer is picked.
 */
public interface OnCategoryInterface {
    void onCategoryClick();
}
