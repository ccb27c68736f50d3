/*
 * Parsed reply, built on ErpBaseJson, for one conversation. Its data holds the messages, a last_id
 * string, to_info about the customer on the other side, and my_info with the user's own avatar
 * link. Each Chat is a MultiItemEntity, so a multi-type adapter draws it with the layout
 * registered for its msg_type, whichever way the Chat was made.
 */
package com.fenrivel.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivel.baselib.net.bean.ErpBaseJson;

import java.util.List;

public class ChatMessage extends ErpBaseJson {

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
         * The list is null until set; callers check it, and data, before reading messages.
         */
        private List<Chat> list;
        /**
         * last_id is kept as text; nothing here parses it.
         */
        private String last_id;
        /**
         * to_info and my_info stay null when unset, so check them before reading the other side's
         * name or avatar.
         */
        private ToInfo to_info;
        private MyInfo my_info;

        public List<Chat> getList() {
            return list;
        }

        public void setList(List<Chat> list) {
            this.list = list;
        }

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public ToInfo getTo_info() {
            return to_info;
        }

        public void setTo_info(ToInfo to_info) {
            this.to_info = to_info;
        }

        public MyInfo getMy_info() {
            return my_info;
        }

        public void setMy_info(MyInfo my_info) {
            this.my_info = my_info;
        }

        /**
         * The customer on the other side of the chat.
         */
        public static class ToInfo {

            private String name;
            private String customer_id;
            private String headimg;
            private String telephone;
            /**
             * Both booleans default to false, so a reply without them reads as not a customer and
             * not unbound.
             */
            private boolean is_customer;
            private boolean is_unbind;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            /**
             * The isIs_ getter and the setIs_ setter both map to the is_customer key under bean
             * naming, so keep the doubled prefix when renaming; the same holds for is_unbind.
             */
            public boolean isIs_customer() {
                return is_customer;
            }

            public void setIs_customer(boolean is_customer) {
                this.is_customer = is_customer;
            }

            public boolean isIs_unbind() {
                return is_unbind;
            }

            public void setIs_unbind(boolean is_unbind) {
                this.is_unbind = is_unbind;
            }
        }

        /**
         * Carries nothing but headimg; the other side's avatar is in ToInfo.
         */
        public static class MyInfo {

            private String headimg;

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }
        }

        /**
         * One message. The screens also build these themselves for local echoes and socket frames,
         * and fastjson parses Message.DataBean.MessageBean JSON into it (the numeric strings there
         * become the int fields here).
         */
        public static class Chat implements MultiItemEntity {

            /**
             * One string field serves every msg_type.
             */
            private String content;
            /**
             * As an int, a msg_type never set reads 0, which is none of the row types listed
             * below.
             */
            private int msg_type;
            /**
             * date is text, as in ChatList; nothing here orders messages by it.
             */
            private String date;
            /**
             * uuid is a string copied as received; this class gives it no format.
             */
            private String uuid;
            /**
             * True while a locally sent message waits for the server reply. Kotlin callers use both
             * send and isSend, so it has both getters.
             */
            private boolean send;
            /**
             * 0 shows the status mark next to a sent message.
             */
            private int msg_status;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getMsg_type() {
                return msg_type;
            }

            public void setMsg_type(int msg_type) {
                this.msg_type = msg_type;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public boolean getSend() {
                return send;
            }

            public boolean isSend() {
                return send;
            }

            public void setSend(boolean send) {
                this.send = send;
            }

            public int getMsg_status() {
                return msg_status;
            }

            /**
             * Because an int starts at 0, a Chat built locally without calling this shows the
             * status mark.
             */
            public void setMsg_status(int msg_status) {
                this.msg_status = msg_status;
            }

            /**
             * The adapter picks the row layout by message type (11 text, 12 picture, 13 template, 14 coupon
             * sent; 21 text, 22 picture, 26 audio received).
             */
            @Override
            public int getItemType() {
                // msg_type is returned unchanged, so a sent picture (12) takes the sent-picture
                // layout and a received one (22) the received-picture layout.
                return msg_type;
            }
        }
    }
}
