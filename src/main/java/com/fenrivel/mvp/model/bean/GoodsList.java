/*
 * Holds one page of the goods list reply: data carries a Total summary, the goods_list items and
 * last_id, the cursor for the next page. Every amount, count and flag comes as a String and is
 * kept unparsed, so callers convert before doing arithmetic and compare flags with equals. Each
 * GoodsListBean adds one client-only boolean, isTag, next to the fields that mirror the reply.
 * Lists are stored and returned as given, without copies.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class GoodsList extends BaseJson {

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
         * Null until set; read its fields only after a null check.
         */
        private Total total;
        /**
         * Cursor of the next page; null or "" on the last page.
         */
        private String last_id;
        /**
         * A flag kept as a String; compare it with equals, not ==.
         */
        private String showcase_isAuth;
        /**
         * Items of this page in reply order; null until set, so guard before appending.
         */
        private List<GoodsListBean> goods_list;

        public Total getTotal() {
            return total;
        }

        public void setTotal(Total total) {
            this.total = total;
        }

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public String getShowcase_isAuth() {
            return showcase_isAuth;
        }

        public void setShowcase_isAuth(String showcase_isAuth) {
            this.showcase_isAuth = showcase_isAuth;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public static class Total {

            /**
             * count, weight and sale_price are Strings. Parse them before use: for example,
             * Double.parseDouble("12.5") gives 12.5, and an empty or non-numeric value throws
             * NumberFormatException.
             */
            private String count;
            private String weight;
            private String sale_price;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }
        }

        public static class GoodsListBean {

            /**
             * goods_id and stock_code are separate values; nothing here ties one to the other.
             */
            private String goods_id;
            private String goods_name;
            private String stock_code;
            private String label_price;
            private String stock_num;
            private String status;
            private String status_name;
            /**
             * Several status texts per item, kept next to the single status and status_name.
             */
            private List<String> status_list;
            private String library_name;
            /**
             * gold_weight is a String like Total.weight and must be converted the same way before
             * any sum.
             */
            private String gold_weight;
            private String pic_url;
            /**
             * "0" means the goods cannot be added to the showcase.
             */
            private String is_showcase;
            /**
             * Set on the client once the picture has loaded; not part of the reply.
             */
            private boolean isTag;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            /**
             * label_price stays a String, so sorting by it as text puts "100" before "20"; parse
             * it first when order matters.
             */
            public String getLabel_price() {
                return label_price;
            }

            public void setLabel_price(String label_price) {
                this.label_price = label_price;
            }

            /**
             * stock_num is text; parse it with Integer.parseInt before comparing quantities, so
             * "3" becomes 3.
             */
            public String getStock_num() {
                return stock_num;
            }

            public void setStock_num(String stock_num) {
                this.stock_num = stock_num;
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

            public List<String> getStatus_list() {
                return status_list;
            }

            public void setStatus_list(List<String> status_list) {
                this.status_list = status_list;
            }

            public String getLibrary_name() {
                return library_name;
            }

            public void setLibrary_name(String library_name) {
                this.library_name = library_name;
            }

            public String getGold_weight() {
                return gold_weight;
            }

            public void setGold_weight(String gold_weight) {
                this.gold_weight = gold_weight;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            /**
             * Compare with "0".equals(getIs_showcase()); a null value then does not count as "0".
             */
            public String getIs_showcase() {
                return is_showcase;
            }

            public void setIs_showcase(String is_showcase) {
                this.is_showcase = is_showcase;
            }

            /**
             * The accessors follow the boolean bean pattern: isTag() reads and setTag(boolean)
             * writes. The field is false on every new object until it is set.
             */
            public boolean isTag() {
                return isTag;
            }

            public void setTag(boolean isTag) {
                this.isTag = isTag;
            }
        }
    }
}
