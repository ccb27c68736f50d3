package com.fenrivel.mvp.model.bean;

/**
 * A shop the user can switch to. Stored as JSON in the "merchant_shop_list" preference.
 */
public class Shoplist {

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
