/*
 * Models a paged customer-list reply. data holds the rows (datas) and a page block whose cursor
 * drives loading of the next page. Each Datas row carries the fields from the reply plus an
 * isChoose flag that the client toggles to build a selection. MessageBean is a separate holder of
 * message rows; DataBean does not reference it, so it is filled on its own.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;
import java.util.List;

public class CustomerIndex extends BaseJson {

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
         * Declared as ArrayList rather than List, so a setter caller must pass an ArrayList. Its
         * row type Datas is nested directly in CustomerIndex, not in DataBean.
         */
        private ArrayList<Datas> datas;

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public ArrayList<Datas> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<Datas> datas) {
            this.datas = datas;
        }

        public static class Page {

            /**
             * Cursor for the next page; 0 means there is no next page.
             */
            private int cursor;

            public int getCursor() {
                return cursor;
            }

            public void setCursor(int cursor) {
                this.cursor = cursor;
            }
        }
    }

    /**
     * One customer row.
     */
    public static class Datas {

        private String id;
        private String name;
        private String telephone;
        private String sex;
        private String headimgurl;
        private String subscribe;
        private String subscribe_name;
        private String bind_status;
        private String bind_status_name;
        /**
         * Kept as a raw String; no date parsing happens here.
         */
        private String last_wechat_datetime;
        private String user_id;
        /**
         * Set on the client when the row is ticked for a group message; not part of the reply.
         */
        private boolean isChoose;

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

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(String subscribe) {
            this.subscribe = subscribe;
        }

        public String getSubscribe_name() {
            return subscribe_name;
        }

        public void setSubscribe_name(String subscribe_name) {
            this.subscribe_name = subscribe_name;
        }

        public String getBind_status() {
            return bind_status;
        }

        public void setBind_status(String bind_status) {
            this.bind_status = bind_status;
        }

        public String getBind_status_name() {
            return bind_status_name;
        }

        public void setBind_status_name(String bind_status_name) {
            this.bind_status_name = bind_status_name;
        }

        public String getLast_wechat_datetime() {
            return last_wechat_datetime;
        }

        public void setLast_wechat_datetime(String last_wechat_datetime) {
            this.last_wechat_datetime = last_wechat_datetime;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Named isChoose/setChoose rather than after the field, so a getter-based mapper sees a
         * property called choose, while a field-based one sees isChoose.
         */
        public boolean isChoose() {
            return isChoose;
        }

        /**
         * Changing this only marks the row in memory; the flag is not sent anywhere by this class.
         */
        public void setChoose(boolean isChoose) {
            this.isChoose = isChoose;
        }
    }

    /**
     * Holder of the message rows the customer list can show.
     */
    public static class MessageBean {

        /**
         * Null until it is set; nothing in this file fills it from the customer-list reply.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field is a raw String; bind_time is not parsed into a date.
         */
        public static class ListBean {

            private String id;
            private String name;
            private String nickname;
            private String headimg;
            private String content;
            private String bind_time;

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

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getBind_time() {
                return bind_time;
            }

            public void setBind_time(String bind_time) {
                this.bind_time = bind_time;
            }
        }
    }
}
