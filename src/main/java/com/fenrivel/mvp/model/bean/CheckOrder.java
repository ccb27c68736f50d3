/*
 * Describes a check-order result made of an OrderInfo with two counts, a tips text, three lists of
 * ListBean lines and two integer totals. change_list, loss_list and lock_list share the ListBean
 * type, so one loop or adapter can walk any of them. Every getter returns the stored value or
 * reference as-is with no defaults: the lists stay null until set, while lock_total and loss_total
 * start at 0.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;

public class CheckOrder extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the order info was never set, so callers reading its counts through
         * getOrder_info need a check.
         */
        private OrderInfo order_info;
        private String tips;
        /**
         * The getters return these ArrayList instances without copying, so a caller's edits to a
         * returned list show up in this bean.
         */
        private ArrayList<ListBean> change_list;
        private ArrayList<ListBean> loss_list;
        private ArrayList<ListBean> lock_list;
        /**
         * Plain ints, so a missing value reads as 0, and nothing here ties them to the size of
         * lock_list or loss_list.
         */
        private int lock_total;
        private int loss_total;

        public OrderInfo getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfo order_info) {
            this.order_info = order_info;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public ArrayList<ListBean> getChange_list() {
            return change_list;
        }

        public void setChange_list(ArrayList<ListBean> change_list) {
            this.change_list = change_list;
        }

        public ArrayList<ListBean> getLoss_list() {
            return loss_list;
        }

        public void setLoss_list(ArrayList<ListBean> loss_list) {
            this.loss_list = loss_list;
        }

        public ArrayList<ListBean> getLock_list() {
            return lock_list;
        }

        public void setLock_list(ArrayList<ListBean> lock_list) {
            this.lock_list = lock_list;
        }

        public int getLock_total() {
            return lock_total;
        }

        public void setLock_total(int lock_total) {
            this.lock_total = lock_total;
        }

        public int getLoss_total() {
            return loss_total;
        }

        public void setLoss_total(int loss_total) {
            this.loss_total = loss_total;
        }

        /**
         * Two order-level counts held as strings, under the same names that ListBean repeats for
         * each line.
         */
        public static class OrderInfo {

            private String hand_num;
            private String check_num;

            public String getHand_num() {
                return hand_num;
            }

            public void setHand_num(String hand_num) {
                this.hand_num = hand_num;
            }

            public String getCheck_num() {
                return check_num;
            }

            public void setCheck_num(String check_num) {
                this.check_num = check_num;
            }
        }

        /**
         * One line of a list: the counts num, hand_num, real_num and uncheck_num are strings,
         * while count and lock_type are ints that default to 0.
         */
        public static class ListBean {

            private String check_num;
            private String code;
            private String goods_name;
            /**
             * status and status_name are separate strings, and nothing here keeps them in step.
             */
            private String status;
            private String status_name;
            private String num;
            private String hand_num;
            private String real_num;
            /**
             * Numeric lock code paired with lock_type_name as its text; the two stay consistent
             * only if whoever sets them sets both.
             */
            private int lock_type;
            private String lock_type_name;
            private int count;
            private String record_id;
            private String uncheck_num;

            public String getUncheck_num() {
                return uncheck_num;
            }

            public void setUncheck_num(String uncheck_num) {
                this.uncheck_num = uncheck_num;
            }

            public String getRecord_id() {
                return record_id;
            }

            public void setRecord_id(String record_id) {
                this.record_id = record_id;
            }

            /**
             * The getter and setter for check_num are placed apart in this class, but both act on
             * the same field.
             */
            public String getCheck_num() {
                return check_num;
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

            public void setCheck_num(String check_num) {
                this.check_num = check_num;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getLock_type() {
                return lock_type;
            }

            public void setLock_type(int lock_type) {
                this.lock_type = lock_type;
            }

            public String getLock_type_name() {
                return lock_type_name;
            }

            public void setLock_type_name(String lock_type_name) {
                this.lock_type_name = lock_type_name;
            }
        }
    }
}
