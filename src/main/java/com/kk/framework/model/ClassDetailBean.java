/*
 * A product's page: its texts, images, price strings and study count, plus the list of SKUs that
 * can be bought.
 */
package com.kk.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * A product with its SKUs; got tells whether this student already has a SKU.
 */
public class ClassDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable together with its SKU list, so the product can be passed on as one object apart
     * from its envelope.
     */
    public static class DataBean implements Serializable {
        private String productName;
        private String description;
        private String imageCover;
        private String imageIntroduction;
        private String imageContent;
        private String imageEvaluation;
        /**
         * The prices arrive as ready-made strings and are shown as given, with no arithmetic done
         * on them.
         */
        private String presentPriceStr;
        private String originalPriceStr;
        /**
         * Defaults to 0 when absent.
         */
        private int studyPersonCount;
        private List<ProductSKUListBean> tradeProductSKUList;

        public String getProductName() {
            return productName;
        }

        public String getDescription() {
            return description;
        }

        public String getImageCover() {
            return imageCover;
        }

        public String getImageIntroduction() {
            return imageIntroduction;
        }

        public String getImageContent() {
            return imageContent;
        }

        public String getImageEvaluation() {
            return imageEvaluation;
        }

        public String getPresentPriceStr() {
            return presentPriceStr;
        }

        public String getOriginalPriceStr() {
            return originalPriceStr;
        }

        public int getStudyPersonCount() {
            return studyPersonCount;
        }

        public List<ProductSKUListBean> getTradeProductSKUList() {
            return tradeProductSKUList;
        }

        /**
         * One buyable variant of the product, with its type, validity, period count, price and
         * description.
         */
        public static class ProductSKUListBean implements Serializable {
            private int skuId;
            private int skuType;
            private int validityPeriod;
            private int periodNum;
            /**
             * A string, unlike the int fields around it.
             */
            private String presentPrice;
            private String skuDesc;
            /**
             * The only field with a setter. A caller can change it after the answer is read, while
             * every other field keeps the value it was loaded with.
             */
            private boolean got;

            public int getSkuId() {
                return skuId;
            }

            public int getSkuType() {
                return skuType;
            }

            public int getValidityPeriod() {
                return validityPeriod;
            }

            public int getPeriodNum() {
                return periodNum;
            }

            public String getPresentPrice() {
                return presentPrice;
            }

            public String getSkuDesc() {
                return skuDesc;
            }

            public boolean isGot() {
                return got;
            }

            public void setGot(boolean got) {
                this.got = got;
            }
        }
    }
}
