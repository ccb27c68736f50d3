/*
 * Gson target for the review-details reply. It holds the BaseJson envelope and a data object with
 * a title, a status code, a view title and the label/value rows of the order under review.
 */
package com.fenrivel.baselib.net.bean;

import java.util.List;

public class ReviewDetails extends BaseJson {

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

    /**
     * The field names are the JSON keys themselves, since the fields carry no name annotations.
     */
    public static class DataBean {

        private String title;
        /**
         * 3 shows the status row.
         */
        private int status;
        private String view_title;
        /**
         * Rows of the detail list; may be null when absent.
         */
        private List<Review> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Status is an int, so a reply without a status reads as 0 rather than null.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getView_title() {
            return view_title;
        }

        public void setView_title(String view_title) {
            this.view_title = view_title;
        }

        /**
         * Returns the held list itself, not a copy, so a caller's changes alter this bean.
         */
        public List<Review> getList() {
            return list;
        }

        public void setList(List<Review> list) {
            this.list = list;
        }

        /**
         * One label/value row of the order being reviewed.
         */
        public static class Review {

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
