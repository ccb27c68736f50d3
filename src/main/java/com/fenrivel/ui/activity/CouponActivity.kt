/*
 * Shows a list of coupons passed in as a JSON string and sends the chosen one back to the caller.
 * ARouter fills info and clickPosition in layoutId. initData then parses info into mDatas and
 * hands the list to the adapter, and initView highlights the incoming position. Confirm returns
 * the coupon id, the sale price and the position with RESULT_OK, while cancel returns only the
 * position.
 */
package com.fenrivel.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.model.bean.CouponsInfo
import com.fenrivel.ui.adpter.CouponAdapter
import kotlinx.android.synthetic.main.activity_coupon.*

@Route(path = "/app/ui/Coupon")
class CouponActivity : BaseSkinActivity() {

    override fun layoutId(): Int {
        // Injection fills info and clickPosition from the launching intent, so initData and
        // initView must run after this to see the caller's values.
        ARouter.getInstance().inject(this)
        return R.layout.activity_coupon
    }

    override fun initData() {
        // mDatas is replaced by the parsed list, so the adapter gets it through setData rather
        // than the list it was built with; a JSON array with no items leaves it empty and shows
        // the empty state.
        mDatas = JSON.parseArray(info, CouponsInfo.DataBean.Info::class.java) as ArrayList<CouponsInfo.DataBean.Info>
        mAdapter.setData(mDatas)
        if (mDatas.isEmpty()) {
            mLayoutStatusView?.showEmpty()
        }
    }

    private var mDatas = ArrayList<CouponsInfo.DataBean.Info>()
    private val mAdapter: CouponAdapter by lazy {
        object : CouponAdapter(this, mDatas, R.layout.activity_coupon_item) {
            override fun onItemClickListener(position: Int) {
                // Remembers the tapped row so that both confirm and cancel report it.
                clickPosition = position
                mAdapter.setSelectedIndex(position)
            }
        }
    }

    @Autowired(name = "info")
    @JvmField
    var info: String = ""

    @Autowired(name = "clickPosition")
    @JvmField
    var clickPosition: Int = 0

    override fun initView() {
        mLayoutStatusView = coupon_statis
        rl_sale_coupon.layoutManager = LinearLayoutManager(this)
        rl_sale_coupon.adapter = mAdapter

        // Marks the caller's position as selected; with no extra it stays 0, the first row.
        mAdapter.setSelectedIndex(clickPosition)

        btn_coupon_cancle.setOnClickListener {
            val intent = Intent()
            intent.putExtra("clickPosition", clickPosition)
            // Cancel still returns the last clicked position, under RESULT_FIRST_USER. Confirm uses
            // RESULT_OK.
            setResult(RESULT_FIRST_USER, intent)
            finish()
        }
        btn_coupon_click.setOnClickListener {
            // With no coupons there is nothing to return, so the screen stays open.
            if (mDatas.isEmpty()) return@setOnClickListener
            val intent = Intent()
            intent.putExtra("coupon_id", mDatas[clickPosition].id)
            intent.putExtra("sale_price", mDatas[clickPosition].sale_price)
            intent.putExtra("clickPosition", clickPosition)
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this).setTitle(getString(R.string.coupon)).builder()
    }

    override fun start() {
    }

}
