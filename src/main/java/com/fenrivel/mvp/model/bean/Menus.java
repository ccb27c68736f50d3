/*
 * Holds a menu reply: the base reply fields inherited from BaseJson plus a data object whose datas
 * list has one entry per tile, each with a type, title, subtitle and icon string. Every accessor
 * just reads or stores its field, with no checks and no copying.
 */
package com.fenrivel.mvp.model.bean;

import com.fenrivel.baselib.net.bean.BaseJson;

import java.util.List;

public class Menus extends BaseJson {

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
         * Null until set, not empty. setDatas stores the caller's list itself, so later changes to
         * that list show through getDatas.
         */
        private List<Datas> datas;

        public List<Datas> getDatas() {
            return datas;
        }

        public void setDatas(List<Datas> datas) {
            this.datas = datas;
        }

        public static class Datas {

            /**
             * 1 to 7, picks the screen the tile opens.
             */
            private int type;
            private String title;
            private String subTitle;
            private String icon;

            public int getType() {
                return type;
            }

            /**
             * Stores any int with no range check. A type that is never set reads as 0, which is
             * outside the documented 1 to 7.
             */
            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
