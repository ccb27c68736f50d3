/*
 * Holds one goods record as a plain mutable bean: every field is private and has a public getter
 * and setter that read or write it directly, with no checks, parsing or derived values. Prices,
 * weights, quantities, rates and times are mostly kept as Strings, so callers parse them and
 * handle null or non-numeric text themselves. Only goods_num, total_amount and
 * price_discount_amount are numeric, and of the String fields only discount and act_discount start
 * non-null. Fields can be set in any order, since no setter reads another field.
 */
package com.fenrivel.mvp.model.bean;

import java.io.Serializable;

//描述: 货品实体类
public class Goods implements Serializable {

    /**
     * The class implements Serializable without declaring serialVersionUID, so Java computes one
     * from the class shape. Adding, removing, renaming or retyping a field changes that value, and
     * instances serialized before the change then fail to deserialize. It does not override equals
     * or hashCode, so two Goods with the same id are still distinct keys in a HashSet or HashMap.
     */
    private String id;
    /**
     * The merchant id, shop id and shop name are stored independently; setting an id does not look
     * up or clear the matching name, so whoever fills the bean keeps them consistent.
     */
    private String merchant_id;
    private String merchant_shop_id;
    private String merchant_shop_name;
    /**
     * source and source_order_sn are separate strings with no link enforced here; one can be set
     * while the other stays null.
     */
    private String source;
    private String source_order_sn;
    private String code;
    private String code_sn;
    private String goods_name;
    /**
     * The goods type, classify, brand, quality, technique and library fields each come as an id
     * and a name that are set separately. For example, setBrand_id("7") leaves brand_name
     * unchanged, so code that shows a name should not assume it matches the id.
     */
    private String goods_type_id;
    private String goods_type_name;
    /**
     * picture_id and pic_url are independent strings; changing one does not update the other.
     */
    private String picture_id;
    private String pic_url;
    private String classify_id;
    private String classify_name;
    private String brand_id;
    private String brand_name;
    private String quality_id;
    private String quality_name;
    private String technique_id;
    private String technique_name;
    private String library_id;
    private String library_name;
    private String cer_number;
    private String silver_in_number;
    /**
     * The cost fields below, like the sale fields after them, hold price and type values as plain
     * text. Nothing here checks that a charge type matches the prices set beside it or that a
     * price parses, so a value such as "12.5g" is stored as given and fails only when a caller
     * converts it.
     */
    private String stock_type;
    private String cost_charge_type;
    private String cost_unit_price;
    /**
     * cost_amount is not computed from cost_unit_price or any weight; each of these holds only
     * what its setter last stored.
     */
    private String cost_amount;
    /**
     * labour_charge_type and cost_labour_charge_type are distinct fields with distinct accessors;
     * writing one leaves the other as it was.
     */
    private String labour_charge_type;
    private String cost_labour_charge_type;
    private String cost_labour_unit_price;
    private String cost_price;
    private String sale_charge_type;
    private String sale_type;
    /**
     * gold_sale_price_type and its _name counterpart are another id-and-name pair that is set
     * separately.
     */
    private String gold_sale_price_type;
    private String gold_sale_price_type_name;
    private String sale_labour_charge_type;
    private String sale_labour_unit_price;
    private String sale_labour_type;
    /**
     * sale_labour_price is not derived from sale_labour_unit_price and a weight; both hold only
     * what was set.
     */
    private String sale_labour_price;
    /**
     * sale_ratio, label_price and sale_price are independent; no price is recalculated when the
     * ratio changes.
     */
    private String sale_ratio;
    private String label_price;
    private String sale_price;
    /**
     * gold_weight, weight, main_stone_weight and gold_weight_tag are four separate strings, and
     * updating one leaves the rest unchanged.
     */
    private String gold_weight;
    /**
     * new_gold_price and new_sale_labour_unit_price sit beside gold_price and
     * sale_labour_unit_price without replacing them; a caller that sets a new value still reads
     * the old one from the original getter.
     */
    private String new_gold_price;
    private String new_sale_labour_unit_price;
    private String weight;
    private String content;
    private String main_stone_weight;
    /**
     * These num fields are text, so they read null until set, whereas goods_num below is an int
     * that reads 0 when never set.
     */
    private String total_num;
    private String outof_num;
    private String print_num;
    private String main_stone_name;
    /**
     * sold_type, lock_type and status accept any text; no value is checked or mapped here.
     */
    private String sold_type;
    private String lock_type;
    private String status;
    private String stay_days;//货品库存持有天数
    /**
     * The three time fields are strings stored exactly as set; this class does no date parsing or
     * time zone handling.
     */
    private String create_time;
    private String update_time;
    private String delete_time;
    private String remarks;
    /**
     * charge_type is separate from cost_charge_type, sale_charge_type and the labour charge types,
     * and none of them falls back to another.
     */
    private String charge_type;
    /**
     * Starts as "100" rather than null, so a caller that parses getDiscount() on a fresh Goods
     * gets 100 without a null check; only an explicit setDiscount(null) makes it null.
     */
    private String discount = "100";

