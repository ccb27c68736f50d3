/*
 * Holds one page of an order list reply. Its data has a last_id cursor and the orders on this
 * page, each with ids, a sale time, three amounts and a url. All values are strings and pass
 * through the accessors unchanged, so any parsing or formatting is left to the caller.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class OrderList extends BaseJson {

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
         * Cursor of the next page; null or "" on the last page.
         */
        private String last_id;
        /**
         * Null when the reply had no order_list, so check it before iterating. The setter keeps
         * the given list object, so appending to that list also adds to this bean's orders.
         */
        private List<OrderListBean> order_list;

        public String getLast_id() {
            return last_id;
        }

        /**
         * Takes the cursor as given. Both null and "" mean the last page, so test for both, not
         * just null.
         */
        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public static class OrderListBean {

            private String order_id;
            private String order_sn;
            private String sale_time;
            private String total_amount;
            /**
             * total_amount, old_amount and pay_amount are separate strings, and nothing here
             * relates them to each other. A caller that shows a discount must parse and compare
             * them itself.
             */
            private String old_amount;
            private String pay_amount;
            private String url;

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

            public String getSale_time() {
                return sale_time;
            }

            public void setSale_time(String sale_time) {
                this.sale_time = sale_time;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getOld_amount() {
                return old_amount;
            }

            public void setOld_amount(String old_amount) {
                this.old_amount = old_amount;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
