/*
 * Holds one page of scanned stock records. Its data pairs a Page, which has a long cursor and an
 * int count, with a list of records. In those records weights and prices are doubles, while ids
 * and counts are ints. Because these numbers are primitives, an unset one reads as 0 or 0.0 rather
 * than null and cannot be told apart from a real zero. Accessors store and return values directly,
 * with no checks.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class Records extends BaseJson {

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
         * Null when the reply had no page block. Check getPage() before calling getCount() or
         * getCursor() on it, or a NullPointerException follows.
         */
        private Page page;
        /**
         * Null until set. The setter keeps the caller's list, so records added to that list later
         * also appear here.
         */
        private List<Datas> datas;

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public List<Datas> getDatas() {
            return datas;
        }

        public void setDatas(List<Datas> datas) {
            this.datas = datas;
        }

        public static class Page {

            /**
             * A long, so cursor values beyond the int range are kept intact. It defaults to 0 when
             * never set.
             */
            private long cursor;
            /**
             * 0 ends paging.
             */
            private int count;

            public long getCursor() {
                return cursor;
            }

            public void setCursor(long cursor) {
                this.cursor = cursor;
            }

            public int getCount() {
                return count;
            }

            /**
             * Stores any int. Because an unset count is also 0, a page block without a count reads
             * as the end of paging.
             */
            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * One scanned record. The scan screen also fills one from ScanRecord.DataBean, so the types
         * match that class.
         */
        public static class Datas {

            /**
             * Defaults to 0 when unset, like every int and double field of this class.
             */
            private int id;
            private String goods_name;
            private String stock_code;
            private String goods_type_name;
            private String library_name;
            /**
             * gold_weight, weight and main_stone_weight are doubles, so sums can pick up binary
             * rounding: adding 0.1 and 0.2 gives 0.30000000000000004. Round or format before
             * showing any total.
             */
            private double gold_weight;
            private double weight;
            private double main_stone_weight;
            /**
             * Prices are doubles too, so the same rounding care applies to any total computed from
             * them.
             */
            private double sale_labour_price;
            private double label_price;
            /**
             * An int count that reads 0 both when it was never set and when it really is zero.
             */
            private int real_num;
            private String remarks;
            /**
             * 1 plain, 2 one code for many items.
             */
            private int stock_type;
            private String pic_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public void setGoods_type_name(String goods_type_name) {
                this.goods_type_name = goods_type_name;
            }

            public String getLibrary_name() {
                return library_name;
            }

            public void setLibrary_name(String library_name) {
                this.library_name = library_name;
            }

            public double getGold_weight() {
                return gold_weight;
            }

            public void setGold_weight(double gold_weight) {
                this.gold_weight = gold_weight;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }

            public double getMain_stone_weight() {
                return main_stone_weight;
            }

            public void setMain_stone_weight(double main_stone_weight) {
                this.main_stone_weight = main_stone_weight;
            }

            public double getSale_labour_price() {
                return sale_labour_price;
            }

            public void setSale_labour_price(double sale_labour_price) {
                this.sale_labour_price = sale_labour_price;
            }

            public double getLabel_price() {
                return label_price;
            }

            public void setLabel_price(double label_price) {
                this.label_price = label_price;
            }

            public int getReal_num() {
                return real_num;
            }

            public void setReal_num(int real_num) {
                this.real_num = real_num;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getStock_type() {
                return stock_type;
            }

            /**
             * Stores any int, and nothing here limits it to the two documented values. A
             * stock_type that is never set reads as 0, which matches neither of them.
             */
            public void setStock_type(int stock_type) {
                this.stock_type = stock_type;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }
        }
    }
}
