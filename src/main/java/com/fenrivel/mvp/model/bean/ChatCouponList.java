/*
 * Holds a list of coupon records under a DataBean, and each record carries seven text fields that
 * are stored and returned unchanged. Nothing here fills in defaults, so getData, getList and every
 * field getter return null until their setter runs.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.ErpBaseJson;

import java.util.List;

public class ChatCouponList extends ErpBaseJson {

    /**
     * Built on ErpBaseJson, unlike the BaseJson used by the other response beans here.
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
         * getList hands back the held list itself, so adding or removing items through it changes
         * this bean.
         */
        private List<ChatCoupon> list;

        public List<ChatCoupon> getList() {
            return list;
        }

        public void setList(List<ChatCoupon> list) {
            this.list = list;
        }

        /**
         * One coupon entry; save_price and indate are kept as strings, so any sum or date
         * comparison needs parsing by the caller.
         */
        public static class ChatCoupon {

            private String id;
            private String subtitle;
            private String coupon_name;
            private String save_price;
            private String status_txt;
            private String indate;
            private String use_range;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public String getSave_price() {
                return save_price;
            }

            public void setSave_price(String save_price) {
                this.save_price = save_price;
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
    }
}
