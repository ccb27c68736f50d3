/*
 * Parsed reply, built on ErpBaseJson, whose data holds the conversation list. Each contact has an
 * id, a nickname, an avatar link, a content string, a date kept as text and a read flag. The same
 * Chat objects are written back out with fastjson, so the accessor names also fix the keys of that
 * output.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.ErpBaseJson;

import java.util.List;

public class ChatList extends ErpBaseJson {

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
         * The list is null until set; check it along with data before iterating.
         */
        private List<Chat> list;

        public List<Chat> getList() {
            return list;
        }

        public void setList(List<Chat> list) {
            this.list = list;
        }

        /**
         * One contact of the chat list. The list is also written out with fastjson.
         */
        public static class Chat {

            private String id;
            private String nickname;
            private String content;
            /**
             * date is kept as the text received; nothing here parses or compares it.
             */
            private String date;
            private String headimg;
            /**
             * Kotlin callers use both is_read and isIs_read, so it has both getters.
             */
            private boolean is_read;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public boolean getIs_read() {
                return is_read;
            }

            public boolean isIs_read() {
                return is_read;
            }

            /**
             * Until this runs the primitive stays false, so a contact without the flag counts as
             * unread.
             */
            public void setIs_read(boolean is_read) {
                this.is_read = is_read;
            }
        }
    }
}
