/*
 * Holds a reward summary reply. Its data carries totals (amount, average score and count), a
 * last_id string and a list of per-customer rows. Every number arrives and stays as a String, so
 * callers must parse amounts and scores themselves. Each field is null until set.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class MineReward extends BaseJson {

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

        private String last_id;
        /**
         * total_amount, avg_score and count are separate strings, and nothing here derives them
         * from the rows. So a count of "5" next to a list of three rows is kept as is.
         */
        private String total_amount;
        private String avg_score;
        private String count;
        /**
         * Null until set. The setter keeps the caller's list itself, so later edits to that list
         * show through getCustomer_list.
         */
        private List<CustomerListBean> customer_list;

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getAvg_score() {
            return avg_score;
        }

        public void setAvg_score(String avg_score) {
            this.avg_score = avg_score;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<CustomerListBean> getCustomer_list() {
            return customer_list;
        }

        public void setCustomer_list(List<CustomerListBean> customer_list) {
            this.customer_list = customer_list;
        }

        /**
         * One row per customer, with a name, creation time, amount and score, all as strings with
         * no format check.
         */
        public static class CustomerListBean {

            private String customer_name;
            private String create_datetime;
            private String amount;
            private String score;

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getCreate_datetime() {
                return create_datetime;
            }

            public void setCreate_datetime(String create_datetime) {
                this.create_datetime = create_datetime;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
