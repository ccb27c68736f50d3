package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

public class AddGoodsLog extends BaseJson {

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
     * The log entry just added. Its fields carry the same names as GoodsDetail.DataBean.LogListBean,
     * because the screen copies it into that type by property name.
     */
    public static class DataBean {

        private String admin_name;
        private String content;
        private String add_time;
        private String type;
        private String head_img_url;

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }
    }
}
