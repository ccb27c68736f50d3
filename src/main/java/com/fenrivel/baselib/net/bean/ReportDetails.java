/*
 * Holds a single DataBean of four totals, each stored and returned as the exact string set, with
 * no parsing, defaults or checks.
 */
package com.fenrivel.baselib.net.bean;

public class ReportDetails extends BaseJson {

    /**
     * Null until setData is called; getData returns the same reference, so changes made to the
     * returned bean show here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The four counts are kept as strings, so a caller doing arithmetic must parse them, and a
     * getter returns null when its setter was never called.
     */
    public static class DataBean {

        private String bind_total;
        private String unbind_total;
        private String today_total;
        private String day7_birthday_total;

        public String getBind_total() {
            return bind_total;
        }

        public void setBind_total(String bind_total) {
            this.bind_total = bind_total;
        }

        public String getUnbind_total() {
            return unbind_total;
        }

        public void setUnbind_total(String unbind_total) {
            this.unbind_total = unbind_total;
        }

        public String getToday_total() {
            return today_total;
        }

        public void setToday_total(String today_total) {
            this.today_total = today_total;
        }

        public String getDay7_birthday_total() {
            return day7_birthday_total;
        }

        public void setDay7_birthday_total(String day7_birthday_total) {
            this.day7_birthday_total = day7_birthday_total;
        }
    }
}
