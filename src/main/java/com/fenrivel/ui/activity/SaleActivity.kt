/*
 * Runs a sales-order screen. Goods are added by scanning a code or through a route, and a customer
 * can be attached. The order is then either submitted directly or passed on to a discount screen.
 * The presenter is attached in init, and initData asks for the sale index, whose reply sets
 * mIsAuth. Goods arrive through onNewIntent and are kept in mDatas, which also feeds the adapter
 * and total_Amount. The customer comes back through onActivityResult into saleInfo. The submit
 * button's text decides which path submitting takes.
 */
package com.fenrivel.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.scan.SaleScanUtils
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.framelib.ui.view.RecyclerView
import com.fenrivel.mvp.contract.CommitSaleOrderContract
import com.fenrivel.mvp.model.bean.AddSaleCustomer
import com.fenrivel.mvp.model.bean.CouponsInfo
import com.fenrivel.mvp.model.bean.Goods
import com.fenrivel.mvp.model.bean.SaleInfo
import com.fenrivel.mvp.model.bean.Work
import com.fenrivel.mvp.presenter.CommitSaleOrderPresenter
import com.fenrivel.ui.adpter.SaleAdapter

@Route(path = "/app/ui/Sale")
class SaleActivity : BaseSkinActivity(), View.OnClickListener, CommitSaleOrderContract.View {
    /**
     * Holds the chosen customer's fields. It is replaced by an empty SaleInfo when "设为散客" is
     * picked, and it is serialized either into the submit map or into the discount route.
     */
    var saleInfo: SaleInfo
    /**
     * The goods list that every add, remove, duplicate check and total works on. It is handed to
     * the adapter through setData.
     */
    private var mDatas:ArrayList<Goods> = arrayListOf()
    /**
     * Sum of each goods.total_amount, rebuilt by total_Amount and sent as a string to the discount
     * screen.
     */
    var total_amount: Double = 0.0
    private val mLoading: Loading by lazy { Loading.init(this@SaleActivity) }

    private val mPresenter: CommitSaleOrderPresenter by lazy { CommitSaleOrderPresenter() }
    /**
     * Lazy, so the adapter is created in initView with the list that init assigned. The anonymous
     * subclass turns a row click into a removal confirmation dialog.
     */
    private val mAdapter: SaleAdapter by lazy {
        object : SaleAdapter(this, mDatas, R.layout.activity_sale_item) {
            override fun onClickListener(position: Int) {
                val builder = AlertDialog.Builder(this@SaleActivity)
                builder.setTitle("温馨提示")
                builder.setMessage("确定移除该商品?")
                //点击对话框以外的区域是否让对话框消失
                builder.setCancelable(true)
                //设置正面按钮
                builder.setPositiveButton("确定") { di, i ->
                    mData.removeAt(position)
                    this@SaleActivity.mAdapter.setData(mDatas)
                    di.dismiss()//关闭Dialog
                    // An empty list restores the placeholder, hides ll and disables submit with
                    // the inactive background, which is the reverse of what onNewIntent does on
                    // the first add.
                    if (mDatas.isEmpty()) {
                        this@SaleActivity.findViewById<LinearLayout>(R.id.rl_sale).visibility = View.VISIBLE
                        this@SaleActivity.findViewById<LinearLayout>(R.id.ll).visibility = View.GONE
                        this@SaleActivity.findViewById<Button>(R.id.btn_sale_main_submit).setBackgroundResource(R.drawable.sale_btn_background)
                        this@SaleActivity.findViewById<Button>(R.id.btn_sale_main_submit).isEnabled = false
                    }
                    // Recomputes the total after the removal: with goods of 10.0 and 5.5, removing
                    // the 5.5 leaves 10.0.
                    total_Amount()
                }
                //设置反面按钮
                builder.setNegativeButton("取消") { di, i ->
                    di.dismiss()
                }
                builder.create().show()
            }
        }
    }

    /**
     * Runs after the property initializers, so mDatas is replaced with a new empty list. Attaching
     * the presenter here makes sure its callbacks have a view before initData calls it.
     */
    init {
        mDatas = arrayListOf()
        saleInfo = SaleInfo()
        mPresenter.attachView(this)
    }