    private String stock_code; //待入库单
    /**
     * cnt is text kept apart from goods_num and total_num; nothing keeps the three equal.
     */
    private String cnt;
    /**
     * As an int, goods_num reads 0 both when never set and when set to zero, so callers cannot
     * tell those cases apart.
     */
    private int goods_num;//多包货商品货品数量
    /**
     * Unlike discount, min_discount has no default and stays null until set, so code that compares
     * a discount against it must handle null.
     */
    private String min_discount;  //最低折扣
    private String gold_price;
    private String gold_price_tag;
    private String gold_weight_tag;
    /**
     * act_discount starts at "100" like discount, while min_act_discount below has no default and
     * stays null until set.
     */
    private String act_discount = "100";//活动折扣率
    private String min_act_discount;//活动允许最低折扣率
    /**
     * total_amount and price_discount_amount are doubles starting at 0.0. A value such as 0.1 is
     * held only approximately in binary, so round sums built from them before display or
     * comparison. The explicit =0 matches the default a double field already has.
     */
    private double total_amount=0;
    private double price_discount_amount;
    /**
     * goods_id is kept apart from id; the two use different accessors and neither is copied into
     * the other here.
     */
    private String goods_id;

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_shop_id() {
        return merchant_shop_id;
    }

    public void setMerchant_shop_id(String merchant_shop_id) {
        this.merchant_shop_id = merchant_shop_id;
    }

    public String getMerchant_shop_name() {
        return merchant_shop_name;
    }

