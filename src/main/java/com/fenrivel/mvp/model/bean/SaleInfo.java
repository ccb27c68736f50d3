/*
 * Holds the customer and money amounts for one sale as String fields with getters and setters. It
 * implements Serializable so an instance can be passed whole through Java serialization. No method
 * computes anything; each getter returns what was last set or the field's initial value.
 */
package com.fenrivel.mvp.model.bean;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so serializing a SaleInfo needs no extra
 * handling for its members.
 */
public class SaleInfo implements Serializable {

    private String customer_id;
    /**
     * Starts as the empty string, not null, so string methods can be called on the telephone
     * before any customer is set. The other customer fields start null.
     */
    private String customer_telephone = "";
    private String customer_name;
    private String customer_level;
    private String customer_level_name;
    /**
     * earning_amount, earse_amount and coupon_amount all start as the text "0.00", so an unset
     * amount reads as that text instead of null. Setting null replaces it.
     */
    private String earning_amount = "0.00";
    /**
     * The union_customer fields are kept apart from the customer fields; setting one group never
     * changes the other.
     */
    private String union_customer_id;
    private String union_customer_telephone;
    private String union_customer_name;

    public String getUnion_customer_id() {
        return union_customer_id;
    }

    public void setUnion_customer_id(String union_customer_id) {
        this.union_customer_id = union_customer_id;
    }

    public String getUnion_customer_telephone() {
        return union_customer_telephone;
    }

    public void setUnion_customer_telephone(String union_customer_telephone) {
        this.union_customer_telephone = union_customer_telephone;
    }

    public String getUnion_customer_name() {
        return union_customer_name;
    }

    public void setUnion_customer_name(String union_customer_name) {
        this.union_customer_name = union_customer_name;
    }

    public String getEarse_amount() {
        return earse_amount;
    }

    public void setEarse_amount(String earse_amount) {
        this.earse_amount = earse_amount;
    }

    /**
     * Declared after its accessors, which Java allows. The "0.00" initializer still runs during
     * construction, before any setter can be called.
     */
    private String earse_amount = "0.00";

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    /**
     * coupon_id starts null while coupon_amount starts at "0.00", so a sale with no coupon has a
     * null id but a readable amount. Nothing here checks that the two agree.
     */
    private String coupon_id;
    private String coupon_amount = "0.00";

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getEarning_amount() {
        return earning_amount;
    }

    public void setEarning_amount(String earning_amount) {
        this.earning_amount = earning_amount;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_telephone() {
        return customer_telephone;
    }

    public void setCustomer_telephone(String customer_telephone) {
        this.customer_telephone = customer_telephone;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_level() {
        return customer_level;
    }

    public void setCustomer_level(String customer_level) {
        this.customer_level = customer_level;
    }

    public String getCustomer_level_name() {
        return customer_level_name;
    }

    public void setCustomer_level_name(String customer_level_name) {
        this.customer_level_name = customer_level_name;
    }

}
