/*
 * Holds one page of push notifications. Its data, named BeanData here rather than DataBean, holds
 * a last_id and a list of entries, each with a title, creation date, content and source_id.
 * Accessors store and return values without checks.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class PushMessage extends BaseJson {

    /**
     * Null when the reply carried no data.
     */
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {

        private String last_id;
        /**
         * Null until set. The getter returns the same list the setter received, not a copy.
         */
        private List<PushList> list;

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public List<PushList> getList() {
            return list;
        }

        public void setList(List<PushList> list) {
            this.list = list;
        }

        public static class PushList {

            private String title;
            /**
             * create_date and content are kept exactly as received, with no trimming and no date
             * parsing.
             */
            private String create_date;
            private String content;
            /**
             * The customer id.
             */
            private String source_id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                // Stored as a String. A caller that needs a numeric id must parse it and handle a
                // null or non-numeric value.
                this.source_id = source_id;
            }
        }
    }
}
