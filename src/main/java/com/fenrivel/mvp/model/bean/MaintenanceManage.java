/*
 * Holds one page of the maintenance order list. data carries lsat_id, the cursor for the next
 * page, status_list of id and name pairs, and order_list, the orders of this page. Status ids here
 * are ints, while each order's status is a String, so matching an order to its status entry needs
 * a conversion. Amounts, times and flags stay as the reply's text.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class MaintenanceManage extends BaseJson {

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
         * Cursor of the next page (the reply spells it lsat_id).
         */
        private String lsat_id;
        /**
         * Null until set; each entry pairs an int id with a display name.
         */
        private List<StatusListBean> status_list;
        /**
         * Orders of this page in reply order; null until set, so guard before appending.
         */
        private List<OrderListBean> order_list;

        /**
         * The accessor names keep the reply's spelling too, so callers use getLsat_id().
         */
        public String getLsat_id() {
            return lsat_id;
        }

        public void setLsat_id(String lsat_id) {
            this.lsat_id = lsat_id;
        }

        public List<StatusListBean> getStatus_list() {
            return status_list;
        }

        public void setStatus_list(List<StatusListBean> status_list) {
            this.status_list = status_list;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public static class StatusListBean {

            /**
             * An int, unlike OrderListBean.status. Compare with
             * String.valueOf(getId()).equals(order.getStatus()), so id 2 matches status "2".
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class OrderListBean {

            /**
             * order_id and order_sn are separate Strings; neither is built from the other here.
             */
            private String order_id;
            private String order_sn;
            /**
             * "1" means serviced in the shop.
             */
            private String servicing_address;
            private String goods_name;
            /**
             * goods_content is a separate String from goods_name; nothing here joins them.
             */
            private String goods_content;
            /**
             * create_time stays as the reply's text, with no parsing here.
             */
            private String create_time;
            /**
             * prepay_amount is text; parse it, for example with new BigDecimal("99.50"), before
             * adding or comparing amounts.
             */
            private String prepay_amount;
            private String status;
            private String status_name;
            /**
             * isAuth is a String flag; test it with equals.
             */
            private String isAuth;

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

            /**
             * Compare with "1".equals(getServicing_address()); a null or any other value then
             * fails the test.
             */
            public String getServicing_address() {
                return servicing_address;
            }

            public void setServicing_address(String servicing_address) {
                this.servicing_address = servicing_address;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_content() {
                return goods_content;
            }

            public void setGoods_content(String goods_content) {
                this.goods_content = goods_content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPrepay_amount() {
                return prepay_amount;
            }

            public void setPrepay_amount(String prepay_amount) {
                this.prepay_amount = prepay_amount;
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

            public String getIsAuth() {
                return isAuth;
            }

            public void setIsAuth(String isAuth) {
                this.isAuth = isAuth;
            }
        }
    }
}
