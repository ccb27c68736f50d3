/*
 * Profile and sales summary: user and shop names, role text, avatar URL, and the pay amounts for
 * the day and the month. The whole reply is stored as JSON text and rebuilt with fastjson, so this
 * class and its nested classes rely on their implicit no-argument constructors and their getter
 * and setter pairs.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

/**
 * Cached as JSON in the "mine_index_app" preference and read back with fastjson.
 */
public class UserIndex extends BaseJson {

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
         * username and real_name are separate values. Renaming any field changes the cached JSON,
         * and text cached earlier would then no longer fill it.
         */
        private String username;
        private String shop_name;
        private String real_name;
        /**
         * A display string despite the name; may be null.
         */
        private String role_list;
        private String head_ico_url;
        /**
         * Day and month share the SaleAmount type, and either may be null if the reply or the
         * cached copy lacks it.
         */
        private SaleAmount sale_amount_day;
        private SaleAmount sale_amount_month;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getRole_list() {
            return role_list;
        }

        public void setRole_list(String role_list) {
            this.role_list = role_list;
        }

        public String getHead_ico_url() {
            return head_ico_url;
        }

        public void setHead_ico_url(String head_ico_url) {
            this.head_ico_url = head_ico_url;
        }

        public SaleAmount getSale_amount_day() {
            return sale_amount_day;
        }

        public void setSale_amount_day(SaleAmount sale_amount_day) {
            this.sale_amount_day = sale_amount_day;
        }

        public SaleAmount getSale_amount_month() {
            return sale_amount_month;
        }

        public void setSale_amount_month(SaleAmount sale_amount_month) {
            this.sale_amount_month = sale_amount_month;
        }

        /**
         * Declared static, so fastjson can create it without an outer instance when it reads the
         * cache.
         */
        public static class SaleAmount {

            /**
             * Contains "*" when the amount is masked.
             */
            private String pay_amount;

            /**
             * A masked value is display text, not a number, so check for "*" before parsing it.
             */
            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }
        }
    }
}
