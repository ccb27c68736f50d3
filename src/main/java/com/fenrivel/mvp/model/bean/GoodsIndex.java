/*
 * Holds the reply that lists the goods search conditions. BaseJson carries the common envelope,
 * and data holds a DataBean whose search_list gives each condition. Each SearchListBean keeps the
 * server's description (id, name, type, index and a list of ListBean options) next to the three
 * client-side fields that record the user's pick. One object therefore serves both to draw a
 * condition and to remember its state. Nothing here validates or copies anything; getters hand
 * back the stored objects.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;
import java.util.List;

public class GoodsIndex extends BaseJson {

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
         * Starts null and stays so until set, so check it before iterating.
         */
        private List<SearchListBean> search_list;

        public List<SearchListBean> getSearch_list() {
            return search_list;
        }

        public void setSearch_list(List<SearchListBean> search_list) {
            this.search_list = search_list;
        }

        /**
         * One search condition. type "1" picks from list; anything else takes a min-max range.
         * isChoose, isChooseId and tag hold the user's current choice and are set on the client.
         */
        public static class SearchListBean {

            private String id;
            private String name;
            /**
             * A String, so test it with "1".equals(type); == on strings tests identity and can
             * miss a match.
             */
            private String type;
            /**
             * Primitive, so it reads 0 until set; an unset index cannot be told apart from index
             * 0.
             */
            private int index;
            /**
             * Options for a type "1" condition. It is declared as ArrayList, so the setter needs
             * that concrete type and a plain List will not do.
             */
            private ArrayList<ListBean> list;
            private String isChoose;
            private String isChooseId;
            private String tag;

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            /**
             * Returns the stored list itself, so edits made through it change this bean.
             */
            public ArrayList<ListBean> getList() {
                return list;
            }

            public void setList(ArrayList<ListBean> list) {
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

            public static class ListBean {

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
}
