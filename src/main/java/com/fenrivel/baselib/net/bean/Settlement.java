/*
 * Gson target for the settlement reply. It holds the BaseJson envelope around a data object with a
 * view title, the period tabs and a list of settlement tabs, each with a title and its title/value
 * rows. The types only carry data. Nested objects and lists are whatever Gson built from the
 * reply, and any of them stays null when its key was absent.
 */
package com.fenrivel.baselib.net.bean;

import java.util.List;

public class Settlement extends BaseJson {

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

        private String view_title;
        /**
         * This Date is the nested Settlement.DataBean.Date declared below, not java.util.Date,
         * since a member class name wins over imports here.
         */
        private Date date;
        private List<SetList> list;

        public String getView_title() {
            return view_title;
        }

        public void setView_title(String view_title) {
            this.view_title = view_title;
        }

        /**
         * Callers reach the tabs through getDate().getStaff(), and either step can return null.
         */
        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public List<SetList> getList() {
            return list;
        }

        public void setList(List<SetList> list) {
            this.list = list;
        }

        /**
         * One settlement tab: its title and the rows shown under it.
         */
        public static class SetList {

            private String title;
            /**
             * Uses the same key "list" as the outer field, but here each element is a ChildList
             * row.
             */
            private List<ChildList> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ChildList> getList() {
                return list;
            }

            public void setList(List<ChildList> list) {
                this.list = list;
            }

            /**
             * One row of a settlement tab.
             */
            public static class ChildList {

                private String title;
                /**
                 * Kept as text, since the bean does no number parsing or formatting.
                 */
                private String value;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * The period tabs. Each Staff entry is one tab; its date_type and date_value are sent back
         * unchanged to fetch that period.
         */
        public static class Date {

            private List<Staff> staff;

            public List<Staff> getStaff() {
                return staff;
            }

            public void setStaff(List<Staff> staff) {
                this.staff = staff;
            }

            public static class Staff {

                private String name;
                /**
                 * Kept as a String, so a JSON number or text is held as the text it arrived as and
                 * echoed back unchanged.
                 */
                private String date_type;
                private String date_value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDate_type() {
                    return date_type;
                }

                public void setDate_type(String date_type) {
                    this.date_type = date_type;
                }

                public String getDate_value() {
                    return date_value;
                }

                public void setDate_value(String date_value) {
                    this.date_value = date_value;
                }
            }
        }
    }
}
