/*
 * Shows a paged list of inventory records for the shop id kept in preferences, with
 * pull-to-refresh and load-more. The activity attaches itself to the presenter when it is
 * constructed and detaches in onDestroy. Results come back through showSuccess or showError.
 * initData and refresh request the first page, and load-more also sends the cursor saved from the
 * last success. Tapping a row asks for camera permission and, once it is granted, opens the scan
 * screen with that row's id.
 */
package com.fenrivel.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fenrivel.R
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.framelib.ui.view.RecyclerView
import com.fenrivel.mvp.contract.InventoryContract
import com.fenrivel.mvp.model.bean.Inventory
import com.fenrivel.mvp.presenter.InventoryPresenter
import com.fenrivel.ui.adpter.InventoryAdapter

import java.util.ArrayList

@Route(path = "/app/ui/Inventory")
class InventoryActivity : BaseSkinActivity(), InventoryContract.View {

    val merchantShopId by Preference("merchant_shop_id", "")
    private val mPresenter by lazy { InventoryPresenter() }
    /**
     * Cursor from the last successful response. It is sent only by load-more, because refresh and
     * the first load omit it.
     */
    private var mCursor: Int = 0
    /**
     * This same list instance is passed to the adapter, and showSuccess changes it in place.
     */
    var mDatas: ArrayList<Inventory.DataBean.Datas> = ArrayList()
    val goods_stock_check_scan_record by Preference("goods_stock_check_scan_record", "")
    /**
     * Lazy, so it is built on first use in initView, after the fields it reads are initialised.
     */
    private val mAdapter: InventoryAdapter by lazy {
        object : InventoryAdapter(this@InventoryActivity,
                mDatas, R.layout.item_inventory, goods_stock_check_scan_record) {
            @SuppressLint("InflateParams", "CheckResult")
            override fun setOnClickListener(view: View, position: Int) {
                val permissions = RxPermissions(this@InventoryActivity)
                permissions.setLogging(true)

                // The screen opens only if the permission is granted. A denial leaves the screen
                // unchanged.
                permissions.request(Manifest.permission.CAMERA)
                        .subscribe { isPermission ->
                            if (isPermission) {
                                ARouter.getInstance()
                                        .build("/app/ui/ScanCode")
                                        .withInt("order_id", mDatas[position].id)
                                        .navigation()
                            }
                        }
            }
        }
    }

    /**
     * Attaching here means the view is set before any lifecycle callback reaches initData.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
        mPresenter.orderGets(merchantShopId)
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_inventory)
        findViewById<RecyclerView>(R.id.rv_inventory).run {
            layoutManager = LinearLayoutManager(this@InventoryActivity)
            adapter = mAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    mPresenter.orderGets(merchantShopId, mCursor)
                }

                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    mPresenter.orderGets(merchantShopId)
                }
            })
        }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.inventory_index_nav_title)).builder()
    }

    override fun start() {
        initData()
    }

    override fun showLoading() {
        // While the refresh layout shows its own spinner, the status view's loading state is
        // skipped, so two indicators never appear at once.
        if (findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).isRefreshing
                || findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).isLoading)
        else
            mLayoutStatusView?.showLoading()

    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showSuccess(res: Inventory) {
        // Only "000000" counts as success. Any other code shows the returned message and stops
        // both indicators.
        if ("000000" == res.return_code) {
            mCursor = res.data.page.cursor
            // An active load-more means append. Otherwise this is a refresh or first load, so the
            // list is cleared first. For example, 20 rows plus a load-more page of 10 gives 30
            // rows, while a refresh returning 10 gives 10.
            if (findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).isLoading)
                findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).finishLoadMore()
            else
                mDatas.clear()
            // Load-more is disabled when the page reports a count of 0.
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).setEnableLoadMore(res.data.page.count != 0)
            if (findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).isRefreshing)
                findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).finishRefresh()
            mDatas.addAll(res.data.datas)
            // If the combined list is still empty, the empty state is shown and the adapter is not
            // updated.
            if (mDatas.isEmpty()) mLayoutStatusView?.showEmpty() else mAdapter.setData(mDatas)
        } else {
            toast(res.return_message)
            // Both are finished because the code does not track which gesture started the request.
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).finishRefresh()
        }
    }

    override fun showError() {
        // Any error shows the no-network state, whatever the cause.
        mLayoutStatusView?.showNoNetwork()
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_inventory).finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun layoutId() = R.layout.activity_inventory
}
