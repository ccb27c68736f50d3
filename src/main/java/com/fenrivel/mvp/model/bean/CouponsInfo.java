/*
 * Models a coupon-list reply. data holds info, a list of coupons, and each coupon carries an id, a
 * price, an end time and a nested app_content block of display text. Every value is held as a
 * String with no parsing or validation, so any number or date format in them is left to the code
 * that reads them.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class CouponsInfo extends BaseJson {

    /**
     * Null when the reply carried no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null when the key is absent from the reply, so a missing list and an empty list
         * are two separate cases for a caller.
         */
        private List<Info> info;

        public List<Info> getInfo() {
            return info;
        }

        public void setInfo(List<Info> info) {
            this.info = info;
        }

        /**
         * One usable coupon. The list is passed to the coupon screen as fastjson JSON. id and
         * sale_price go back through String extras, so both stay Strings.
         */
        public static class Info {

            private String id;
            private String sale_price;
            /**
             * Kept as the raw String from the reply; no date parsing or comparison happens here.
             */
            private String end_time;
            /**
             * Nested block of display strings. It is null when a coupon carries none, so reading
             * its fields needs a null check first.
             */
            private AppContent app_content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public AppContent getApp_content() {
                return app_content;
            }

            public void setApp_content(AppContent app_content) {
                this.app_content = app_content;
            }

            /**
             * Four independent text fields for showing a coupon; any of them may be null, and none
             * depends on another.
             */
            public static class AppContent {

                private String coupon_name;
                private String content;
                private String price_content;
                private String sub_title;

                public String getCoupon_name() {
                    return coupon_name;
                }

                public void setCoupon_name(String coupon_name) {
                    this.coupon_name = coupon_name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getPrice_content() {
                    return price_content;
                }

                public void setPrice_content(String price_content) {
                    this.price_content = price_content;
                }

                public String getSub_title() {
                    return sub_title;
                }

                public void setSub_title(String sub_title) {
                    this.sub_title = sub_title;
                }
            }
        }
    }
}