    public void setMerchant_shop_name(String merchant_shop_name) {
        this.merchant_shop_name = merchant_shop_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_sn() {
        return code_sn;
    }

    public void setCode_sn(String code_sn) {
        this.code_sn = code_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }

    public String getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getQuality_id() {
        return quality_id;
    }

    public void setQuality_id(String quality_id) {
        this.quality_id = quality_id;
    }

    public String getQuality_name() {
        return quality_name;
    }

    public void setQuality_name(String quality_name) {
        this.quality_name = quality_name;
    }

    public String getTechnique_id() {
        return technique_id;
    }

    public void setTechnique_id(String technique_id) {
        this.technique_id = technique_id;
    }

    public String getTechnique_name() {
        return technique_name;
    }

    public void setTechnique_name(String technique_name) {
        this.technique_name = technique_name;
    }

    public String getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(String library_id) {
        this.library_id = library_id;
    }

    public String getLibrary_name() {
        return library_name;
    }

    public void setLibrary_name(String library_name) {
        this.library_name = library_name;
    }

    public String getSilver_in_number() {
        return silver_in_number;
    }

    public void setSilver_in_number(String silver_in_number) {
        this.silver_in_number = silver_in_number;
    }

    public String getStock_type() {
        return stock_type;
    }

    public void setStock_type(String stock_type) {
        this.stock_type = stock_type;
    }

    public String getCost_charge_type() {
        return cost_charge_type;
    }

    public void setCost_charge_type(String cost_charge_type) {
        this.cost_charge_type = cost_charge_type;
    }

    public String getCost_unit_price() {
        return cost_unit_price;
    }

    public void setCost_unit_price(String cost_unit_price) {
        this.cost_unit_price = cost_unit_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getCost_labour_charge_type() {
        return cost_labour_charge_type;
    }

    public void setCost_labour_charge_type(String cost_labour_charge_type) {
        this.cost_labour_charge_type = cost_labour_charge_type;
    }

    public String getCost_labour_unit_price() {
        return cost_labour_unit_price;
    }

    public void setCost_labour_unit_price(String cost_labour_unit_price) {
        this.cost_labour_unit_price = cost_labour_unit_price;
    }

    public String getSale_charge_type() {
        return sale_charge_type;
    }

    public void setSale_charge_type(String sale_charge_type) {
        this.sale_charge_type = sale_charge_type;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getGold_sale_price_type() {
        return gold_sale_price_type;
    }

    public void setGold_sale_price_type(String gold_sale_price_type) {
        this.gold_sale_price_type = gold_sale_price_type;
    }

    public String getGold_sale_price_type_name() {
        return gold_sale_price_type_name;
    }

    public void setGold_sale_price_type_name(String gold_sale_price_type_name) {
        this.gold_sale_price_type_name = gold_sale_price_type_name;
    }

    public String getSale_labour_charge_type() {
        return sale_labour_charge_type;
    }

    public void setSale_labour_charge_type(String sale_labour_charge_type) {
        this.sale_labour_charge_type = sale_labour_charge_type;
    }

    public String getSale_labour_unit_price() {
        return sale_labour_unit_price;
    }

    public void setSale_labour_unit_price(String sale_labour_unit_price) {
        this.sale_labour_unit_price = sale_labour_unit_price;
    }

    public String getSale_labour_type() {
        return sale_labour_type;
    }

    public void setSale_labour_type(String sale_labour_type) {
        this.sale_labour_type = sale_labour_type;
    }

    public String getSale_ratio() {
        return sale_ratio;
    }

    public void setSale_ratio(String sale_ratio) {
        this.sale_ratio = sale_ratio;
    }

    public String getLabel_price() {
        return label_price;
    }

    public void setLabel_price(String label_price) {
        this.label_price = label_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getGold_weight() {
        return gold_weight;
    }

    public void setGold_weight(String gold_weight) {
        this.gold_weight = gold_weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMain_stone_weight() {
        return main_stone_weight;
    }

    public void setMain_stone_weight(String main_stone_weight) {
        this.main_stone_weight = main_stone_weight;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getOutof_num() {
        return outof_num;
    }

    public void setOutof_num(String outof_num) {
        this.outof_num = outof_num;
    }

    public String getPrint_num() {
        return print_num;
    }

    public void setPrint_num(String print_num) {
        this.print_num = print_num;
    }

    public String getMain_stone_name() {
        return main_stone_name;
    }

    public void setMain_stone_name(String main_stone_name) {
        this.main_stone_name = main_stone_name;
    }

    public String getSold_type() {
        return sold_type;
    }

    public void setSold_type(String sold_type) {
        this.sold_type = sold_type;
    }

    public String getCer_number() {
        return cer_number;
    }

    public void setCer_number(String cer_number) {
        this.cer_number = cer_number;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_order_sn() {
        return source_order_sn;
    }

    public void setSource_order_sn(String source_order_sn) {
        this.source_order_sn = source_order_sn;
    }


    public String getLock_type() {
        return lock_type;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStay_days() {
        return stay_days;
    }

    public void setStay_days(String stay_days) {
        this.stay_days = stay_days;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public int getGoods_num() {
        return goods_num;
    }

    /**
     * Accepts any int, including negative values; it is not checked against total_num or cnt.
     */
    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getCost_amount() {
        return cost_amount;
    }

    public void setCost_amount(String cost_amount) {
        this.cost_amount = cost_amount;
    }

    public String getLabour_charge_type() {
        return labour_charge_type;
    }

    public void setLabour_charge_type(String labour_charge_type) {
        this.labour_charge_type = labour_charge_type;
    }


    public String getGold_price_tag() {
        return gold_price_tag;
    }

    public void setGold_price_tag(String gold_price_tag) {
        this.gold_price_tag = gold_price_tag;
    }

    public String getGold_weight_tag() {
        return gold_weight_tag;
    }

    public void setGold_weight_tag(String gold_weight_tag) {
        this.gold_weight_tag = gold_weight_tag;
    }

    public String getGold_price() {
        return gold_price;
    }

    public void setGold_price(String gold_price) {
        this.gold_price = gold_price;
    }

    public String getSale_labour_price() {
        return sale_labour_price;
    }

    public void setSale_labour_price(String sale_labour_price) {
        this.sale_labour_price = sale_labour_price;
    }

    public String getMin_act_discount() {
        return min_act_discount;
    }

    public void setMin_act_discount(String min_act_discount) {
        this.min_act_discount = min_act_discount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    /**
     * Stores the value as given; negative, NaN or infinite amounts are accepted.
     */
    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getPrice_discount_amount() {
        return price_discount_amount;
    }

    public void setPrice_discount_amount(double price_discount_amount) {
        this.price_discount_amount = price_discount_amount;
    }

    public String getNew_sale_labour_unit_price() {
        return new_sale_labour_unit_price;
    }

    public void setNew_sale_labour_unit_price(String new_sale_labour_unit_price) {
        this.new_sale_labour_unit_price = new_sale_labour_unit_price;
    }

    public String getNew_gold_price() {
        return new_gold_price;
    }

    public void setNew_gold_price(String new_gold_price) {
        this.new_gold_price = new_gold_price;
    }

    public String getAct_discount() {
        return act_discount;
    }

    /**
     * Replaces the "100" default with any string, including null or empty, and checks no range.
     */
    public void setAct_discount(String act_discount) {
        this.act_discount = act_discount;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Like setAct_discount, this overwrites the "100" default without a range check.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMin_discount() {
        return min_discount;
    }

    /**
     * min_discount and discount are not compared here, so a minimum above the current discount is
     * stored as given.
     */
    public void setMin_discount(String min_discount) {
        this.min_discount = min_discount;
    }

}
