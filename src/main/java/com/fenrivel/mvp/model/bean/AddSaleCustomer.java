/*
 * Parsed reply whose data wraps one customer record, info, made of nine string fields. Reading a
 * customer means getData(), then getInfo(), then a field, and each step can be null.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

public class AddSaleCustomer extends BaseJson {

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

        private Info info;

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        /**
         * The customer picked for a sale. It travels as JSON under the "json" extra and is parsed back
         * with fastjson, as is SaleCustomerInfo.DataBean.Customer, so both keep the same fields.
         * level carries an "LV" prefix, e.g. "LV3".
         */
        public static class Info {

            private String id;
            private String telephone;
            private String name;
            private String level;
            private String level_name;
            /**
             * earning_amount stays the text received, so it must be parsed before any arithmetic.
             */
            private String earning_amount;
            /**
             * The three union_customer fields are read and written on their own; nothing here ties
             * them to the id, name or telephone above.
             */
            private String union_customer_id;
            private String union_customer_name;
            private String union_customer_telephone;

            /**
             * The snake_case getter and setter names give fastjson its keys (setLevel_name maps to
             * level_name). Renaming an accessor therefore changes the JSON this record reads and
             * writes and breaks the match with the Customer type it mirrors.
             */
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

            /**
             * getLevel returns the prefixed text; a number needs the two prefix letters cut off
             * first, so "LV3" gives 3.
             */
            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            /**
             * level_name is kept apart from level; neither is derived from the other in this
             * class.
             */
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
    }
}
