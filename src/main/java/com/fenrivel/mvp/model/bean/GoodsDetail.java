/*
 * Models a goods-detail reply. data carries the main record (detail), three separate flags
 * (isAuth, isAuth_upload, isAuth_log), a grid of key/value cells (goods) and a log history
 * (log_list). Every value from the reply, weights and prices included, stays a String, so
 * arithmetic or formatting needs parsing first. The detail record has its own showcase flag set,
 * apart from the three on DataBean.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetail extends BaseJson {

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

        private DetailBean detail;
        /**
         * Three flags rather than one, so each check must read the flag for its own action. All
         * three are Strings compared as text.
         */
        private String isAuth;
        private String isAuth_upload;
        private String isAuth_log;
        /**
         * With 5 cells, the screen pads the list to 6 so the last pair in the grid is full; the
         * padding cell ends up in this same list.
         */
        private ArrayList<GoodsBean> goods;
        /**
         * Its own LogListBean type, not CustomerDetail's, even though the fields match.
         */
        private ArrayList<LogListBean> log_list;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getIsAuth_upload() {
            return isAuth_upload;
        }

        public void setIsAuth_upload(String isAuth_upload) {
            this.isAuth_upload = isAuth_upload;
        }

        public String getIsAuth_log() {
            return isAuth_log;
        }

        public void setIsAuth_log(String isAuth_log) {
            this.isAuth_log = isAuth_log;
        }

        public ArrayList<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(ArrayList<GoodsBean> goods) {
            this.goods = goods;
        }

        public ArrayList<LogListBean> getLog_list() {
            return log_list;
        }

        public void setLog_list(ArrayList<LogListBean> log_list) {
            this.log_list = log_list;
        }

        public static class DetailBean {

            private String goods_name;
            private String library_name;
            /**
             * gold_weight and label_price are Strings, so a value such as "12.50" stays text until
             * parsed. A null or empty value makes Double.parseDouble throw.
             */
            private String gold_weight;
            private String label_price;
            private String stock_code;
            private String stock_num;
            private String status;
            private String status_name;
            /**
             * A list of plain Strings; nothing here links its entries to status or status_name.
             */
            private List<String> status_list;
            private String pic_url;
            /**
             * is_showcase, is_showcase_message and showcase_isAuth form their own set, kept on the
             * detail record rather than beside the DataBean flags.
             */
            private String is_showcase;
            private String is_showcase_message;
            private String showcase_isAuth;
            /**
             * HTML.
             */
            private String description;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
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

            public String getLabel_price() {
                return label_price;
            }

            public void setLabel_price(String label_price) {
                this.label_price = label_price;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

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

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getIs_showcase() {
                return is_showcase;
            }

            public void setIs_showcase(String is_showcase) {
                this.is_showcase = is_showcase;
            }

            public String getIs_showcase_message() {
                return is_showcase_message;
            }

            public void setIs_showcase_message(String is_showcase_message) {
                this.is_showcase_message = is_showcase_message;
            }

            public String getShowcase_isAuth() {
                return showcase_isAuth;
            }

            public void setShowcase_isAuth(String showcase_isAuth) {
                this.showcase_isAuth = showcase_isAuth;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * One key/value cell of the goods info grid. The screen pads an odd list with an empty one.
         */
        public static class GoodsBean {

            /**
             * A cell built with the implicit no-arg constructor, as a padding cell would be, has
             * both key and value null unless they are set.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Has the same five fields as CustomerDetail's LogListBean, so a change to the log format
         * must be made in both classes.
         */
        public static class LogListBean {

            private String admin_name;
            private String content;
            /**
             * Raw String from the reply; not parsed, so any sorting by it compares text.
             */
            private String add_time;
            private String type;
            private String head_img_url;

            public String getAdmin_name() {
                return admin_name;
            }

            public void setAdmin_name(String admin_name) {
                this.admin_name = admin_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public void setHead_img_url(String head_img_url) {
                this.head_img_url = head_img_url;
            }
        }
    }
}
