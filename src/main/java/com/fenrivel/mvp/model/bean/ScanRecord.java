/*
 * Wraps one stock record: ScanRecord holds a DataBean whose fields are filled through setters and
 * read through getters, with no logic in between. Unlike the string-based SaleGoods, counts and
 * statuses here are int and weights and prices are double. They need no parsing, but they also
 * cannot be null.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

/**
 * The outer layer adds only the data field to what BaseJson supplies; data is null until setData
 * is called.
 */
public class ScanRecord extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Most setters are grouped after the getters. Each field still has exactly one getter and one
     * setter, and each stores or returns the value unchanged.
     */
    public static class DataBean {
        private String order_sn;

        /**
         * id is an int here while SaleGoods.Goods keeps its id as a String, so moving an id
         * between the two needs parsing or formatting.
         */
        private int id;
        private String pic_url;
        private String library_name;
        private String stock_code;
        private String goods_type_name;
        private String admin_user_name;
        private String update_datetime;
        /**
         * stock_status and stock_status_name are separate fields. Setting the number never updates
         * the name, so the two must be set together to stay consistent.
         */
        private String stock_status_name;
        private int stock_status;
        /**
         * stock_type is an int here but a String in SaleGoods.Goods. An unset value reads 0, which
         * cannot be told apart from an explicit 0.
         */
        private int stock_type;
        /**
         * Weights and prices are double primitives, so an unset one reads 0.0, indistinguishable
         * from a real zero. Binary doubles cannot hold most decimal fractions exactly, so adding
         * several of them can leave tiny remainders that may need rounding before display.
         */
        private double gold_weight;
        private double weight;
        private double main_stone_weight;
        private double sale_labour_price;
        /**
         * hand_num, real_num, over_num and loss_num are stored independently. No method derives
         * over_num or loss_num from the other two, so whatever is set is returned even if the four
         * disagree.
         */
        private int hand_num;
        private int real_num;
        private int over_num;
        private int loss_num;
        private String goods_name;
        /**
         * label_price is a double here while SaleGoods.Goods keeps it as a String. Its getter
         * returns 0.0 when it was never set.
         */
        private double label_price;
        private String remarks;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getLabel_price() {
            return label_price;
        }

        public void setLabel_price(double label_price) {
            this.label_price = label_price;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * The String getters return null for any field never set, since none of these fields has
         * an initializer.
         */
        public String getOrder_sn() {
            return order_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getStock_code() {
            return stock_code;
        }

        public String getGoods_type_name() {
            return goods_type_name;
        }

        public String getLibrary_name() {
            return library_name;
        }

        public String getUpdate_datetime() {
            return update_datetime;
        }

        public String getAdmin_user_name(){
            return admin_user_name;
        }

        public String getStock_status_name() {
            return stock_status_name;
        }

        public int getStock_status() {
            return stock_status;
        }

        public int getStock_type() {
            return stock_type;
        }

        public double getGold_weight() {
            return gold_weight;
        }

        public double getWeight() {
            return weight;
        }

        public double getMain_stone_weight() {
            return main_stone_weight;
        }

        public double getSale_labour_price() {
            return sale_labour_price;
        }

        public int getHand_num() {
            return hand_num;
        }

        public int getReal_num() {
            return real_num;
        }

        public int getOver_num() {
            return over_num;
        }

        public int getLoss_num() {
            return loss_num;
        }

        public void setOrder_sn(String order_sn){
            this.order_sn = order_sn;
        }

        public void setGoods_name(String goods_name){
            this.goods_name = goods_name;
        }

        public void setStock_code(String stock_code){
            this.stock_code = stock_code;
        }

        public void setGoods_type_name(String goods_type_name){
            this.goods_type_name = goods_type_name;
        }


        public void setLibrary_name(String library_name){
            this.library_name = library_name;
        }

        public void setUpdate_datetime(String update_datetime) {
            this.update_datetime = update_datetime;
        }

        public void setAdmin_user_name(String admin_user_name){
            this.admin_user_name = admin_user_name;
        }

        public void setStock_status_name(String stock_status_name){
            this.stock_status_name = stock_status_name;
        }

        public void setStock_status(int stock_status){
            this.stock_status = stock_status;
        }

        public void setStock_type(int stock_type){
            this.stock_type = stock_type;
        }

        public void setGold_weight(double gold_weight){
            this.gold_weight = gold_weight;
        }

        public void setWeight(double weight){
            this.weight = weight;
        }

        public void setMain_stone_weight(double main_stone_weight){
            this.main_stone_weight = main_stone_weight;
        }

        public void setSale_labour_price(double sale_labour_price){
            this.sale_labour_price = sale_labour_price;
        }

        public void setHand_num(int hand_num){
            this.hand_num = hand_num;
        }

        public void setReal_num(int real_num){
            this.real_num = real_num;
        }

        public void setOver_num(int over_num){
            this.over_num = over_num;
        }

        public void setLoss_num(int loss_num){
            this.loss_num = loss_num;
        }
    }
}
