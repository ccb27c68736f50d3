/*
 * Models one stock check order. data holds a DataBean with the order's ids, status, counts and
 * times. It also holds group_list, a list of GroupListBean rows, and code_list, CodeListBean items
 * keyed by code. Every number and flag arrives and is kept as a String, so callers parse before
 * arithmetic and compare flags with equals. DataBean is parsed both inside this wrapper and alone,
 * so a renamed or retyped field must still match the reply on both paths. Lists and maps are
 * returned as stored, without copies.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InventoryOrder extends BaseJson {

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

    /**
     * The whole order. It is also parsed on its own with fastjson and kept in DataHolder.
     */
    public static class DataBean {

        /**
         * order_id and order_sn are separate Strings; neither is derived from the other here.
         */
        private String order_id;
        private String order_sn;
        /**
         * "1" open, "2" ended, "3" checking.
         */
        private String status;
        /**
         * The text paired with the status code; nothing here keeps the two in step.
         */
        private String status_name;
        /**
         * is_admin and isAuth are String flags. Write the test as "1".equals(x), so a null gives
         * false rather than a NullPointerException.
         */
        private String is_admin;
        private String isAuth;
        /**
         * source_type, loss_status and last_num are kept as the reply's text, with no values fixed
         * here; compare them with equals.
         */
        private String source_type;
        private String loss_status;
        private String last_num;
        /**
         * Held as one String, not a list; split or parse it before use.
         */
        private String position_list;
        private String admin_user_name;
        /**
         * create_datetime and update_datetime stay as text; nothing here parses or orders them.
         */
        private String create_datetime;
        private String update_datetime;
        /**
         * uncheck_num, hand_num, real_num and loss_num are Strings. Parse them before use:
         * Integer.parseInt("7") gives 7, and an empty value throws NumberFormatException.
         */
        private String uncheck_num;
        private String hand_num;
        private String real_num;
        private String loss_num;
        /**
         * Groups in reply order; null until set.
         */
        private ArrayList<GroupListBean> group_list;
        /**
         * A JSON object keyed by code, not an array. Declared as LinkedHashMap so Gson and fastjson
         * both keep the order of the reply.
         */
        private LinkedHashMap<String, CodeListBean> code_list;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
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

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getSource_type() {
            return source_type;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }

        public String getLoss_status() {
            return loss_status;
        }

        public void setLoss_status(String loss_status) {
            this.loss_status = loss_status;
        }

        public String getLast_num() {
            return last_num;
        }

        public void setLast_num(String last_num) {
            this.last_num = last_num;
        }

        public String getPosition_list() {
            return position_list;
        }

        public void setPosition_list(String position_list) {
            this.position_list = position_list;
        }

        public String getAdmin_user_name() {
            return admin_user_name;
        }

        public void setAdmin_user_name(String admin_user_name) {
            this.admin_user_name = admin_user_name;
        }

        public String getCreate_datetime() {
            return create_datetime;
        }

        public void setCreate_datetime(String create_datetime) {
            this.create_datetime = create_datetime;
        }

        public String getUpdate_datetime() {
            return update_datetime;
        }

        public void setUpdate_datetime(String update_datetime) {
            this.update_datetime = update_datetime;
        }

        public String getUncheck_num() {
            return uncheck_num;
        }

        public void setUncheck_num(String uncheck_num) {
            this.uncheck_num = uncheck_num;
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

        public String getLoss_num() {
            return loss_num;
        }

        public void setLoss_num(String loss_num) {
            this.loss_num = loss_num;
        }

        /**
         * Returns the stored list, so edits reach this order object and anything that holds it.
         */
        public ArrayList<GroupListBean> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(ArrayList<GroupListBean> group_list) {
            this.group_list = group_list;
        }

        /**
         * Iterating values() visits items in insertion order, which for a parsed reply is the
         * reply order; get(code) finds one item directly.
         */
        public LinkedHashMap<String, CodeListBean> getCode_list() {
            return code_list;
        }

        /**
         * Declared as LinkedHashMap, so a plain HashMap cannot be passed in without copying it
         * first.
         */
        public void setCode_list(LinkedHashMap<String, CodeListBean> code_list) {
            this.code_list = code_list;
        }

        public static class GroupListBean {

            /**
             * Each group carries its own hand_num and real_num as Strings; nothing here sums them
             * into the order totals.
             */
            private String group_id;
            private String group_number;
            /**
             * The group status is a String like the order's, with no values fixed here.
             */
            private String status;
            private String create_datetime;
            private String hand_num;
            private String real_num;

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getGroup_number() {
                return group_number;
            }

            public void setGroup_number(String group_number) {
                this.group_number = group_number;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreate_datetime() {
                return create_datetime;
            }

            public void setCreate_datetime(String create_datetime) {
                this.create_datetime = create_datetime;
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
        }

        /**
         * One checked item. ScanCode.DataBean.code_list holds the same type in an array.
         */
        public static class CodeListBean {

            /**
             * The map key in code_list and this code field are separate values; nothing here
             * checks that they match.
             */
            private String code;
            private String goods_name;
            /**
             * hand_num and real_num per item, as Strings; parse them before comparing, since "10"
             * sorts before "9" as text.
             */
            private String hand_num;
            private String real_num;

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
        }
    }
}
