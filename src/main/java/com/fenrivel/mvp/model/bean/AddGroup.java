/*
 * Parsed reply whose data holds a single string, group_id; callers read it through
 * getData().getGroup_id() after checking data for null.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

public class AddGroup extends BaseJson {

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

        private String group_id;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
