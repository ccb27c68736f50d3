/*
 * Models the stock check list reply and the rows of the form that starts a new check. DataBean
 * pairs a Page, whose cursor and count drive paging, with datas, the checks of this page, each a
 * Datas row with a numeric status. AddSearchListBean, SearchList and StatusListBean are nested
 * here, but no DataBean field refers to them. They describe the condition rows of a new check and
 * the options each row offers, and they hold the user's picks in client-side fields. All lists are
 * stored and returned as given, without copies.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;
import java.util.List;

public class Inventory extends BaseJson {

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

        private Page page;
        /**
         * Rows of this page in reply order; null until set, so guard before iterating.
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
             * The value to send for the next page. It is an int, so it reads 0 until set.
             */
            private int cursor;
            /**
             * 0 ends paging.
             */
            private int count;

            /**
             * Returns 0 on a fresh object, the same as a reply that sends 0.
             */
            public int getCursor() {
                return cursor;
            }

            public void setCursor(int cursor) {
                this.cursor = cursor;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class Datas {

            /**
             * A numeric id, unlike the String ids of the beans below; convert it with
             * String.valueOf when a String key is needed.
             */
            private int id;
            /**
             * 1 to 3, each shown with its own icon; only 1 offers the scan-record button.
             */
            private int status;
            private String name;
            private String order_sn;
            private String merchant_shop_name;
            private String admin_user_name;
            /**
             * Kept as the reply's text; nothing here parses it into a date.
             */
            private String create_datetime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getMerchant_shop_name() {
                return merchant_shop_name;
            }

            public void setMerchant_shop_name(String merchant_shop_name) {
                this.merchant_shop_name = merchant_shop_name;
            }

            public String getAdmin_user_name() {
                return admin_user_name;
            }

            public void setAdmin_user_name(String admin_user_name) {
                this.admin_user_name = admin_user_name;
            }

            public String getCreate_datetime() {
                return create_datetime;
            }

            public void setCreate_datetime(String create_datetime) {
                this.create_datetime = create_datetime;
            }
        }

        /**
         * The conditions of a new stock check, passed to the add screen as JSON.
         */
        public static class AddSearchListBean {

            /**
             * Rows in the order they are shown; null until set.
             */
            private ArrayList<SearchList> search_list;

            public ArrayList<SearchList> getSearch_list() {
                return search_list;
            }

            public void setSearch_list(ArrayList<SearchList> search_list) {
                this.search_list = search_list;
            }
        }

        /**
         * One condition row of a new stock check. isChoose, isChooseId and tag hold the user's
         * choice and are set on the client.
         */
        public static class SearchList {

            private String id;
            private String name;
            private String hint;
            /**
             * Kotlin callers read it as is_must, so the getter is getIs_must(), not isIs_must().
             */
            private boolean is_must;
            /**
             * Options of this row as StatusListBean id and name pairs, the same shape as
             * GoodsIndex's ListBean.
             */
            private ArrayList<StatusListBean> list;
            /**
             * isChoose, isChooseId and tag start null on each row, so a row whose isChooseId is
             * null has no pick yet.
             */
            private String isChoose;
            private String isChooseId;
            private String tag;

            /**
             * The id names the condition; the picked option goes in isChooseId, not here.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            /**
             * Primitive, so it reads false unless set to true.
             */
            public boolean getIs_must() {
                return is_must;
            }

            public void setIs_must(boolean is_must) {
                this.is_must = is_must;
            }

            /**
             * Returns the stored list, so changes made through it reach this row.
             */
            public ArrayList<StatusListBean> getList() {
                return list;
            }

            public void setList(ArrayList<StatusListBean> list) {
                this.list = list;
            }

            public String getIsChoose() {
                return isChoose;
            }

            public void setIsChoose(String isChoose) {
                this.isChoose = isChoose;
            }

            public String getIsChooseId() {
                return isChooseId;
            }

            public void setIsChooseId(String isChooseId) {
                this.isChooseId = isChooseId;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }

        /**
         * A plain id and name pair; either may be null.
         */
        public static class StatusListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
