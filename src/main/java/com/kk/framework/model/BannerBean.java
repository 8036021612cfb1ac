/*
 * Home page banners: a list of entries, each with an image and a target.
 */
package com.kk.framework.model;

import java.util.List;

/**
 * Home page banners. type 0 opens a product, type 1 a web page.
 */
public class BannerBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EntriesBean> entries;

        public List<EntriesBean> getEntries() {
            return entries;
        }

        public static class EntriesBean {
            private String imageUrl;
            /**
             * Decides which target the entry uses: productId when the type is 0, redirectUrl when
             * it is 1.
             */
            private int type;
            private int productId;
            private String redirectUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public int getType() {
                return type;
            }

            public int getProductId() {
                return productId;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }
        }
    }
}
