/*
 * Parsed reply, built on ErpBaseJson, whose data holds a list of chat contacts, each with only an
 * id, a nickname and an avatar link.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.ErpBaseJson;

import java.util.List;

public class ChatCustomerList extends ErpBaseJson {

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
         * The list is null until set, so callers check it, as well as data, before iterating.
         */
        private List<Chat> list;

        public List<Chat> getList() {
            return list;
        }

        public void setList(List<Chat> list) {
            this.list = list;
        }

        /**
         * This is a lighter contact than ChatList.DataBean.Chat, with no content, date or read
         * flag.
         */
        public static class Chat {

            private String id;
            private String nickname;
            private String headimg;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
        }
    }
}
