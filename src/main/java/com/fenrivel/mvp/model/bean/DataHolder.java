/*
 * Shares one InventoryOrder.DataBean through a public static field; each setBean call replaces it
 * for every reader.
 */
package com.fenrivel.mvp.model.bean;

/**
 * @Description 全局数据传递的Holder
 */
public class DataHolder {
    public static InventoryOrder.DataBean bean;

    public static InventoryOrder.DataBean getBean() {
        return bean;
    }

    public static void setBean(InventoryOrder.DataBean bean) {
        DataHolder.bean = bean;
    }
}
