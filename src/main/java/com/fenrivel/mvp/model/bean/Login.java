/*
 * Holds the login reply: data carries the session tokens, the user and merchant ids, the current
 * shop and the list of shops, plus a Tags block with one String flag. All values, flags included,
 * are Strings, so tests on them use equals. Ids and tokens are stored as given, without checks.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class Login extends BaseJson {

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
         * access_token and kobe_access_token are two separate tokens; nothing here links one to
         * the other.
         */
        private String access_token;
        private String user_id;
        private String merchant_id;
        /**
         * merchant_shop_id and merchant_shop_name are separate fields; a change to one does not
         * update the other.
         */
        private String merchant_shop_id;
        private String merchant_shop_name;
        /**
         * Null until set, so guard before iterating.
         */
        private List<Shoplist> merchant_shop_list;
        /**
         * "1" when the user can switch shops.
         */
        private String is_multiple_merchant_shop;
        private String kobe_access_token;
        /**
         * Null until set; read its flag only after a null check.
         */
        private Tags tags;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_shop_id() {
            return merchant_shop_id;
        }

        public void setMerchant_shop_id(String merchant_shop_id) {
            this.merchant_shop_id = merchant_shop_id;
        }

        public String getMerchant_shop_name() {
            return merchant_shop_name;
        }

        public void setMerchant_shop_name(String merchant_shop_name) {
            this.merchant_shop_name = merchant_shop_name;
        }

        public List<Shoplist> getMerchant_shop_list() {
            return merchant_shop_list;
        }

        public void setMerchant_shop_list(List<Shoplist> merchant_shop_list) {
            this.merchant_shop_list = merchant_shop_list;
        }

        /**
         * Compare with "1".equals(...); any other value, null included, then fails the test.
         */
        public String getIs_multiple_merchant_shop() {
            return is_multiple_merchant_shop;
        }

        public void setIs_multiple_merchant_shop(String is_multiple_merchant_shop) {
            this.is_multiple_merchant_shop = is_multiple_merchant_shop;
        }

        public String getKobe_access_token() {
            return kobe_access_token;
        }

        public void setKobe_access_token(String kobe_access_token) {
            this.kobe_access_token = kobe_access_token;
        }

        public Tags getTags() {
            return tags;
        }

        public void setTags(Tags tags) {
            this.tags = tags;
        }

        public static class Tags {

            /**
             * A flag kept as a String. Write the test with the literal first, for example
             * "1".equals(flag), so a null value gives false instead of a NullPointerException.
             */
            private String goods_stock_check_scan_record;

            public String getGoods_stock_check_scan_record() {
                return goods_stock_check_scan_record;
            }

            public void setGoods_stock_check_scan_record(String goods_stock_check_scan_record) {
                this.goods_stock_check_scan_record = goods_stock_check_scan_record;
            }
        }
    }
}
