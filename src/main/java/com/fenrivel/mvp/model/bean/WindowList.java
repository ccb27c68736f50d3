/*
 * Reply for one online showcase: its name, its total and sold-out counts, and the items in it.
 * Each Window item is also turned into fastjson JSON to be passed on. That works through the
 * public no-argument constructor and the matching getters and setters these classes have.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class WindowList extends BaseJson {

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

        private String online_showcase_name;
        /**
         * The counts are strings as sent. Compare or add them only after parsing, since as text
         * "10" sorts before "9".
         */
        private String total_num;
        private String sold_out_num;
        /**
         * Items in reply order; null when the key is missing.
         */
        private List<Window> list;

        public String getOnline_showcase_name() {
            return online_showcase_name;
        }

        public void setOnline_showcase_name(String online_showcase_name) {
            this.online_showcase_name = online_showcase_name;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getSold_out_num() {
            return sold_out_num;
        }

        public void setSold_out_num(String sold_out_num) {
            this.sold_out_num = sold_out_num;
        }

        public List<Window> getList() {
            return list;
        }

        public void setList(List<Window> list) {
            this.list = list;
        }

        /**
         * One showcase item. The list is passed on as fastjson JSON.
         */
        public static class Window {

            /**
             * id and goods_id are separate keys; mixing them up passes the wrong identifier on.
             */
            private String id;
            private String goods_id;
            private String goods_name;
            private String stock_code;
            /**
             * "0" means sold out.
             */
            private String count;
            /**
             * Weight and label price are display strings; no unit or currency is attached here.
             */
            private String gold_weight;
            private String label_price;
            /**
             * Picture URLs; the first one is shown.
             */
            private List<String> goods_image;
            /**
             * "1" allows opening the goods detail.
             */
            private String stock_type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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
             * Sold out is a string test against "0": "00" would not match, and neither would null.
             */
            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getGold_weight() {
                return gold_weight;
            }

            public void setGold_weight(String gold_weight) {
                this.gold_weight = gold_weight;
            }

            public String getLabel_price() {
                return label_price;
            }

            public void setLabel_price(String label_price) {
                this.label_price = label_price;
            }

            /**
             * The first picture is shown, so check that the list is non-null and non-empty before
             * taking index 0.
             */
            public List<String> getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(List<String> goods_image) {
                this.goods_image = goods_image;
            }

            /**
             * Compare with "1" as a string; null or any other value keeps the goods detail closed.
             */
            public String getStock_type() {
                return stock_type;
            }

            public void setStock_type(String stock_type) {
                this.stock_type = stock_type;
            }
        }
    }
}
