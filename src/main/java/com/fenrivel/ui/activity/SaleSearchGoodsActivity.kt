/*
 * Shows one item of goods found by barcode and lets the seller change its sale terms before it
 * goes to the sale screen. The barcode arrives through routing, and initData passes it to the
 * presenter. The presenter answers through showSuccess or through the loading and error callbacks,
 * which drive the status layout. showSuccess copies the goods into data, and each later edit in
 * onClick changes data and then calls total_Amount to work out and show the total again. The
 * gold-price and labour edits share two fields, so each edit adds its own reduction to the other's
 * latest one. Submitting sends data as JSON to SaleActivity and closes this screen.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fenrivel.R
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.contract.SaleSearchGoodsContract
import com.fenrivel.mvp.model.bean.SaleGoods
import com.fenrivel.mvp.presenter.SaleSearchGoodsPresenter
import kotlinx.android.synthetic.main.activity_sale_search_goods.*
import java.util.Locale

@Route(path = "/app/ui/SaleSearchGoods")
class SaleSearchGoodsActivity : BaseSkinActivity(), SaleSearchGoodsContract.View, View.OnClickListener {

    /**
     * Filled from the "barcode" routing extra by the inject call in layoutId; initData sends it to
     * the presenter as the search key.
     */
    @JvmField
    @Autowired(name = "barcode")
    var barcode: String = ""

    /**
     * Holds an empty goods object until showSuccess replaces it with the server's goods; each edit
     * writes into it, and submit serializes it.
     */
    var data: SaleGoods.DataBean.Goods = SaleGoods.DataBean.Goods()

    /**
     * Created on first use, which is the init block's attachView, so the view is attached before
     * any search runs; onDestroy detaches it.
     */
    private val mPresenter by lazy {
        SaleSearchGoodsPresenter()
    }

    /**
     * The gold-price part of the discount amount, kept so a later labour edit can add its own part
     * to it.
     */
    var price_discount_amount = 0.0

    /**
     * Holds the labour reduction, not a unit price; a later gold-price edit adds it to its own
     * reduction.
     */
    var sale_labour_unit_price = 0.0

    override fun layoutId(): Int {
        // Injecting here fills barcode from the routing extras, and initData reads it for the
        // search.
        ARouter.getInstance().inject(this@SaleSearchGoodsActivity)
        return R.layout.activity_sale_search_goods
    }

    override fun initData() {
        mPresenter.saleSearchGoods(barcode)
    }

    override fun initView() {
        // After this assignment, showLoading, showError and dismissLoading switch sale_statis
        // between loading, no-network and content.
        mLayoutStatusView = sale_statis
        tv_sale_goods_num.setOnClickListener(this@SaleSearchGoodsActivity)
        tv_sale_gold_price.setOnClickListener(this@SaleSearchGoodsActivity)
        tv_sale_labour_unit_price.setOnClickListener(this@SaleSearchGoodsActivity)
        tv_sale_act_discount.setOnClickListener(this@SaleSearchGoodsActivity)
        tv_sale_discount.setOnClickListener(this@SaleSearchGoodsActivity)
        btn_sale_submit.setOnClickListener(this@SaleSearchGoodsActivity)
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this@SaleSearchGoodsActivity)
                .setTitle("商品信息编辑")
                .builder()
    }

    @SuppressLint("SetTextI18n")
    override fun showSuccess(sale: SaleGoods) {
        // Any code other than "000000" takes the failure path.
        if (sale.return_code == "000000") {
            data = sale.getData().getGoods()

            loadPic(data.getPic_url())

            // The quantity always starts at 1, whatever the server sent.
            data.setGoods_num(1)

            tv_sale_stock_code.setText("" + data.getStock_code() + "    " + data.getGoods_name())
            tv_sale_gold_weight.setText("净金重:" + data.getGold_weight())

            tv_sale_charge_type.setText(if (data.getSale_charge_type() == "1") "计价方式:按克" else "计价方式:按件")

            tv_sale_gold_price.setText(data.getGold_price())
            tv_sale_goods_num.setText(data.getGoods_num().toString())
            tv_sale_labour_unit_price.setText(data.getSale_labour_unit_price())

            tv_sale_label_price.setText(data.getLabel_price())
            tv_sale_labour_price.setText(data.getSale_labour_price())
            tv_sale_price_discount_amount.setText(data.getPrice_discount_amount().toString())


            // The new prices start equal to the original ones, so a submit without edits still
            // carries values for them.
            data.setNew_gold_price(data.getGold_price())
            data.setNew_sale_labour_unit_price(data.getSale_labour_unit_price())
            data.setCharge_type(data.getSale_charge_type())

            // A non-"0" minimum activity discount replaces the activity discount and hides and
            // disables its edit icon, and the field no longer opens its editor.
            if (data.getMin_act_discount() != "0") {
                iv_sale_act_discount.visibility = View.GONE
                iv_sale_act_discount.isEnabled = false
                tv_sale_act_discount.isClickable = false
                data.setAct_discount(data.getMin_act_discount())
                tv_sale_act_discount.setText(data.getAct_discount())
            }
            tv_sale_act_discount.setText(data.getAct_discount())
            tv_sale_discount.setText(data.getDiscount())

            // The first total uses the server's label price, labour price and discount amount at
            // quantity 1.
            total_Amount()

            tv_sale_total_amount.setText("¥" + data.getTotal_amount())

            // A charge type of "2" is shown as per piece; the gold price and labour unit price
            // then lose their edit icons and stop opening their editors.
            if (data.getSale_charge_type() == "2") {
                iv_sale_gold_price.visibility = View.GONE
                iv_sale_labour_unit_price.visibility = View.GONE
                tv_sale_gold_price.isClickable = false
                tv_sale_labour_unit_price.isClickable = false
            }
        } else {
            // On failure the server's message is shown, and the add-goods screen replaces this
            // one.
            Toast.makeText(this@SaleSearchGoodsActivity, sale.return_message, Toast.LENGTH_LONG).show()
            ARouter.getInstance().build("/app/ui/SaleAddGoods").navigation()
            finish()
        }
    }

    override fun showError() {
        // The safe call means nothing is shown if initView has not assigned the status layout yet.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    fun loadPic(pic: String) {
        // Shows the noimg placeholder until the picture loads, and keeps both the original and the
        // cropped image in the disk cache.
        GlideApp.with(this@SaleSearchGoodsActivity)
                .load(pic)
                .placeholder(R.mipmap.noimg) //加载好之前的图片
                .centerCrop() //设置图片只显示中间大小
                .skipMemoryCache(false) //不跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存原始图片和处理后的图片
                .priority(Priority.HIGH) //加载的优先级
                .transition(DrawableTransitionOptions().crossFade())
                .into(iv_sale_pic_url)
    }

    @SuppressLint("SetTextI18n")
    fun total_Amount() {
        // The total is (label + labour − discount amount) × activity% × staff% × quantity, rounded
        // to two decimals. For example, (1000 + 200 − 50) × 0.90 × 0.95 × 2 = 1966.50. The
        // rounding is formatted with a "." whatever the device locale, as toDouble reads it.
        data.setTotal_amount(
                String.format(Locale.US, "%.2f", (data.getLabel_price().toDouble() + data.getSale_labour_price().toDouble() - data.getPrice_discount_amount()) *
                (data.getAct_discount().toDouble() / 100) *
                (data.getDiscount().toDouble() / 100) *
                data.getGoods_num().toDouble()).toDouble())

        tv_sale_total_amount.setText("¥" + data.getTotal_amount())
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The quantity is kept between 1 and the stock count. With a total_num of 3, an input
            // of 5 becomes 3 and an input of 0 becomes 1; a null from Converter.toInt also becomes
            // 1.
            R.id.tv_sale_goods_num -> {
                openCommonInputAlert(this@SaleSearchGoodsActivity, "请输入商品数量", content = "请输入商品数量",
                        inputType = InputType.TYPE_CLASS_NUMBER
                ) { input ->
                    var num = Converter.toInt(input.toString()) ?: 1
                    if (num <= 0) {
                        num = 1
                    }
                    if (num > data.getTotal_num().toInt()) {
                        num = data.getTotal_num().toInt()
                    }
                    data.setGoods_num(num)
                    tv_sale_goods_num.setText(data.getGoods_num().toString())

                    total_Amount()
                }
            }
            R.id.tv_sale_gold_price -> {
                openCommonInputAlert(this@SaleSearchGoodsActivity, "请输入销售金价", content = "请输入销售金价",
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                ){ input ->
                    // Input that is empty or not a number changes nothing.
                    if (input.toString().toDoubleOrNull() == null) return@openCommonInputAlert
                    data.setNew_gold_price(input.toString())
                    tv_sale_gold_price.setText(data.getNew_gold_price())
                    // With a gold price of 500, a new price of 480 and a weight of 10, this gives
                    // (500 − 480) × 10 = 200.
                    price_discount_amount = (data.getGold_price().toDouble() - data.getNew_gold_price().toDouble()) * data.getGold_weight().toDouble()
                    // The sum replaces whatever discount amount the goods came with. A raised
                    // price gives a negative part, which makes the total larger.
                    data.setPrice_discount_amount(price_discount_amount + sale_labour_unit_price)
                    tv_sale_price_discount_amount.setText(String.format("%.2f", data.getPrice_discount_amount()))
                    total_Amount()
                }
            }
            R.id.tv_sale_labour_unit_price -> {
                openCommonInputAlert(this@SaleSearchGoodsActivity, "请输入工费单价(元)", content = "请输入工费单价(元)",
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                ){ input ->
                    // Input that is empty or not a number changes nothing.
                    if (input.toString().toDoubleOrNull() == null) return@openCommonInputAlert
                    data.setNew_sale_labour_unit_price(input.toString())
                    tv_sale_labour_unit_price.setText(data.getNew_sale_labour_unit_price())
                    // Labour type "1" reduces per gram. A unit price cut from 20 to 15 at weight
                    // 10 gives 50; any other type gives only the difference, 5. With the 200
                    // above, the discount amount becomes 250.
                    sale_labour_unit_price = if (data.getSale_labour_charge_type() == "1") (data.getSale_labour_unit_price().toDouble() - data.getNew_sale_labour_unit_price().toDouble()) * data.getGold_weight().toDouble() else (data.getSale_labour_unit_price().toDouble() - data.getNew_sale_labour_unit_price().toDouble())
                    data.setPrice_discount_amount(price_discount_amount + sale_labour_unit_price)
                    tv_sale_price_discount_amount.setText(String.format("%.2f", data.getPrice_discount_amount()))
                    total_Amount()
                }
            }
            R.id.tv_sale_act_discount -> {
                openCommonInputAlert(this@SaleSearchGoodsActivity, "请输入活动折扣(%)", content = "请输入活动折扣(%)",
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                ){ input ->
                    // Input that is empty or not a number changes nothing.
                    if (input.toString().toDoubleOrNull() == null) return@openCommonInputAlert
                    data.setAct_discount(input.toString())
                    // The input is stored first and then capped, so 120 is stored as 100.
                    if (input.toString().toDouble() > 100) {
                        data.setAct_discount("100")
                    }
                    tv_sale_act_discount.setText(data.getAct_discount())
                    total_Amount()
                }
            }
            R.id.tv_sale_discount -> {
                openCommonInputAlert(this@SaleSearchGoodsActivity, "请输入员工折扣(%)", content = "请输入员工折扣(%)",
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                ){ input ->
                    // Input that is empty or not a number changes nothing.
                    if (input.toString().toDoubleOrNull() == null) return@openCommonInputAlert
                    // When a minimum is set, it is a floor and 100 is the ceiling. With a minimum
                    // of 85, an input of 80 becomes 85 and an input of 120 becomes 100.
                    if (data.getMin_discount() != "0" && input.toString().toDouble() < data.getMin_discount().toDouble()) {
                        data.setDiscount(data.getMin_discount())
                    } else {
                        data.setDiscount(input.toString())
                    }
                    if (input.toString().toDouble() > 100) {
                        data.setDiscount("100")
                    }
                    tv_sale_discount.setText(data.getDiscount())
                    total_Amount()
                }
            }
            R.id.btn_sale_submit -> {
                // The JSON carries the edited values, including the new prices, the discount
                // amount, the quantity and the total.
                val json = JSON.toJSONString(data)
                intent = Intent(this@SaleSearchGoodsActivity, SaleActivity::class.java)
                intent.putExtra("json", json)
                // CLEAR_TOP closes any screens above an existing SaleActivity in the task, and
                // finish removes this screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Nothing runs here; the search starts from initData.
     */
    override fun start() {
    }

    init {
        // Attaches this view while the activity is being constructed, so the presenter has a view
        // to answer before initData starts the search.
        mPresenter.attachView(this)
    }
}
