/*
 * Holds the parsed product detail. Unlike the list replies, data here is one object, not a list.
 * It holds the name, price, detail text, a main image link and a gallery of further image links.
 */
package com.app.revision.Shopping.models;

import java.util.List;

/**
 * Response of GET /api/getResponse/product_detail/{product_id}.
 */
public class ProductDetail {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * Kept as text, as the response gives it. Callers parse it where they need a number.
         */
        private String price;
        private String detail;
        private String image_link;
        private List<GalleryBean> gallery;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDetail() {
            return detail;
        }

        public String getImage_link() {
            return image_link;
        }

        public List<GalleryBean> getGallery() {
            return gallery;
        }

        /**
         * Each gallery entry wraps one image_link, under the same key name as the main image.
         */
        public static class GalleryBean {
            private String image_link;

            public String getImage_link() {
                return image_link;
            }
        }
    }
}
