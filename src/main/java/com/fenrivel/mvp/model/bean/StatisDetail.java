/*
 * Wraps a statistics result: a DataBean with a total, a user name and a list of amounts per goods
 * type. Two getters return "0.00" when their stored string is null or empty, so callers can show
 * those amounts without null checks. Every other getter returns the raw field.
 */
package com.fenrivel.mvp.model.bean;

import com.alibaba.android.arouter.utils.TextUtils;
import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class StatisDetail extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String total;
        private String admin_user_name;
        /**
         * other has no initializer, so getOther returns null until setOther is called. Callers
         * iterating it must check for null first.
         */
        private List<Other> other;

        /**
         * TextUtils here is ARouter's utility class, imported above. After setTotal(null) or
         * setTotal(""), getTotal() returns "0.00"; after setTotal("12.50") it returns "12.50". The
         * field itself keeps whatever was set.
         */
        public String getTotal() {
            return TextUtils.isEmpty(total) ? "0.00" : total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getAdmin_user_name() {
            return admin_user_name;
        }

        public void setAdmin_user_name(String admin_user_name) {
            this.admin_user_name = admin_user_name;
        }

        public List<Other> getOther() {
            return other;
        }

        public void setOther(List<Other> other) {
            this.other = other;
        }

        public static class Other {

            private String goods_type_id;
            private String goods_type_name;
            private String sale_order_goods_type_pay_amount;

            public String getGoods_type_id() {
                return goods_type_id;
            }

            public void setGoods_type_id(String goods_type_id) {
                this.goods_type_id = goods_type_id;
            }

            /**
             * Uses the same fallback as getTotal: a null or empty amount reads as "0.00", while
             * the setter stores exactly what it receives.
             */
            public String getSale_order_goods_type_pay_amount() {
                return TextUtils.isEmpty(sale_order_goods_type_pay_amount) ? "0.00" : sale_order_goods_type_pay_amount;
            }

            public void setSale_order_goods_type_pay_amount(String sale_order_goods_type_pay_amount) {
                this.sale_order_goods_type_pay_amount = sale_order_goods_type_pay_amount;
            }

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public void setGoods_type_name(String goods_type_name) {
                this.goods_type_name = goods_type_name;
            }
        }
    }
}
