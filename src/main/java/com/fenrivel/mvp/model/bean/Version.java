/*
 * Reply holding a list of versions, each with a version string and a memo, plus a last_id value.
 * Both data and list can be null.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class Version extends BaseJson {

    /**
     * Null when the reply carried no data.
     */
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {

        private String last_id;
        /**
         * Entries in reply order; nothing here sorts them by version.
         */
        private List<VersionList> list;

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public List<VersionList> getList() {
            return list;
        }

        public void setList(List<VersionList> list) {
            this.list = list;
        }

        /**
         * One entry. Both fields are strings shown as received, and the version number is not
         * parsed.
         */
        public static class VersionList {

            private String version;
            private String memo;

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }
        }
    }
}
