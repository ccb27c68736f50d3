/*
 * Gson target for the reply that decides the login mode. It holds the BaseJson envelope and, in
 * data, the account's mobile number and whether login goes by SMS code or by password.
 */
package com.fenrivel.baselib.net.bean;

public class Verification extends BaseJson {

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

        private String mobile;
        /**
         * "0" means password login; anything else means SMS login.
         */
        private String is_sms_verification;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * A String, so "0" is matched as text. It is null when the key was absent.
         */
        public String getIs_sms_verification() {
            return is_sms_verification;
        }

        public void setIs_sms_verification(String is_sms_verification) {
            this.is_sms_verification = is_sms_verification;
        }
    }
}
