/*
 * Holds limits as plain strings at three levels: mealOrderLimit and mealGoodLimit overall, a
 * typeGoodLimit per goodTypeCode, and a cmpsGoodLimit per orgGoodId. The class only stores and
 * returns these values; nothing here parses them or applies any limit, so callers must convert the
 * text and handle null or non-numeric values themselves.
 */
package com.dradelio.bean;

import java.util.List;

public class GoodLimitInfo {

    private String mealOrderLimit;
    private String mealGoodLimit;
    private List<CustomGoodInfoListEntity> customGoodInfoList;

    public String getMealOrderLimit() {
        return mealOrderLimit;
    }

    public String getMealGoodLimit() {
        return mealGoodLimit;
    }

    public List<CustomGoodInfoListEntity> getCustomGoodInfoList() {
        return customGoodInfoList;
    }

    public void setMealOrderLimit(String mealOrderLimit) {
        this.mealOrderLimit = mealOrderLimit;
    }

    public void setMealGoodLimit(String mealGoodLimit) {
        this.mealGoodLimit = mealGoodLimit;
    }

    public void setCustomGoodInfoList(List<CustomGoodInfoListEntity> customGoodInfoList) {
        this.customGoodInfoList = customGoodInfoList;
    }

    public static class CustomGoodInfoListEntity {

        private String goodTypeCode;
        private String typeGoodLimit;
        /**
         * Resolves to the two-field nested GoodInfoListEntity below, which inside this class
         * shadows the Parcelable GoodInfoListEntity of the same package; both declare orgGoodId
         * and cmpsGoodLimit, but the types are not interchangeable.
         */
        private List<GoodInfoListEntity> goodInfoList;

        public String getGoodTypeCode() {
            return goodTypeCode;
        }

        public String getTypeGoodLimit() {
            return typeGoodLimit;
        }

        public List<GoodInfoListEntity> getGoodInfoList() {
            return goodInfoList;
        }

        public void setGoodTypeCode(String goodTypeCode) {
            this.goodTypeCode = goodTypeCode;
        }

        public void setTypeGoodLimit(String typeGoodLimit) {
            this.typeGoodLimit = typeGoodLimit;
        }

        public void setGoodInfoList(List<GoodInfoListEntity> goodInfoList) {
            this.goodInfoList = goodInfoList;
        }

        /**
         * Pairs an orgGoodId with its cmpsGoodLimit; it is static, so it needs no enclosing
         * instance.
         */
        public static class GoodInfoListEntity {

            private String orgGoodId;
            private String cmpsGoodLimit;

            public String getOrgGoodId() {
                return orgGoodId;
            }

            public String getCmpsGoodLimit() {
                return cmpsGoodLimit;
            }

            public void setOrgGoodId(String orgGoodId) {
                this.orgGoodId = orgGoodId;
            }

            public void setCmpsGoodLimit(String cmpsGoodLimit) {
                this.cmpsGoodLimit = cmpsGoodLimit;
            }
        }
    }
}