    override fun initData() {
        // The reply arrives in showSaleSuccess, which sets mIsAuth. Until then mIsAuth stays 0,
        // and the customer and add buttons refuse with a toast.
        mPresenter.getSaleIndex()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rl_sale_recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rl_sale_recyclerView).adapter = mAdapter
        mAdapter.setData(mDatas)

        findViewById<TextView>(R.id.tv_customer).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sale_add).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll).setOnClickListener(this)
        findViewById<Button>(R.id.btn_sale_main_submit).setOnClickListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_sale
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this).setTitle("销售开单")
                .setRightTitle("开单记录").setRightOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        ARouter.getInstance()
                                .build("/app/ui/OrderRecord")
                                .withString("nav_title", getString(R.string.mine_transaction_record_text))
                                .withString("flag", "1")
                                .navigation()
                    }
                })
                .builder()
    }

    override fun start() {

    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping ll goes straight to addGoods with no mIsAuth check. tv_sale_add requires
            // mIsAuth == 1 first.
            R.id.ll -> {
                addGoods()
            }
            R.id.tv_sale_add -> {
                if (mIsAuth != 1) {
                    toast("该账号没有权限!")
                    return
                }
                addGoods()
            }
            R.id.tv_customer -> {
                if (mIsAuth != 1) {
                    toast("该账号没有权限!")
                    return
                }
                val phone: String = saleInfo.customer_telephone
                // The dialog is prefilled with the current customer's phone. A search opens
                // SaleCustomer for a result under REQUEST_CODE, which onActivityResult handles.
                // The other choice makes the sale a walk-in sale.
                openCommonAlert2(this, "查询顾客", null, "请输入顾客手机号", "设为散客", phone, InputType.TYPE_CLASS_NUMBER, false) { isSearch, str ->
                    if (isSearch) {
                        ARouter.getInstance()
                            .build("/app/ui/SaleCustomer")
                            .withString("phone", str.toString())
                            .navigation(this, REQUEST_CODE)

                    } else {
                        // Clearing the customer also restores the "提交订单" text, so submitting goes
                        // straight to commitSaleOrder.
                        saleInfo = SaleInfo()
                        findViewById<TextView>(R.id.tv_customer).text = ""
                        findViewById<Button>(R.id.btn_sale_main_submit).text = "提交订单"
                    }
                }
            }
            R.id.btn_sale_main_submit -> {
                // The button text is the mode switch. "提交订单" means no customer is set, so the
                // order is committed here. "下一步", set in onActivityResult, opens the discount
                // screen instead.
                if (findViewById<Button>(R.id.btn_sale_main_submit).text == "提交订单") {
                    // saleInfo goes through fastjson to become a map of its fields. The goods list
                    // is then added under "goods" as one JSON array string.
                    val map = JSON.parseObject(JSON.toJSONString(saleInfo), HashMap::class.java) as HashMap<String, String>
                    val goods = JSON.toJSONString(mDatas)
                    map["goods"] = goods
                    mPresenter.commitSaleOrder(map)
                } else {
                    ARouter.getInstance()
                            .build("/app/ui/SaleDiscount")
                            .withString("goods", JSON.toJSONString(mDatas))
                            .withString("saleInfo", JSON.toJSONString(saleInfo))
                            .withString("total_amount", total_amount.toString())
                            .navigation()
                }
            }
        }
    }

    override fun showSuccess(res: BaseJson) {
        // On "000000" the screen finishes and opens the same route again for an empty order.
        // return_message is toasted in every case, success included.
        if (res.return_code == "000000") {
            finish()
            ARouter.getInstance().build("/app/ui/Sale").navigation()
            toast("订单提交成功")
            finish()
        }
        toast(res.return_message)
    }

    override fun showError() {

    }

    override fun showCouponSuccess(res: CouponsInfo) {

    }

    override fun showCouponError() {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Goods come as JSON in the "json" extra. A duplicate is judged only by stock_code.
        val goods = JSON.parseObject(intent?.getStringExtra("json"), Goods::class.java)
        var new = true
        mDatas.forEach {
            if (goods.stock_code == it.stock_code) {
                new = false
                // return@forEach only ends this lambda call, so the loop goes on over the rest,
                // but new stays false.
                return@forEach
            }
        }
        if (new) {
            mDatas.add(goods)
            mAdapter.setData(mDatas)
            // Always true right after an add. It enables submit and shows the list in place of the
            // placeholder.
            if (mDatas.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.rl_sale).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_sale_main_submit).setBackgroundResource(R.drawable.sale_btn_click_background)
                findViewById<Button>(R.id.btn_sale_main_submit).isEnabled = true
            }
            total_Amount()
        } else {
            toast("商品已添加,请勿重复添加!")
        }
    }

    /**
     * Asks for camera permission, and if it is denied nothing further happens. A scanned code is
     * checked against each stock_code already in mDatas. A code that is not found opens
     * SaleSearchGoods with it as "barcode"; a match gets the duplicate toast instead.
     */
    private fun addGoods() {
        // 请求相机权限
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        rxPermissions.request(Manifest.permission.CAMERA)
            .subscribe { aBoolean ->
                if (aBoolean) {
                    SaleScanUtils.init(this)
                        .setTitle(getString(R.string.scan_code_nav_title))
                        .setResultCall {
                            // An empty scan result is ignored with no toast.
                            if (it.isNotEmpty()) {
                                var new = true
                                for (goods in mDatas) {
                                    if (it == goods.stock_code) {
                                        new = false
                                        break
                                    }
                                }
                                if (new) {
                                    ARouter.getInstance()
                                        .build("/app/ui/SaleSearchGoods")
                                        .withString("barcode", it)
                                        .navigation()
                                } else {
                                    toast("商品已添加,请勿重复添加!")
                                }
                            }
                        }
                        .setStartCall {
                            // The scanner's start callback opens the SaleAddGoods route.
                            ARouter.getInstance().build("/app/ui/SaleAddGoods").navigation()
                        }
                        .builder()
                }
            }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to the customer search request fills saleInfo. Other results
        // leave it unchanged.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            val info = JSON.parseObject(data?.getStringExtra("json"), AddSaleCustomer.DataBean.Info::class.java)
            saleInfo.customer_id = info.id
            // Strips the "LV" prefix, so "LV3" is stored as "3" and shown as "Lv.3".
            saleInfo.customer_level = info.level.replace("LV", "")
            saleInfo.customer_telephone = info.telephone
            saleInfo.customer_name = info.name
            saleInfo.customer_level_name = info.level_name
            saleInfo.earning_amount = info.earning_amount
            saleInfo.union_customer_id = info.union_customer_id
            saleInfo.union_customer_name = info.union_customer_name
            saleInfo.union_customer_telephone = info.union_customer_telephone
            // From now on, submit opens the discount screen rather than committing.
            findViewById<Button>(R.id.btn_sale_main_submit).text = "下一步"
            findViewById<TextView>(R.id.tv_customer).text = "${saleInfo.customer_name} ${saleInfo.customer_telephone}\nLv.${saleInfo.customer_level} ${saleInfo.customer_level_name}"
        }
    }

    @SuppressLint("SetTextI18n")
    fun total_Amount() {
        // The reset keeps repeated calls from adding onto the old sum. The sum is Double addition
        // shown through toString, so 0.1 + 0.2 displays as 0.30000000000000004.
        total_amount = 0.0
        for (goods in mDatas) {
            total_amount += goods.total_amount
        }
        findViewById<TextView>(R.id.tv_sale_amount).text = total_amount.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter callbacks from reaching a destroyed activity.
        mPresenter.detachView()
    }

    /**
     * Starts at 0. Only a successful sale-index reply can change it, and the add and customer
     * actions need it to be 1.
     */
    private var mIsAuth: Int = 0
    override fun showSaleSuccess(res: Work) {
        if ("000000" == res.return_code) {
            mIsAuth = res.data.isAuth
        }
    }

    /**
     * The loading indicator cannot be cancelled while a presenter request is running.
     */
    override fun showLoading() {
        mLoading.startPregress()
        mLoading.isCancelable = false
    }

    override fun dismissLoading() {
        mLoading.stopPregress()
    }
}
