/*
 * Models the reply that configures screening and sorting for the customer list: search lists the
 * filters and sort lists the sort tabs. Which of its lists a filter carries (item, source or
 * neither) decides the form it takes. Each sort tab is an inner list of two SortBean entries, one
 * per direction. Nothing here checks sizes, so a tab with fewer than two entries or a range with
 * fewer than two values is passed through unchanged.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class CustomerListInfo extends BaseJson {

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
         * Null when the reply has no search key; the filters keep the order of the reply.
         */
        private List<SearchBean> search;
        /**
         * One pair per sort tab: [0] ascending and [1] descending.
         */
        private List<List<SortBean>> sort;

        public List<SearchBean> getSearch() {
            return search;
        }

        public void setSearch(List<SearchBean> search) {
            this.search = search;
        }

        public List<List<SortBean>> getSort() {
            return sort;
        }

        public void setSort(List<List<SortBean>> sort) {
            this.sort = sort;
        }
    }

    /**
     * One filter of the screening dialog. With items it is a preset range, with sources a set
     * of checkboxes, otherwise a free range whose two hints come from placeholder.
     */
    public static class SearchBean {

        /**
         * id and name are Strings passed through unchanged; nothing here checks that ids are
         * unique across filters.
         */
        private String id;
        private String name;
        private List<String> placeholder;
        private List<ItemBean> item;
        private List<Source> source;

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

        public List<String> getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(List<String> placeholder) {
            this.placeholder = placeholder;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public List<Source> getSource() {
            return source;
        }

        public void setSource(List<Source> source) {
            this.source = source;
        }

        public static class ItemBean {

            private String title;
            /**
             * [min, max]
             */
            private List<String> value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getValue() {
                return value;
            }

            public void setValue(List<String> value) {
                this.value = value;
            }
        }

        /**
         * One checkbox option. id and name are independent Strings, and either may be null.
         */
        public static class Source {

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

    public static class SortBean {

        /**
         * One direction of one sort tab; both values are Strings passed through unchanged.
         */
        private String order_by;
        private String order_by_type;

        public String getOrder_by() {
            return order_by;
        }

        public void setOrder_by(String order_by) {
            this.order_by = order_by;
        }

        public String getOrder_by_type() {
            return order_by_type;
        }

        public void setOrder_by_type(String order_by_type) {
            this.order_by_type = order_by_type;
        }
    }
}
