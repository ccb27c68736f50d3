/*
 * Models an order detail made of summary amounts and ids plus three item lists, for goods, old
 * goods and new goods, each with its own bean type. Money getters substitute "0.00" when the
 * stored text is null or empty, while setters keep the raw value. Ids, times, codes, names and
 * lists come back exactly as set and may be null.
 */
package com.fenrivel.mvp.model.bean;

import com.alibaba.android.arouter.utils.TextUtils;
import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;

/**
 * Description: 获取单据详情Bean
 */

public class Detail extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Amounts stay strings, and nothing here parses or adds them, so totals such as all_amount
         * are whatever was set, not a sum of the lists.
         */
        private String old_amount;
        private String pay_amount;
        /**
         * sale_time is stored as given; no date parsing or formatting happens here.
         */
        private String sale_time;
        private String order_sn;
        private String all_amount;
        private ArrayList<OldGoodsListBean> old_goods_list;
        private ArrayList<GoodsListBean> goods_list;
        private ArrayList<NewGoodsListBean> new_goods_list;
        private String total_amount;
        /**
         * goods_num is a string here but an int in GoodsListBean.
         */
        private String goods_num;
        private String order_amount;
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getOld_amount() {
            // Returns "0.00" for null or empty text, so an unset old_amount reads "0.00" while
            // "12.5" comes back unchanged; pay_amount, order_amount, all_amount and the item-level
            // amount getters use the same rule.
            return TextUtils.isEmpty(old_amount) ? "0.00" : old_amount;
        }

        public void setOld_amount(String old_amount) {
            // Stores the value as given, so an empty string set here still reads back as "0.00".
            this.old_amount = old_amount;
        }

        public String getPay_amount() {
            return TextUtils.isEmpty(pay_amount) ? "0.00" : pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getSale_time() {
            return sale_time;
        }

        public void setSale_time(String sale_time) {
            this.sale_time = sale_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_amount() {
            return TextUtils.isEmpty(order_amount) ? "0.00" : order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getAll_amount() {
            return TextUtils.isEmpty(all_amount) ? "0.00" : all_amount;
        }

        public void setAll_amount(String all_amount) {
            this.all_amount = all_amount;
        }

        /**
         * Returns the held list with no copy and no empty-list default, so callers must handle
         * null.
         */
        public ArrayList<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(ArrayList<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * old_goods_list and new_goods_list follow the same rule: the same reference comes back,
         * and null stays null.
         */
        public ArrayList<OldGoodsListBean> getOld_goods_list() {
            return old_goods_list;
        }

        public void setOld_goods_list(ArrayList<OldGoodsListBean> old_goods_list) {
            this.old_goods_list = old_goods_list;
        }

        public ArrayList<NewGoodsListBean> getNew_goods_list() {
            return new_goods_list;
        }

        public void setNew_goods_list(ArrayList<NewGoodsListBean> new_goods_list) {
            this.new_goods_list = new_goods_list;
        }

        /**
         * A traded-in item whose name and gold weight come back raw, while old_amount gets the
         * "0.00" default.
         */
        public static class OldGoodsListBean {

            private String name;
            private String gold_weight;
            private String old_amount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGold_weight() {
                return gold_weight;
            }

            public void setGold_weight(String gold_weight) {
                this.gold_weight = gold_weight;
            }

            public String getOld_amount() {
                // Applies the same empty-to-"0.00" rule as the order-level old_amount, here for
                // each item.
                return TextUtils.isEmpty(old_amount) ? "0.00" : old_amount;
            }

            public void setOld_amount(String old_amount) {
                this.old_amount = old_amount;
            }
        }

        /**
         * A new-goods line in which pay_amount and depre_amount default to "0.00" when empty,
         * while goods_name and stock_code are returned raw.
         */
        public static class NewGoodsListBean {

            private String goods_name;
            private String pay_amount;
            private String depre_amount;
            private String stock_code;

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getPay_amount() {
                return TextUtils.isEmpty(pay_amount) ? "0.00" : pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getDepre_amount() {
                // For example, a depre_amount of "" reads "0.00", and "3.00" reads "3.00".
                return TextUtils.isEmpty(depre_amount) ? "0.00" : depre_amount;
            }

            public void setDepre_amount(String depre_amount) {
                this.depre_amount = depre_amount;
            }
        }


        /**
         * A goods line in which label_price and pay_amount get the "0.00" default, status and
         * picture are raw strings, and goods_num is an int.
         */
        public static class GoodsListBean {

            private String name;
            private String label_price;

            private int goods_num;
            private String stock_code;
            private String pay_amount;
            private String picture;
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLabel_price() {
                // A label_price that was never set reads "0.00" here instead of null.
                return TextUtils.isEmpty(label_price) ? "0.00" : label_price;
            }

            public void setLabel_price(String label_price) {
                this.label_price = label_price;
            }

            public int getGoods_num() {
                // A primitive int cannot mark a missing value, so this reads 0 if it was never
                // set.
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public String getPay_amount() {
                return TextUtils.isEmpty(pay_amount) ? "0.00" : pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }
        }
    }
}
