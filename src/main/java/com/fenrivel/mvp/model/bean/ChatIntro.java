/*
 * Parsed reply, built on ErpBaseJson, whose data describes one person's card: phone, name, avatar
 * link, QR code link and card picture link, all held as strings.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.ErpBaseJson;

public class ChatIntro extends ErpBaseJson {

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
         * cellphone stays a string, so any leading zeros or separators come through unchanged.
         */
        private String cellphone;
        private String name;
        private String headimg;
        private String qrcode_url;
        /**
         * "" when there is no card picture; the QR code is shared instead.
         */
        private String cardpic_url;

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        /**
         * Test for both "" and null: the reply marks a missing picture with "", while a field
         * never set stays null.
         */
        public String getCardpic_url() {
            return cardpic_url;
        }

        public void setCardpic_url(String cardpic_url) {
            this.cardpic_url = cardpic_url;
        }
    }
}
