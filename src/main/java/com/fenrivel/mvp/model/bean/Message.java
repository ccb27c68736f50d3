/*
 * Holds a message reply built on ErpBaseJson rather than BaseJson. Its data wraps a single message
 * with its uuid, content, date, status and type, all kept as strings. Getters and setters pass
 * values through unchanged, and nothing here converts or checks them.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.ErpBaseJson;

public class Message extends ErpBaseJson {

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
         * Null when data comes without a message, so callers must check it before reading
         * data.getMessage() fields.
         */
        private MessageBean message;

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        /**
         * The message as the server stored it. It is passed on as JSON and parsed into
         * ChatMessage.DataBean.Chat, whose msg_type and msg_status are ints.
         */
        public static class MessageBean {

            private String uuid;
            private String content;
            /**
             * Kept as the raw string from the reply. No date parsing happens in this class.
             */
            private String date;
            /**
             * A numeric string.
             */
            private String msg_status;
            /**
             * Held as a String, like msg_status. Nothing here checks that it is numeric, so a
             * non-numeric value only shows up when it is parsed.
             */
            private String msg_type;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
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

            public String getMsg_status() {
                return msg_status;
            }

            public void setMsg_status(String msg_status) {
                this.msg_status = msg_status;
            }

            public String getMsg_type() {
                return msg_type;
            }

            public void setMsg_type(String msg_type) {
                this.msg_type = msg_type;
            }
        }
    }
}
