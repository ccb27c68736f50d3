/*
 * Models the sales statistics reply and the rows built from it. DataBean bundles the staff rows
 * (CustomerDataBean), a summary Head with its nested Items, the column titles and the period tabs
 * (TimeDataBean). HeadList and ChildList are rows built on the client for an expandable list of
 * the BRVAH adapter library: head rows have item type 0 and child rows have item type 1. Every
 * amount and flag is kept as a string, so any arithmetic or ordering must parse it first.
 */
package com.fenrivel.mvp.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.ArrayList;
import java.util.List;

public class Statis extends BaseJson {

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
     * Everything the statistics screen reads comes from here, and any field the reply leaves out
     * stays null.
     */
    public static class DataBean {

        /**
         * "1" opens the cash and settlement details.
         */
        private String isAuth;
        /**
         * Staff rows in reply order. The field is declared as ArrayList rather than List, so a
         * caller of the setter must hand over that concrete type.
         */
        private ArrayList<CustomerDataBean> list;
        /**
         * One summary block, with a one-level breakdown of the same shape in its items.
         */
        private Head head;
        /**
         * At least four column titles: number, name, sales, new customers.
         */
        private List<String> head_title;
        /**
         * Both the field and its key are named date, though the type is TimeDataBean, so the tabs
         * are read as getDate().getStaff().
         */
        private TimeDataBean date;

        /**
         * Compare with "1" by string equality; null or any other value leaves the cash and
         * settlement details closed.
         */
        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public ArrayList<CustomerDataBean> getList() {
            return list;
        }

        public void setList(ArrayList<CustomerDataBean> list) {
            this.list = list;
        }

        public Head getHead() {
            return head;
        }

        public void setHead(Head head) {
            this.head = head;
        }

        public List<String> getHead_title() {
            return head_title;
        }

        public void setHead_title(List<String> head_title) {
            this.head_title = head_title;
        }

        public TimeDataBean getDate() {
            return date;
        }

        public void setDate(TimeDataBean date) {
            this.date = date;
        }
    }

    /**
     * One staff row of the sales board.
     */
    public static class CustomerDataBean {

        /**
         * Identifies the staff member of the row, separately from the display name held in
         * user_name.
         */
        private String admin_user_id;
        private String user_name;
        /**
         * The sale, old and refund amounts stay strings as sent. Summing or sorting them needs
         * parsing first, because as text "900" sorts after "1200".
         */
        private String sale_amount;
        private String old_amount;
        /**
         * A string like the other two amounts; nothing here subtracts it from sale_amount.
         */
        private String refund_amount;

        public String getAdmin_user_id() {
            return admin_user_id;
        }

        public void setAdmin_user_id(String admin_user_id) {
            this.admin_user_id = admin_user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getSale_amount() {
            return sale_amount;
        }

        public void setSale_amount(String sale_amount) {
            this.sale_amount = sale_amount;
        }

        public String getOld_amount() {
            return old_amount;
        }

        public void setOld_amount(String old_amount) {
            this.old_amount = old_amount;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }
    }

    /**
     * tag_color_type: "0" no trend mark, "1" up, anything else down.
     */
    public static class Head {

        /**
         * These five tag fields have the same names as in Items, so one binding routine can fill
         * either shape.
         */
        private String title;
        private String tag_value;
        private String tag_title;
        private String tag_percentage;
        private String tag_color_type;
        /**
         * The breakdown under the summary: null when the reply omits it, and empty when the reply
         * sends an empty array.
         */
        private List<Items> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag_value() {
            return tag_value;
        }

        public void setTag_value(String tag_value) {
            this.tag_value = tag_value;
        }

        public String getTag_title() {
            return tag_title;
        }

        public void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public String getTag_percentage() {
            return tag_percentage;
        }

        public void setTag_percentage(String tag_percentage) {
            this.tag_percentage = tag_percentage;
        }

        public String getTag_color_type() {
            return tag_color_type;
        }

