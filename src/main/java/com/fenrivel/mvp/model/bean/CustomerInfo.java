/*
 * Models the reply that sets up a new-customer form. data holds the form rows (list) and the shops
 * that a row of type "4" can choose from (merchant_shop_list). Each row is generic, so the reply
 * decides which inputs appear and under which key each value is saved.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;

public class CustomerInfo extends BaseJson {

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
         * Both lists are ArrayLists with no initializer, so either is null when absent from the
         * reply.
         */
        private ArrayList<CustomerInfoList> list;
        private ArrayList<MerchantShopList> merchant_shop_list;

        public ArrayList<CustomerInfoList> getList() {
            return list;
        }

        public void setList(ArrayList<CustomerInfoList> list) {
            this.list = list;
        }

        public ArrayList<MerchantShopList> getMerchant_shop_list() {
            return merchant_shop_list;
        }

        public void setMerchant_shop_list(ArrayList<MerchantShopList> merchant_shop_list) {
            this.merchant_shop_list = merchant_shop_list;
        }

        /**
         * One input row of the new-customer form. type: "1" text, "2" date, "3" gender,
         * "4" shop. The value entered is kept in hint; server is the key it is saved under.
         */
        public static class CustomerInfoList {

            private String title;
            private String subTitle;
            /**
             * Also holds the entered value, so once a user enters something, the hint text from
             * the reply is replaced and cannot be shown again.
             */
            private String hint;
            private String star;
            private String server;
            private String type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public String getServer() {
                return server;
            }

            public void setServer(String server) {
                this.server = server;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class MerchantShopList {

            /**
             * Only the name is kept, so a chosen shop is identified by its name string alone.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
