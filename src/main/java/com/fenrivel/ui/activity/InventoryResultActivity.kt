/*
 * Lists the loss rows of one inventory order and lets the user turn them into a loss order. The
 * "order_id" extra is injected through ARouter in layoutId, and both presenter requests send it.
 * The presenter is attached in the constructor and detached in onDestroy, and its results come
 * back through showSuccess and showLossSuccess. Rows go into mDatas, which the adapter is built
 * on. An empty result replaces the list with a count summary.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.GetLossListContract
import com.fenrivel.mvp.model.bean.Loss
import com.fenrivel.mvp.presenter.GetLossListPresenter
import com.fenrivel.ui.adpter.InventoryResultAdapter

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_inventory_result.*

@Route(path = "/app/ui/InventoryResult")
class InventoryResultActivity : BaseSkinActivity(), GetLossListContract.View {

    // Injection runs here, so mOrderId keeps its empty default until this is called.
    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_inventory_result
    }


    @Autowired(name = "order_id")
    @JvmField
    var mOrderId: String = ""
    // Shared with the adapter and only ever appended to, so each successful response adds its rows
    // after any rows already shown.
    var mDatas = ArrayList<Loss.BeanData.LossList>()

    override fun initData() {
        mPresenter.getLossList(mOrderId)
    }

    private val mAdapter by lazy {
        InventoryResultAdapter(this, mDatas, R.layout.activity_inventory_result_item)
    }
    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_inventory_result)
        rv_inventory_result.layoutManager = LinearLayoutManager(this)
        rv_inventory_result.adapter = mAdapter

        //生成报损单
        btn_check_inventory_btn_loss.setOnClickListener {
            mPresenter.stockLossoverOrder(mOrderId)
        }
        btn_check_inventory_btn_back.setOnClickListener {
            finish()
        }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.scan_code_inventory_result))
                .builder()
    }

    // Must stay declared above the init block, because Kotlin runs initializers in text order and
    // the block below reads this delegate.
    private val mPresenter by lazy { GetLossListPresenter() }

    init {
        mPresenter.attachView(this)
    }

    override fun start() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    @SuppressLint("SetTextI18n")
    override fun showSuccess(res: Loss) {
        // Only this exact return code is handled as data; any other code shows the server message.
        if ("000000" == res.return_code) {
            val data = res.data
            val order = data.order
            mDatas.addAll(res.data.list)
            mAdapter.setData(mDatas)
            // With no rows, the list area is hidden and a line with the hand, real and check
            // counts is shown instead. The loss button is removed and the back button is
            // recolored.
            if (mDatas.isEmpty()) {
                ll_nav_result_container.visibility = View.GONE
                ll_inventory_result_empty.visibility = View.VISIBLE
                tv_inventory_result_empty.text = "本次盘点${order.hand_num}件，实盘${order.real_num}件，校准${order.check_num}件"
                btn_check_inventory_btn_loss.visibility = View.GONE
                btn_check_inventory_btn_back.setBackgroundColor(Color.parseColor("#4b89fb"))
                btn_check_inventory_btn_back.setTextColor(Color.parseColor("#ffffff"))
            }
            // A loss_status of "3" also hides the loss button, even when rows are listed.
            if ("3" == res.data.order.loss_status) {
                btn_check_inventory_btn_loss.visibility = View.GONE
            }

        } else {
            toast(res.return_message)
        }
    }


    override fun showError() {
        // Null-safe, so nothing is shown if this arrives before initView sets the status view.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showLossSuccess(res: BaseJson) {
        if ("000000" == res.return_code) {
            toast("生成报损单成功!")
            finish()
        } else {
            toast(res.return_message)
        }
    }

    override fun showLossError() {

    }

}