        public void setTag_color_type(String tag_color_type) {
            this.tag_color_type = tag_color_type;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        /**
         * Holds the same five tag fields as Head but no items list, so the breakdown nests only
         * one level deep.
         */
        public static class Items {

            private String title;
            private String tag_value;
            private String tag_title;
            private String tag_percentage;
            private String tag_color_type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTag_value() {
                return tag_value;
            }

            public void setTag_value(String tag_value) {
                this.tag_value = tag_value;
            }

            public String getTag_title() {
                return tag_title;
            }

            public void setTag_title(String tag_title) {
                this.tag_title = tag_title;
            }

            public String getTag_percentage() {
                return tag_percentage;
            }

            public void setTag_percentage(String tag_percentage) {
                this.tag_percentage = tag_percentage;
            }

            public String getTag_color_type() {
                return tag_color_type;
            }

            public void setTag_color_type(String tag_color_type) {
                this.tag_color_type = tag_color_type;
            }
        }

        /**
         * An expandable head row built on the client; no reply field holds it.
         */
        public static class HeadList extends AbstractExpandableItem<HeadList.ChildList> implements MultiItemEntity {

            /**
             * Uses the same tag fields as Head, so a head row can be built from a Head or from one
             * of its Items.
             */
            private String title;
            private String tag_title;
            private String tag_value;
            private String tag_color_type;
            private String tag_percentage;
            private List<ChildList> list;

            /**
             * No-argument constructor, so the row can also be created empty and filled through the
             * setters.
             */
            public HeadList() {
            }

            /**
             * The parameters run title, tag_title, tag_value, tag_color_type, tag_percentage,
             * while Head declares tag_value before tag_title. All are strings, so swapping two of
             * them still compiles but shows the wrong text.
             */
            public HeadList(String title, String tag_title, String tag_value, String tag_color_type, String tag_percentage, List<ChildList> list) {
                this.title = title;
                this.tag_title = tag_title;
                this.tag_value = tag_value;
                this.tag_color_type = tag_color_type;
                this.tag_percentage = tag_percentage;
                this.list = list;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTag_title() {
                return tag_title;
            }

            public void setTag_title(String tag_title) {
                this.tag_title = tag_title;
            }

            public String getTag_value() {
                return tag_value;
            }

            public void setTag_value(String tag_value) {
                this.tag_value = tag_value;
            }

            public String getTag_color_type() {
                return tag_color_type;
            }

            public void setTag_color_type(String tag_color_type) {
                this.tag_color_type = tag_color_type;
            }

            public String getTag_percentage() {
                return tag_percentage;
            }

            public void setTag_percentage(String tag_percentage) {
                this.tag_percentage = tag_percentage;
            }

            public List<ChildList> getList() {
                return list;
            }

            public void setList(List<ChildList> list) {
                this.list = list;
            }

            /**
             * Every head row is a top-level row.
             */
            @Override
            public int getItemType() {
                // Must differ from ChildList's type 1, because a multi-type adapter picks each
                // row's layout by this number.
                return 0;
            }

            @Override
            public int getLevel() {
                // Level 0 puts head rows at the outermost expansion level, above their children.
                return 0;
            }

            /**
             * A leaf row: it implements only MultiItemEntity, not the expandable type, so it
             * cannot be expanded itself.
             */
            public static class ChildList implements MultiItemEntity {

                private String change_type_name;
                private String deduct_amount;

                public ChildList() {
                }

                /**
                 * Fills both fields in one step, the change type name first and then the amount.
                 */
                public ChildList(String change_type_name, String deduct_amount) {
                    this.change_type_name = change_type_name;
                    this.deduct_amount = deduct_amount;
                }

                public String getChange_type_name() {
                    return change_type_name;
                }

                public void setChange_type_name(String change_type_name) {
                    this.change_type_name = change_type_name;
                }

                public String getDeduct_amount() {
                    return deduct_amount;
                }

                public void setDeduct_amount(String deduct_amount) {
                    this.deduct_amount = deduct_amount;
                }

                @Override
                public int getItemType() {
                    // Type 1 selects the child layout and must stay different from HeadList's 0.
                    return 1;
                }
            }
        }
    }

    /**
     * The period tabs. Each Staff entry is one tab; its date_type and date_value are sent back
     * unchanged to fetch that period.
     */
    public static class TimeDataBean {

        /**
         * Tabs in reply order; a null or empty list offers no period to choose.
         */
        private List<Staff> staff;

        public List<Staff> getStaff() {
            return staff;
        }

        public void setStaff(List<Staff> staff) {
            this.staff = staff;
        }

        public static class Staff {

            /**
             * The tab label only; it plays no part in the request for the period.
             */
            private String name;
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
