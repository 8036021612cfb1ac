/*
 * The home page product list. Each entry is a product card carrying the same name, description,
 * cover, price and study count fields as ClassDetailBean.DataBean, plus a productId.
 */
package com.kk.framework.model;

import java.util.List;

/**
 * Products listed on the home page.
 */
public class HomeListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the answer has no entries.
         */
        private List<EntriesBean> entries;

        public List<EntriesBean> getEntries() {
            return entries;
        }

        public static class EntriesBean {
            /**
             * Identifies the product shown on this card.
             */
            private int productId;
            private int studyPersonCount;
            private String imageCover;
            private String productName;
            private String description;
            /**
             * Prices arrive as ready-made strings, as they do on the detail page.
             */
            private String presentPriceStr;
            /**
             * Unlike ClassDetailBean.DataBean, this entry is not Serializable.
             */
            private String originalPriceStr;

            public int getProductId() {
                return productId;
            }

            public int getStudyPersonCount() {
                return studyPersonCount;
            }

            public String getImageCover() {
                return imageCover;
            }

            public String getProductName() {
                return productName;
            }

            public String getDescription() {
                return description;
            }

            public String getPresentPriceStr() {
                return presentPriceStr;
            }

            public String getOriginalPriceStr() {
                return originalPriceStr;
            }
        }
    }
}
