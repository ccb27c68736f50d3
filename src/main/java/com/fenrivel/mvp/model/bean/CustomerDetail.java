/*
 * Models the customer-detail reply. data carries a fixed profile block (info), a list of generic
 * editable rows (info_list), a log history (log_list) and the isAuth flag. Each row's type picks
 * its editor and its server names its save key, so the reply decides which fields exist, not this
 * class. Edits are written back into each row's content, so the same list is used both to show the
 * values and to gather them for saving.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class CustomerDetail extends BaseJson {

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
         * Fixed profile fields kept apart from info_list; editing a row there does not by itself
         * change this block.
         */
        private InfoBean info;
        private List<InfoListBean> info_list;
        private List<LogListBean> log_list;
        /**
         * "1" lets the user edit fields and add logs.
         */
        private String isAuth;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<InfoListBean> getInfo_list() {
            return info_list;
        }

        public void setInfo_list(List<InfoListBean> info_list) {
            this.info_list = info_list;
        }

        public List<LogListBean> getLog_list() {
            return log_list;
        }

        public void setLog_list(List<LogListBean> log_list) {
            this.log_list = log_list;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public static class InfoBean {

            private String id;
            /**
             * Every profile field is a String, including level, bind_status, subscribe and sex, so
             * codes arrive unparsed and are compared as text.
             */
            private String telephone;
            private String name;
            private String level;
            private String level_name;
            private String user_id;
            private String bind_status;
            private String subscribe;
            private String sex;
            /**
             * Spelled headimg_url here but head_img_url in LogListBean; each name must match its
             * own key in the reply.
             */
            private String headimg_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getBind_status() {
                return bind_status;
            }

            public void setBind_status(String bind_status) {
                this.bind_status = bind_status;
            }

            public String getSubscribe() {
                return subscribe;
            }

            public void setSubscribe(String subscribe) {
                this.subscribe = subscribe;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getHeadimg_url() {
                return headimg_url;
            }

            public void setHeadimg_url(String headimg_url) {
                this.headimg_url = headimg_url;
            }
        }

        /**
         * One editable field. type: "1" text, "2" date, "3" gender. The edited value is kept
         * in content; server is the key it is saved under.
         */
        public static class InfoListBean {

            private String title;
            /**
             * Starts as the value from the reply and is overwritten by the edit, so the original
             * value is lost unless it is copied first.
             */
            private String content;
            private String type;
            private String server;
            /**
             * Used under this exact spelling; renaming the field or its accessors changes the key
             * it binds to.
             */
            private String isHiddern;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getServer() {
                return server;
            }

            public void setServer(String server) {
                this.server = server;
            }

            public String getIsHiddern() {
                return isHiddern;
            }

            public void setIsHiddern(String isHiddern) {
                this.isHiddern = isHiddern;
            }
        }

        /**
         * One log entry. type: "1" customer, "2" staff, "3" system.
         */
        public static class LogListBean {

            /**
             * Has the same five fields as GoodsDetail.DataBean.LogListBean, but the two are
             * separate types, so a list of one cannot be passed where the other is expected.
             */
            private String admin_name;
            private String content;
            /**
             * Raw String from the reply; not parsed into a date.
             */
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
}
