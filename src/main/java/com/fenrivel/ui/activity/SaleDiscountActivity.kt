/*
 * Lets the user choose one discount for a sale order and then submits the order. The discount can
 * be a coupon picked on another screen, a deduction from earnings, or an amount typed by hand.
 * ARouter fills the launch extras, and initData parses saleInfo into the shared `sale` object,
 * asks the presenter for coupons and shows the amounts. Each choice writes its amount into `sale`
 * and clears the other kinds, then calls total_Amount to recompute the payable total. The commit
 * button sends `sale` plus goods to the presenter, and its callbacks update the screen or leave
 * for the sale screen.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.commonlib.utils.StackUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.CommitSaleOrderContract
import com.fenrivel.mvp.model.bean.CouponsInfo
import com.fenrivel.mvp.model.bean.SaleInfo
import com.fenrivel.mvp.model.bean.Work
import com.fenrivel.mvp.presenter.CommitSaleOrderPresenter
import kotlinx.android.synthetic.main.activity_sale_discount.*
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.JvmField

@Route(path = "/app/ui/SaleDiscount")
class SaleDiscountActivity : BaseSkinActivity(), View.OnClickListener, CommitSaleOrderContract.View {

    /**
     * JSON text of a SaleInfo, parsed into `sale` by initData.
     */
    @JvmField
    @Autowired(name = "saleInfo")
    var saleInfo: String? = ""

    @JvmField
    @Autowired(name = "goods")
    var goods: String = ""


    /**
     * Order total before any discount, as decimal text; every cap and the payable total are
     * computed from it.
     */
    @JvmField
    @Autowired(name = "total_amount")
    var total_amount: String = ""


    /**
     * Coupons delivered by showCouponSuccess, appended as they arrive; its size is the shown count
     * of usable coupons, and it goes to the coupon screen as JSON.
     */
    private var mDatas = ArrayList<CouponsInfo.DataBean.Info>()

    private val mPresenter: CommitSaleOrderPresenter by lazy { CommitSaleOrderPresenter() }

    private var sale: SaleInfo = SaleInfo()

    /**
     * Full earnings from saleInfo, shown only in the earnings dialog and never capped.
     */
    private var qy_earning_amount: String = "0.00"

    /**
     * Earnings that can actually be deducted: the earnings capped at total_amount in initData.
     */
    private var earning_amount: String = "0.00"

    /**
     * Coupon index the coupon screen last returned; it is sent back when that screen is reopened.
     */
    private var clickPosition: Int = 0
    /**
     * Attaches at construction, so the presenter already has its view before any lifecycle call;
     * onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        // Injects saleInfo, goods and total_amount from the intent when the base class asks for
        // the layout.
        ARouter.getInstance().inject(this)
        return R.layout.activity_sale_discount
    }

    private val mLoading by lazy {
        Loading.init(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        sale = JSON.parseObject(saleInfo, SaleInfo::class.java)
        mPresenter.getCouponDetail(sale.customer_id, goods, sale.customer_name)
        qy_earning_amount = sale.earning_amount
        earning_amount = sale.earning_amount
        // Caps the usable earnings at the order total, e.g. total 80.00 and earnings 120.00 give
        // earning_amount "80.00".
        if (total_amount.toDouble() < earning_amount.toDouble()) {
            earning_amount = total_amount
        }
        // Starts with no earnings applied, so total_Amount sees both discounts as unused until the
        // user picks one.
        sale.earning_amount = "0.00"
        tv_sale_dis_earning.text = earning_amount.toDouble().toString() + "元可用"
        tv_sale_dis_total_amount.text = total_amount
    }

    override fun initView() {
        mLayoutStatusView = msv_discount
        tv_sale_dis_coupons.setOnClickListener(this)
        tv_sale_dis_earning.setOnClickListener(this)
        tv_sale_dic_discount.setOnClickListener(this)
        btn_sale_commit.setOnClickListener(this)
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle("选择优惠方案")
                .builder()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_sale_dis_coupons -> {
                // The chosen coupon comes back in onActivityResult under REQUEST_CODE.
                ARouter.getInstance().build("/app/ui/Coupon")
                        .withString("info", JSON.toJSONString(mDatas))
                        .withInt("clickPosition", clickPosition)
                        .navigation(this, REQUEST_CODE)
            }
            R.id.tv_sale_dis_earning -> {
                openSectionAlert()
            }
            R.id.tv_sale_dic_discount -> {
                openDiscountAlert()
            }
            R.id.btn_sale_commit -> {
                //提交订单
                val data = JSON.toJSONString(sale)
                // Round-trips `sale` through JSON to get a flat string map for the presenter, then
                // adds goods as one more key.
                val jsonObject = JSON.parseObject(data, HashMap::class.java) as HashMap<String, String>
                jsonObject["goods"] = goods
                mPresenter.commitSaleOrder(jsonObject)
                // Blocks the screen without a cancel until showSuccess or showError stops the
                // progress.
                mLoading.startPregress()
                mLoading.setCancelable(false)
            }
        }
    }

    /**
     * 收益抵扣
     */
    @SuppressLint("SetTextI18n")
    private fun openSectionAlert() {
        // The dialog is not cancelable, so it closes only through its two buttons.
        val show = AlertDialog.Builder(this@SaleDiscountActivity)
                .setContentView(R.layout.activity_sale_earnings)
                .show()
        show.setCancelable(false)
        val btnEarningsCancle = show.getView(R.id.btn_earnings_cancle) as Button
        val btnEarningsDetermine = show.getView(R.id.btn_earnings_determine) as Button
        val tvEarningDis = show.getView(R.id.tv_sale_ky_earnings) as TextView
        val tvName = show.getView(R.id.tv_sale_qy_earnings) as TextView
        tvEarningDis.text = "¥" + earning_amount
        tvName.text = "¥" + qy_earning_amount
        // Cancel clears only the earnings deduction; any coupon or manual amount already in `sale`
        // stays.
        btnEarningsCancle.setOnClickListener {
            show.dismiss()
            sale.earning_amount = "0.00"
            tv_sale_dis_earning.text = earning_amount + "元可用"
            total_Amount()
        }
        // Confirm applies all usable earnings and drops any coupon or manual discount, resetting
        // their labels.
        btnEarningsDetermine.setOnClickListener {
            sale.coupon_id = ""
            sale.earning_amount = earning_amount
            sale.coupon_amount = "0.00"
            tv_sale_dis_earning.text = Html.fromHtml("已抵扣<font color='#FF0000'>" + sale.earning_amount + "</font>元")
            tv_sale_dis_coupons.text = mDatas.size.toString() + "张可用"
            tv_sale_dic_discount.text = ""
            show.dismiss()
            total_Amount()
        }
    }

    /**
     * 优惠金额
     */
    @SuppressLint("SetTextI18n")
    private fun openDiscountAlert() {
        val show = AlertDialog.Builder(this@SaleDiscountActivity)
                .setContentView(R.layout.dialog_sale_discount)
                .show()
        show.setCancelable(false)
        val btnEarningsCancle = show.getView(R.id.btn_sale_discount_cancle) as Button
        val btnEarningsDetermine = show.getView(R.id.btn_sale_discount_determine) as Button
        val tv_sale_dis = show.getView(R.id.tv_sale_dis) as EditText
        btnEarningsCancle.setOnClickListener {
            show.dismiss()
            // The manual discount is stored in coupon_amount with an empty coupon_id, so
            // cancelling resets that field; a chosen coupon's amount stays.
            if (sale.coupon_id.isNullOrEmpty()) {
                sale.coupon_amount = "0.00"
            }
            tv_sale_dic_discount.text = ""
            total_Amount()
        }
        btnEarningsDetermine.setOnClickListener {
            // Input that is empty or not a number is not taken; the dialog stays open.
            if (tv_sale_dis.text.toString().toDoubleOrNull() == null) return@setOnClickListener
            // Caps the typed amount at the order total, e.g. total 50.00 and input 70 store
            // "50.00"; input within the total is stored as typed, e.g. "30".
            if (total_amount.toDouble() < tv_sale_dis.text.toString().toDouble()) {
                sale.coupon_amount = total_amount
            } else {
                sale.coupon_amount = tv_sale_dis.text.toString()
            }
            // A manual discount is stored as coupon_amount with an empty coupon_id, and it
            // replaces any earnings deduction.
            sale.coupon_id = ""
            sale.earning_amount = "0.00"
            tv_sale_dic_discount.text = Html.fromHtml("已抵扣<font color='#FF0000'>" + sale.coupon_amount + "</font>元")
            tv_sale_dis_coupons.text = mDatas.size.toString() + "张可用"
            tv_sale_dis_earning.text = earning_amount + "元可用"
            show.dismiss()
            total_Amount()
        }
    }

    override fun start() {

    }

    private fun showNoNetWork() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showSaleSuccess(res: Work) {
    }

    override fun showSuccess(res: BaseJson) {
        mLoading.stopPregress()
        // Only return_code "000000" counts as success; any other code shows the server message and
        // keeps this screen open.
        if (res.return_code.equals("000000")) {
            // Leaves only MainActivity on the stack before returning to the sale screen, so the
            // sold ticket and this order flow cannot be reached with Back and a fresh ticket opens.
            StackUtils.getInstance().finishActivityExceptOne(MainActivity::class.java)
            ARouter.getInstance().build("/app/ui/Sale").navigation()
            Toast.makeText(this, "订单提交成功", Toast.LENGTH_LONG).show()
            finish()
        } else {
            toast(res.return_message)
        }
    }

    override fun showError() {
        mLoading.stopPregress()
        // A failed request shows the no-network state on the status view set in initView.
        showNoNetWork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    @SuppressLint("SetTextI18n")
    override fun showCouponSuccess(res: CouponsInfo) {
        // Coupons are added only on code "000000"; on any other code the list and its count stay
        // unchanged.
        if (res.return_code == "000000") {
            mDatas.addAll(res.data.info)
            tv_sale_dis_coupons.text = mDatas.size.toString() + "张可用"
        }
    }


    override fun showCouponError() {
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK means a coupon was chosen. Its amount is capped at the order total, and it
        // replaces any earnings deduction, e.g. total 40.00 and coupon 50 give coupon_amount
        // "40.00".
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            sale.coupon_id = data?.getStringExtra("coupon_id")
            sale.coupon_amount = data?.getStringExtra("sale_price")
            clickPosition = data?.getIntExtra("clickPosition", 0)!!
            if (total_amount.toDouble() < sale.coupon_amount.toDouble()) {
                sale.coupon_amount = total_amount
            }
            sale.earning_amount = "0.00"
            tv_sale_dis_coupons.text = Html.fromHtml("已抵扣<font color='#FF0000'>" + sale.coupon_amount + "</font>元")
            tv_sale_dis_earning.text = earning_amount + "元可用"
            tv_sale_dic_discount.text = ""
            total_Amount()
        } else if (REQUEST_CODE == requestCode && RESULT_FIRST_USER == resultCode) {
            clickPosition = data?.getIntExtra("clickPosition", 0)!!
            tv_sale_dis_coupons.text = mDatas.size.toString() + "张可用"
            sale.coupon_id = ""
            sale.coupon_amount = "0.00"
            total_Amount()
        }
    }

    @SuppressLint("SetTextI18n")
    fun total_Amount() {
        if (sale.earning_amount == "0.00" && sale.coupon_amount == "0.00") {
            tv_sale_dis_amount.visibility = View.GONE
        } else {
            tv_sale_dis_amount.visibility = View.VISIBLE
        }
        if (sale.coupon_amount != "0.00") {
            // Example: total "100.00" and coupon "30" show "70.00" and "(已抵扣30.0元)".
            tv_sale_dis_total_amount.text = String.format("%.2f", total_amount.toDouble() - sale.coupon_amount.toDouble())
            tv_sale_dis_amount.text = "(已抵扣" + sale.coupon_amount.toDouble() + "元)"
        } else {
            tv_sale_dis_total_amount.text = String.format("%.2f", total_amount.toDouble() - sale.earning_amount.toDouble())
            tv_sale_dis_amount.text = "(已抵扣" + sale.earning_amount.toDouble() + "元)"
        }
    }
}
