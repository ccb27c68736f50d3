/*
 * Shows the detail of one inventory group, taking the group id and title as ARouter extras. The
 * presenter is attached at construction and detached in onDestroy, and start asks it for the group
 * detail by mGroupId. A ScanCode response in showSuccess fills the creation time, hand_num and
 * real_num, then either passes the code list to the adapter or shows the empty state. Loading,
 * content and no-network states all go through mLayoutStatusView, which is set in initView.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ScanCodeContract
import com.fenrivel.mvp.model.bean.InventoryOrder
import com.fenrivel.mvp.model.bean.Records
import com.fenrivel.mvp.model.bean.ScanCode
import com.fenrivel.mvp.model.bean.ScanRecord
import com.fenrivel.mvp.presenter.ScanCodePresenter
import com.fenrivel.ui.adpter.InventoryDetailAdapter

import kotlinx.android.synthetic.main.activity_inventory_detail.*

@Route(path = "/app/ui/InventoryDetail")
class InventoryDetailActivity : BaseSkinActivity(), ScanCodeContract.View {

    private var mDatas: ArrayList<InventoryOrder.DataBean.CodeListBean> = ArrayList()
    @Autowired(name = "group_id")
    @JvmField
    var mGroupId = ""
    @Autowired(name = "title")
    @JvmField
    var mTitle = ""
    private val mPresenter: ScanCodePresenter by lazy { ScanCodePresenter() }
    // Created on first use in initView and holds the initial empty mDatas until showSuccess
    // supplies data.
    private val mAdapter: InventoryDetailAdapter by lazy { InventoryDetailAdapter(this, mDatas, R.layout.item_inventory_order) }

    init {
        // The presenter is bound to this view for the whole lifetime of the activity
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        // Fills mGroupId and mTitle from the routed extras; until this runs they keep their empty
        // defaults.
        ARouter.getInstance().inject(this)
        return R.layout.activity_inventory_detail
    }

    override fun initData() {
        mPresenter.getInventoryGroupDetail(group_id = mGroupId)
    }

    override fun initView() {
        // The loading and error callbacks below use safe calls, so they do nothing until this is
        // assigned.
        mLayoutStatusView = msv_inventory_detail
        rv_inventory_detail.layoutManager = LinearLayoutManager(this)
        rv_inventory_detail.adapter = mAdapter

    }

    override fun initTitle() {
        DefaultNavigationBar
                .Builder(this@InventoryDetailActivity)
                .setTitle(mTitle)
                .builder()
    }

    override fun start() {
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showScanSucess(res: ScanRecord) {
    }

    override fun showScanError() {
    }

    override fun showRecordsSucess(res: Records) {
    }

    override fun showRecordsError() {
    }

    override fun showModifySucess(res: ScanRecord) {
    }

    override fun showModifyError() {
    }

    override fun showSuccess(res: ScanCode) {
        if ("000000" == res.return_code) {
            tv_inventory_order_create_dt.text = res.data.create_datetime
            tv_inventory_order_should.text = res.data.hand_num
            tv_inventory_order_actually.text = res.data.real_num
            // A null or empty list shows the empty state and leaves the adapter with whatever it
            // already held.
            if (res.data.code_list.isNullOrEmpty()) {
                mLayoutStatusView?.showEmpty()
            } else {
                // mDatas is replaced rather than refilled, so the new list has to be handed to the
                // adapter explicitly.
                mDatas = res.data.code_list
                mAdapter.setData(mDatas)
            }
        } else {
            // Any other return_code only shows the message, and the header texts and list stay
            // unchanged.
            toast(res.return_message)
        }
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

}
