/*
 * Holds the data for the sale customer form. Its data pairs the form rows in list with the
 * customer the lookup found and the merchant shop names. Each row describes one input by title,
 * subtitle, hint, content, type and flag strings, and the entered value is written back into that
 * row's content. All three collections are ArrayList, all values are strings, and every accessor
 * stores or returns its value as is.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;

public class SaleCustomerInfo extends BaseJson {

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
         * Null until set. The setter keeps the caller's ArrayList, so content written into its
         * rows is written into this bean's rows as well.
         */
        private ArrayList<CustomerInfoList> list;
        /**
         * Null when no customer came back, so read its fields only after checking it.
         */
        private Customer customer;
        /**
         * Null until set. Each entry holds only a name.
         */
        private ArrayList<MerchantShopList> merchant_shop_list;

        public ArrayList<CustomerInfoList> getList() {
            return list;
        }

        public void setList(ArrayList<CustomerInfoList> list) {
            this.list = list;
        }

        public Customer getCustomer() {
            return customer;
        }

        public void setCustomer(Customer customer) {
            this.customer = customer;
        }

        public ArrayList<MerchantShopList> getMerchant_shop_list() {
            return merchant_shop_list;
        }

        public void setMerchant_shop_list(ArrayList<MerchantShopList> merchant_shop_list) {
            this.merchant_shop_list = merchant_shop_list;
        }

        /**
         * One input row of the sale customer form. type: "1" text, "2" date, "3" gender,
         * "4" shop. The value entered is kept in content; a non-null content in the first row
         * means an existing customer was found.
         */
        public static class CustomerInfoList {

            private String title;
            private String subTitle;
            private String hint;
            /**
             * Because only null is tested, an empty string "" in the first row still counts as a
             * found customer, while setting that content to null makes it look like none was
             * found.
             */
            private String content;
            /**
             * star, server and isHiddern are plain strings. This class gives them no meaning and
             * checks none of their values.
             */
            private String star;
            private String server;
            /**
             * Matched as text, so " 1" with a leading space fits none of the four kinds.
             */
            private String type;
            private String isHiddern;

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

            public String getContent() {
                return content;
            }

            /**
             * Stores the value as is, without trimming, so spaces around an entered value are
             * kept.
             */
            public void setContent(String content) {
                this.content = content;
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

            public String getIsHiddern() {
                return isHiddern;
            }

            public void setIsHiddern(String isHiddern) {
                this.isHiddern = isHiddern;
            }
        }

        /**
         * The customer found. It is returned under the "json" extra and parsed as
         * AddSaleCustomer.DataBean.Info, so it keeps the same fields.
         */
        public static class Customer {

            /**
             * All customer fields are strings, including id and earning_amount, so callers must
             * parse any amount they add up.
             */
            private String id;
            private String telephone;
            private String name;
            /**
             * level and level_name are separate strings, and level_name is not derived from level
             * here.
             */
            private String level;
            private String level_name;
            private String earning_amount;
            /**
             * union_customer_id, union_customer_name and union_customer_telephone are set
             * separately, so nothing here keeps them consistent with one another.
             */
            private String union_customer_id;
            private String union_customer_name;
            private String union_customer_telephone;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getEarning_amount() {
                return earning_amount;
            }

            public void setEarning_amount(String earning_amount) {
                this.earning_amount = earning_amount;
            }

            public String getUnion_customer_id() {
                return union_customer_id;
            }

            public void setUnion_customer_id(String union_customer_id) {
                this.union_customer_id = union_customer_id;
            }

            public String getUnion_customer_name() {
                return union_customer_name;
            }

            public void setUnion_customer_name(String union_customer_name) {
                this.union_customer_name = union_customer_name;
            }

            public String getUnion_customer_telephone() {
                return union_customer_telephone;
            }

            public void setUnion_customer_telephone(String union_customer_telephone) {
                this.union_customer_telephone = union_customer_telephone;
            }
        }

        /**
         * Carries no id, only the shop name.
         */
        public static class MerchantShopList {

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
