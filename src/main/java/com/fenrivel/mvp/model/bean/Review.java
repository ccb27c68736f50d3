/*
 * Holds one page of a review order list together with its filter choices. Its data has a last_id,
 * a search_list object with three lists of choices (admin users, statuses and dates), and the
 * orders. Each order carries its own list of key/value extras. The filter lists are declared as
 * ArrayList while the order lists are plain List, so the filter setters need an ArrayList. All
 * values are strings, passed through unchanged.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;
import java.util.List;

public class Review extends BaseJson {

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

        private String last_id;
        /**
         * One object holding the three filter lists.
         */
        private SearchListBean search_list;
        /**
         * Null until set. The setter keeps the caller's list itself rather than a copy.
         */
        private List<OrderListBean> order_list;

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        /**
         * Returns null when the reply had no search_list, so check it before reaching any of the
         * three lists inside.
         */
        public SearchListBean getSearch_list() {
            return search_list;
        }

        public void setSearch_list(SearchListBean search_list) {
            this.search_list = search_list;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public static class SearchListBean {

            /**
             * admin_user_list, status_list and date_list all hold BoardListBean, so one choice
             * type serves all three filters. Each list is null until set.
             */
            private ArrayList<BoardListBean> admin_user_list;
            private ArrayList<BoardListBean> status_list;
            private ArrayList<BoardListBean> date_list;

            public ArrayList<BoardListBean> getAdmin_user_list() {
                return admin_user_list;
            }

            public void setAdmin_user_list(ArrayList<BoardListBean> admin_user_list) {
                this.admin_user_list = admin_user_list;
            }

            public ArrayList<BoardListBean> getStatus_list() {
                return status_list;
            }

            public void setStatus_list(ArrayList<BoardListBean> status_list) {
                this.status_list = status_list;
            }

            public ArrayList<BoardListBean> getDate_list() {
                return date_list;
            }

            public void setDate_list(ArrayList<BoardListBean> date_list) {
                this.date_list = date_list;
            }

            /**
             * One filter choice. admin_user_ids, when set, is sent instead of id.
             */
            public static class BoardListBean {

                private String id;
                private String name;
                /**
                 * A single string, not a list. Whatever ids it carries stay in the form the reply
                 * used, with no splitting here.
                 */
                private String admin_user_ids;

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

                public String getAdmin_user_ids() {
                    return admin_user_ids;
                }

                public void setAdmin_user_ids(String admin_user_ids) {
                    this.admin_user_ids = admin_user_ids;
                }
            }
        }

        public static class OrderListBean {

            private String order_id;
            private String order_sn;
            private String order_type_id;
            /**
             * Kept as the raw string from the reply. Nothing here parses or sorts it.
             */
            private String create_time;
            /**
             * "1" is shown in green.
             */
            private String status;
            /**
             * status_name is held apart from status and set on its own, so nothing here keeps the
             * two in step.
             */
            private String status_name;
            /**
             * Null until set. Each entry is one key/value pair, and since this is a List, not a
             * map, duplicate keys are kept in the order they arrive.
             */
            private List<ExtendListBean> extend_list;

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

            public String getOrder_type_id() {
                return order_type_id;
            }

            public void setOrder_type_id(String order_type_id) {
                this.order_type_id = order_type_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            /**
             * Compared as a string, so "1" and "01" are different values here.
             */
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

            public List<ExtendListBean> getExtend_list() {
                return extend_list;
            }

            public void setExtend_list(List<ExtendListBean> extend_list) {
                this.extend_list = extend_list;
            }

            /**
             * One extra detail row of an order. Both key and value are free strings.
             */
            public static class ExtendListBean {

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
        }
    }
}
