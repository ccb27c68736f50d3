/*
 * Holds stock-count order data as nested beans: Loss carries a BeanData payload, which holds one
 * LossOrder summary and a list of LossList rows. Every value is a string set through plain getters
 * and setters. There is no parsing and no cross-check between the summary and the rows.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

//描述: 盘库订单信息

public class Loss extends BaseJson {

    /**
     * data : {"list":[],"order":{}}
     */
    private BeanData data;

    /**
     * Returns null until setData is called or a parser fills the field, so callers check it before
     * reading the order or list.
     */
    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }



    /**
     * BeanData is a static nested class, so it can be instantiated on its own, without an
     * enclosing Loss.
     */
    public static class BeanData {


        /**
         * order : {}
         */

        private LossOrder order;
        /**
         * list stays null, not empty, when no rows are set, so iterate only after a null check.
         */
        private List<LossList> list;

        public List<LossList> getList() {
            return list;
        }

        public void setList(List<LossList> list) {
            this.list = list;
        }


        public LossOrder getOrder() {
            return order;
        }

        /**
         * Replaces the whole summary object and leaves the row list untouched.
         */
        public void setOrder(LossOrder order) {
            this.order = order;
        }

        /**
         * LossOrder repeats the hand_num, real_num and check_num names used in LossList, but the
         * values are separate; nothing here sums the rows into the order or compares them.
         */
        public static class LossOrder {

            private String hand_num;
            private String real_num;
            private String check_num;
            private String loss_status;

            public String getHand_num() {
                return hand_num;
            }

            public void setHand_num(String hand_num) {
                this.hand_num = hand_num;
            }

            public String getReal_num() {
                return real_num;
            }

            public void setReal_num(String real_num) {
                this.real_num = real_num;
            }

            public String getCheck_num() {
                return check_num;
            }

            public void setCheck_num(String check_num) {
                this.check_num = check_num;
            }

            public String getLoss_status() {
                return loss_status;
            }

            public void setLoss_status(String loss_status) {
                this.loss_status = loss_status;
            }
        }


        public static class LossList {

            private String check_num;
            private String hand_num;
            private String real_num;
            /**
             * loss is stored as given text and is not computed from hand_num or real_num in this
             * class.
             */
            private String loss;
            private String weight;
            private String goods_name;
            private String label_price;
            private String stock_code;

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public String getHand_num() {
                return hand_num;
            }

            public void setHand_num(String hand_num) {
                this.hand_num = hand_num;
            }

            public String getReal_num() {
                return real_num;
            }

            public void setReal_num(String real_num) {
                this.real_num = real_num;
            }

            public String getCheck_num() {
                return check_num;
            }

            public void setCheck_num(String check_num) {
                this.check_num = check_num;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getLabel_price() {
                return label_price;
            }

            public void setLabel_price(String label_price) {
                this.label_price = label_price;
            }

            public String getLoss() {
                return loss;
            }

            public void setLoss(String loss) {
                this.loss = loss;
            }
        }

    }
}
