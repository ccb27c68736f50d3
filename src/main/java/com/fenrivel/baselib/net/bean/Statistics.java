/*
 * Gson target for the statistics reply, whose summary entries double as rows of an expandable
 * multi-type list from the BaseRecyclerViewAdapterHelper library. StaList is a level-0 expandable
 * row of item type 0. Its sub-items are ChildList rows of item type 1. The adapter tells the two
 * apart through getItemType, and expand state lives in AbstractExpandableItem. Beside the summary
 * list, data carries the merchant's shops and the period tabs.
 */
package com.fenrivel.baselib.net.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Statistics extends BaseJson {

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
         * The first and last entries are the header and footer; the ones between become rows.
         */
        private List<StaList> list;
        /**
         * The merchant's shops as id/name pairs, named after its JSON key.
         */
        private List<ShopList> merchant_shop_list;
        /**
         * This is the nested Statistics.DataBean.Date, not java.util.Date. It has the same shape
         * as Settlement's Date but is a separate class, so neither can stand in for the other.
         */
        private Date date;

        /**
         * Returns the whole list with header and footer included. With 3 entries, index 1 is the
         * only row. With 2, both are header and footer and no row remains.
         */
        public List<StaList> getList() {
            return list;
        }

        public void setList(List<StaList> list) {
            this.list = list;
        }

        public List<ShopList> getMerchant_shop_list() {
            return merchant_shop_list;
        }

        public void setMerchant_shop_list(List<ShopList> merchant_shop_list) {
            this.merchant_shop_list = merchant_shop_list;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        /**
         * A summary row (level 0, item type 0). Gson fills title, value and list; the screen then
         * builds its own copies with the constructor and adds the children as sub-items.
         */
        public static class StaList extends AbstractExpandableItem<StaList.ChildList> implements MultiItemEntity {

            private String title;
            private String value;
            /**
             * Kept apart from the sub-items that AbstractExpandableItem holds. Setting one does
             * not fill the other.
             */
            private List<ChildList> list;

            /**
             * The no-argument constructor Gson uses when building from JSON.
             */
            public StaList() {
            }

            /**
             * Builds a row from values already read. The list is stored as given, not copied, and
             * is not added as sub-items.
             */
            public StaList(String title, String value, List<ChildList> list) {
                this.title = title;
                this.value = value;
                this.list = list;
            }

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

            public List<ChildList> getList() {
                return list;
            }

            public void setList(List<ChildList> list) {
                this.list = list;
            }

            /**
             * Every summary row is a top-level row.
             */
            @Override
            public int getItemType() {
                // 0 here and ChildList's 1 are the two item types. The adapter picks a row layout
                // by this number, so the two must stay different.
                return 0;
            }

            @Override
            public int getLevel() {
                // Every summary row sits at the top level of the expand hierarchy. Child rows are
                // not expandable items and carry no level.
                return 0;
            }

            /**
             * A breakdown row under a summary row (item type 1).
             */
            public static class ChildList implements MultiItemEntity {

                private String title;
                private String value;

                public ChildList() {
                }

                public ChildList(String title, String value) {
                    this.title = title;
                    this.value = value;
                }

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

                @Override
                public int getItemType() {
                    // Type 1 sets breakdown rows apart from summary rows (0). ChildList is not
                    // expandable, so it has no sub-items.
                    return 1;
                }
            }
        }

        /**
         * A shop of the merchant.
         */
        public static class ShopList {

            private String merchant_shop_id;
            private String name;

            public String getMerchant_shop_id() {
                return merchant_shop_id;
            }

            public void setMerchant_shop_id(String merchant_shop_id) {
                this.merchant_shop_id = merchant_shop_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
                private String date_type;
                /**
                 * Kept as text and echoed back as it came. The bean never parses it.
                 */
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
