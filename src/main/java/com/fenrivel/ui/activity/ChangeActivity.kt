/*
 * Shows the stored shop list in a recycler and lets the user switch the active shop. initData
 * parses the JSON list from preferences into mDatas and hands it to the adapter. A click on a row
 * other than the current shop asks the presenter to change shop and remembers that row.
 * showSuccess then stores the remembered row's id and closes the screen.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChangeContract
import com.fenrivel.mvp.model.bean.Change
import com.fenrivel.mvp.model.bean.Shoplist
import com.fenrivel.mvp.presenter.ChangePresenter
import com.fenrivel.ui.adpter.ChangeAdapter
import kotlinx.android.synthetic.main.activity_change.*

/**
 * @功能:门店切换
 */
@Route(path = "/app/ui/Change")
class ChangeActivity : BaseSkinActivity(), ChangeContract.View {

    var mDatas = ArrayList<Shoplist>()
    // Row index of the last requested switch, read back by showSuccess; stays 0 until a row is
    // clicked.
    var mPosition = 0
    val merchantShopid by Preference("merchant_shop_id", "")
    private val merchant_Shop_List by Preference("merchant_shop_list", "")
    val mPresenter by lazy { ChangePresenter() }

    private val mGoodsAdapter by lazy {
        object : ChangeAdapter(this@ChangeActivity, mDatas, R.layout.activity_change_item) {
            override fun onItemClickListener(position: Int) {
                try {
                    // Clicking the shop that is already active sends no request.
                    if (merchantShopid != mData[position].merchant_shop_id) {
                        mPresenter.changeMerchantShop(mData[position].merchant_shop_id, mData[position].name)
                        mPosition = position
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Attaching in init links the presenter to this view from construction; onDestroy detaches it.
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_change
    }

    override fun showLoading() {
    }

    override fun showError() {
    }

    override fun start() {
    }

    override fun dismissLoading() {
    }

    override fun initData() {
        // Appends to mDatas, so calling this again would duplicate the rows.
        mDatas.addAll(JSON.parseArray(merchant_Shop_List, Shoplist::class.java))
        mGoodsAdapter.setData(mDatas)

    }

    override fun initView() {
        rl_change.layoutManager = LinearLayoutManager(this)
        rl_change.adapter = mGoodsAdapter
    }

    override fun initTitle() {
        DefaultNavigationBar
                .Builder(this)
                .setTitle(getString(com.fenrivel.R.string.change))
                .builder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showSuccess(change: Change) {
        // Only the string "1" counts as success; any other reply leaves the screen open with no
        // message.
        if (change.data.isSuccess == "1") {
            toast("门店切换成功!")
            Preference.Delegate.setValue("merchant_shop_id", mDatas[mPosition].merchant_shop_id)
            finish()
        }
    }
}
