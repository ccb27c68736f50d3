/*
 * Shows a paged list of maintenance orders filtered by status tabs, and lets the user move an
 * order's status forward through dialogs. The presenter gets this activity as its view at
 * construction. It loads the first page in initData and reports back through showSuccess,
 * showError and the loading callbacks. Pull-to-refresh reloads from the start for the selected
 * tab, and load-more passes the cursor from the previous response. Changing tabs or a successful
 * status change calls autoRefresh, which goes back through the same refresh path.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.LayoutInflater
import android.widget.RadioButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.commonlib.utils.DensityUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.MaintenanceManageContract
import com.fenrivel.mvp.model.bean.MaintenanceManage
import com.fenrivel.mvp.presenter.MaintenanceManagePresenter
import com.fenrivel.ui.adpter.MaintenanceManageAdapter
import kotlinx.android.synthetic.main.activity_maintenance_manage.*

@Route(path = "/app/ui/MaintenanceManage")
class MaintenanceManageActivity : BaseSkinActivity(), MaintenanceManageContract.View {

    private val mPresenter by lazy { MaintenanceManagePresenter() }
    // This same list instance is handed to the adapter; showSuccess clears it for a fresh load and
    // appends to it for load-more, then passes it to setData.
    private var mDatas: ArrayList<MaintenanceManage.DataBean.OrderListBean> = arrayListOf()
    private val mAdapter by lazy {
        object : MaintenanceManageAdapter(this@MaintenanceManageActivity, mDatas, R.layout.item_maintenance_manage) {
            /**
             * The order id is stored first so the dialog callback can use it later. Status "2"
             * asks for confirmation and moves the order to "3". Status "3" asks for a decimal
             * number and moves the order to "6". Any other status opens no dialog.
             */
            override fun openModifyStatus(orderId: String, status: String) {
                mOrderId = orderId
                when (status) {
                    "2" -> this@MaintenanceManageActivity.openCommonTextHintAlert(
                            getString(R.string.maintenance_manage_dialog_title),
                            getString(R.string.maintenance_manage_modify_rp_ing_hint),
                            confirmText = getString(R.string.maintenance_manage_button_text)
                    ) {
                        mPresenter.getServerModifyServicing(mOrderId, "3")
                        mStatusName = getString(R.string.maintenance_manage_button_ing_text)
                        mStatus = "3"
                    }
                    "3" -> this@MaintenanceManageActivity.openCommonInputAlert(
                            getString(R.string.maintenance_manage_dialog_title),
                            getString(R.string.maintenance_manage_modify_rp_success_hint),
                            getString(R.string.maintenance_manage_dialog_input_hint),
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                            confirmText = getString(R.string.maintenance_manage_button_success_text)
                    ) {
                        // With empty input no request is sent, so showModifySuccess never runs and
                        // the list is not refreshed.
                        if (it.isNotEmpty()) {
                            mPresenter.getServerModifyServicing(mOrderId, "6", it.toString())
                        }
                        mStatus = "6"
                        mStatusName = getString(R.string.maintenance_manage_button_success_text)
                    }
                }
            }
        }
    }
    // Cursor taken from the last response; empty means there is no further page and load-more is
    // disabled.
    private var mLastId: String = ""
    private var mOrderId: String = ""
    private var mStatus: String = ""
    private var mStatusName: String = ""
    // Tag of the checked tab, used as the status filter; it stays empty until the user changes
    // tabs.
    private var mNavStatus: String = ""

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId() = R.layout.activity_maintenance_manage

    override fun initData() {
        mPresenter.getMaintenanceManage()
    }

    override fun initView() {
        // Set here so that showLoading, showError and dismissLoading can switch the state view.
        mLayoutStatusView = mst_maintenance
        rv_maintenance.layoutManager = LinearLayoutManager(this@MaintenanceManageActivity)
        rv_maintenance.adapter = mAdapter
        srl_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Load-more sends the cursor, while refresh leaves it out so the list starts again
                // from the first page.
                mPresenter.getMaintenanceManage(mLastId, mNavStatus)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPresenter.getMaintenanceManage(status = mNavStatus)
            }
        })
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this@MaintenanceManageActivity)
                .setTitle(getString(R.string.maintenance_manage_nav_title))
                .builder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun start() {

    }

    override fun showSuccess(res: MaintenanceManage) {
        // "000000" is treated as the success code; any other code stops both indicators and shows
        // the server message.
        if ("000000" == res.return_code) {
            initNavigation(res.data.status_list)
            // A null cursor becomes empty, which turns off load-more.
            mLastId = res.data.lsat_id ?: ""
            srl_refresh.setEnableLoadMore(mLastId.isNotEmpty())
            // If the response is not for load-more (a refresh or the first load), the list is
            // cleared so the new page replaces the old one instead of being added to it.
            if (srl_refresh.isLoading) {
                srl_refresh.finishLoadMore()
            } else {
                mDatas.clear()
            }
            if (srl_refresh.isRefreshing) {
                srl_refresh.finishRefresh()
            }
            mDatas.addAll(res.data.order_list)
            if (mDatas.isEmpty()) {
                mLayoutStatusView?.showEmpty()
            }
            mAdapter.setData(mDatas)
        } else {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadMore()
            toast(res.return_message)
        }
    }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showModifySuccess(res: BaseJson) {
        if ("000000" == res.return_code) {
            // autoRefresh fires onRefresh, which reloads the first page for the current tab so the
            // changed status is shown.
            srl_refresh.autoRefresh()
        } else {
            toast(res.return_message)
        }
    }

    override fun showModifyError() {

    }

    override fun showLoading() {
        // The full-screen loading state is shown only when neither swipe indicator is active, so a
        // gesture does not show two spinners.
        if (!(srl_refresh.isRefreshing || srl_refresh.isLoading)) {
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    private fun initNavigation(mNavs: List<MaintenanceManage.DataBean.StatusListBean>) {
        val size = mNavs.size
        // Tabs are built only when the count differs from the existing children, so repeated
        // responses with the same list do not add duplicates.
        if (size == rg_nav_content.childCount) {
            return
        }
        for (index in mNavs.indices) {
            val radioButton = LayoutInflater.from(this)
                    .inflate(R.layout.layout_customer_nav_radio, rg_nav_content, false) as RadioButton
            // The status id is stored as both the view id and the tag; the change listener reads
            // the tag back as the filter.
            radioButton.id = mNavs[index].id
            radioButton.tag = mNavs[index].id
            radioButton.text = mNavs[index].name
            val paddingOffset = DensityUtils.dp2px(this@MaintenanceManageActivity, 12f)
            radioButton.setPadding(paddingOffset, 0, paddingOffset, 0)
            rg_nav_content.addView(radioButton)
            if (index == 0) {
                rg_nav_content.check(radioButton.id)
            }
        }
        rg_nav_content.setOnCheckedChangeListener { group, checkedId: Int ->
            mNavStatus = Converter.toString(findViewById<RadioButton>(group.checkedRadioButtonId).tag)
            srl_refresh.autoRefresh()
            val visibleWidth = hsv_nav_group.width
            // the scroll view's tag keeps the current horizontal scroll offset
            val currentOffset = Converter.toInt(hsv_nav_group.tag ?: "0", 0)!!
            val checkedButton = rg_nav_content.findViewById<RadioButton>(checkedId)
            checkedButton?.run {
                // Example: visible width 300, stored offset 0, button right edge 420 gives a
                // scroll of 120, and 120 is stored as the new offset.
                if (visibleWidth + currentOffset < right) {
                    val offset = right - (currentOffset + visibleWidth)
                    hsv_nav_group.smoothScrollBy(offset, 0)
                    hsv_nav_group.tag = currentOffset + offset
                }
                // When its left edge lies before the visible window, scroll left to show it.
                if (left < currentOffset) {
                    // Example: stored offset 120 and left edge 50 give a scroll of -70, and the
                    // new offset is 50.
                    val offset = left - currentOffset
                    hsv_nav_group.smoothScrollBy(offset, 0)
                    hsv_nav_group.tag = currentOffset + offset
                }
            }
        }
    }
}
