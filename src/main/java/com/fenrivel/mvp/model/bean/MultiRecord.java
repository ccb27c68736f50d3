/*
 * Holds a record bundle as nested beans: MultiRecord carries a DataBean with an earning_amount
 * text value and three independent lists of Earning, Bonus and Coupon entries. Bonus entries in
 * turn hold a Point object. Every value is set and read through plain accessors, with no parsing,
 * totals or links between the lists, so earning_amount is not summed from earning_record here.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.ErpBaseJson;

import java.util.List;

public class MultiRecord extends ErpBaseJson {

    /**
     * data is null until set; check it before reaching any of the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and the classes inside it are static nested classes, so each can be instantiated
     * without an outer instance.
     */
    public static class DataBean {

        private String earning_amount;
        /**
         * Each list stays null, not empty, when not supplied, and the three lists may differ in
         * length; an index into one says nothing about another.
         */
        private List<Earning> earning_record;
        private List<Bonus> bonus_record;
        private List<Coupon> coupon_record;

        public String getEarning_amount() {
            return earning_amount;
        }

        public void setEarning_amount(String earning_amount) {
            this.earning_amount = earning_amount;
        }

        public List<Bonus> getBonus_record() {
            return bonus_record;
        }

        public void setBonus_record(List<Bonus> bonus_record) {
            this.bonus_record = bonus_record;
        }

        public List<Earning> getEarning_record() {
            return earning_record;
        }

        public void setEarning_record(List<Earning> earning_record) {
            this.earning_record = earning_record;
        }

        public List<Coupon> getCoupon_record() {
            return coupon_record;
        }

        public void setCoupon_record(List<Coupon> coupon_record) {
            this.coupon_record = coupon_record;
        }

        /**
         * Every Coupon field is a string, including save_price, so a caller parses it before any
         * arithmetic and handles null or non-numeric text.
         */
        public static class Coupon {

            private String code;
            private String coupon_name;
            private String subtitle;
            private String status_txt;
            private String indate;
            private String use_range;
            private String save_price;

            public String getSave_price() {
                return save_price;
            }

            public void setSave_price(String save_price) {
                this.save_price = save_price;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getStatus_txt() {
                return status_txt;
            }

            public void setStatus_txt(String status_txt) {
                this.status_txt = status_txt;
            }

            public String getIndate() {
                return indate;
            }

            public void setIndate(String indate) {
                this.indate = indate;
            }

            public String getUse_range() {
                return use_range;
            }

            public void setUse_range(String use_range) {
                this.use_range = use_range;
            }
        }

        /**
         * Earning keeps status as an int and status_txt as a separate string. Setting one never
         * updates the other, and an unset status reads 0, the same as an explicit 0.
         */
        public static class Earning {

            private String order_sn;
            private String goods_name;
            private String stage_name;
            private String stage_value;
            private String balance_bonus;
            /**
             * incr_day_total and decr_day_total are independent strings; no net value is derived
             * from them here.
             */
            private String incr_day_total;
            private String decr_day_total;
            private int status;
            private String status_txt;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }


            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getDecr_day_total() {
                return decr_day_total;
            }

            public void setDecr_day_total(String decr_day_total) {
                this.decr_day_total = decr_day_total;
            }

            public String getIncr_day_total() {
                return incr_day_total;
            }

            public void setIncr_day_total(String incr_day_total) {
                this.incr_day_total = incr_day_total;
            }


            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }


            public String getBalance_bonus() {
                return balance_bonus;
            }

            public void setBalance_bonus(String balance_bonus) {
                this.balance_bonus = balance_bonus;
            }

            public String getStage_name() {
                return stage_name;
            }

            public void setStage_name(String stage_name) {
                this.stage_name = stage_name;
            }

            public String getStage_value() {
                return stage_value;
            }

            public void setStage_value(String stage_value) {
                this.stage_value = stage_value;
            }

            public String getStatus_txt() {
                return status_txt;
            }

            public void setStatus_txt(String status_txt) {
                this.status_txt = status_txt;
            }
        }

        /**
         * Bonus.point holds a Point object while Point.point holds a string, so
         * getPoint().getPoint() reaches the text value and needs a null check on the first call's
         * result.
         */
        public static class Bonus {

            private String date;
            private String comment;
            private Point point;

            public Point getPoint() {
                return point;
            }

            public void setPoint(Point point) {
                this.point = point;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getDate() {
                return date;
            }

            /**
             * date is kept as plain text, and no format is checked.
             */
            public void setDate(String date) {
                this.date = date;
            }


            public static class Point {

                private String customer_name;

                public String getCustomer_name() {
                    return customer_name;
                }

                public void setCustomer_name(String customer_name) {
                    this.customer_name = customer_name;
                }

                /**
                 * Declared after the customer_name accessors; field order in the source does not
                 * affect access, so the methods below work on it all the same.
                 */
                private String point;

                public String getPoint() {
                    return point;
                }

                public void setPoint(String point) {
                    this.point = point;
                }

            }
        }
    }
}
