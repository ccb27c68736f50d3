/*
 * Wraps one scan result: a DataBean holding several count and id fields stored as strings, plus a
 * list of code entries whose type comes from InventoryOrder. Values pass in and out through
 * setters and getters with no conversion or checks.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;

public class ScanCode extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * hand_num and real_num are strings and nothing here compares them. is_last_num is a
         * String, not a boolean, so callers have to test its text.
         */
        private String hand_num;
        private String real_num;
        private String group_number;
        private String is_last_num;
        private String create_datetime;
        private String last_id;
        /**
         * Declared as ArrayList rather than List. getCode_list returns this same list, so changes
         * made through it show in the bean, and it is null until set.
         */
        private ArrayList<InventoryOrder.DataBean.CodeListBean> code_list;

        public String getIs_last_num() {
            return is_last_num;
        }

        public void setIs_last_num(String is_last_num) {
            this.is_last_num = is_last_num;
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

        public String getGroup_number() {
            return group_number;
        }

        public void setGroup_number(String group_number) {
            this.group_number = group_number;
        }

        public String getCreate_datetime() {
            return create_datetime;
        }

        public void setCreate_datetime(String create_datetime) {
            this.create_datetime = create_datetime;
        }

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public ArrayList<InventoryOrder.DataBean.CodeListBean> getCode_list() {
            return code_list;
        }

        public void setCode_list(ArrayList<InventoryOrder.DataBean.CodeListBean> code_list) {
            this.code_list = code_list;
        }
    }
}
