/*
 * Reply of the version check. Its data says whether a newer build exists and gives that build's
 * version and URL, whether the upgrade is compulsory, and the release notes to list.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;

public class Upgrade extends BaseJson {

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
         * "1" when a newer version exists.
         */
        private String is_update;
        private String version;
        private String url;
        /**
         * Kotlin callers read it as compulsory_upgrading, so the getter is getCompulsory_upgrading().
         */
        private boolean compulsory_upgrading;
        /**
         * The release notes, one line each.
         */
        private ArrayList<String> message;

        /**
         * Compare with "1" as a string; null or any other value means no newer version.
         */
        public String getIs_update() {
            return is_update;
        }

        public void setIs_update(String is_update) {
            this.is_update = is_update;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns false when the reply lacked the key, since a primitive boolean field defaults to
         * false.
         */
        public boolean getCompulsory_upgrading() {
            return compulsory_upgrading;
        }

        public void setCompulsory_upgrading(boolean compulsory_upgrading) {
            this.compulsory_upgrading = compulsory_upgrading;
        }

        /**
         * Null if the key is missing; an empty list means there are no notes to show.
         */
        public ArrayList<String> getMessage() {
            return message;
        }

        public void setMessage(ArrayList<String> message) {
            this.message = message;
        }
    }
}
