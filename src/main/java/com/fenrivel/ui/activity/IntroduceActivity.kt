/*
 * Shows a paged list of versions from a presenter, with pull-to-refresh and load-more driven by a
 * cursor. The activity attaches itself as the presenter's view when it is constructed and detaches
 * in onDestroy. Load-more and the first load request a page with mLastId, while refresh requests
 * one with an empty id. Each result reaches showSuccess, which stores the new cursor, appends to
 * or replaces the shared list, and passes that list to the adapter.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.framelib.ui.view.RecyclerView
import com.fenrivel.mvp.contract.GetVersionListContract
import com.fenrivel.mvp.model.bean.Version
import com.fenrivel.mvp.presenter.getVersionListPresenter
import com.fenrivel.ui.adpter.VersionAdapter

@Route(path = "/app/ui/Introduce")
class IntroduceActivity : BaseSkinActivity(), GetVersionListContract.View {
    private val mPresenter by lazy {
        getVersionListPresenter()
    }
    /**
     * The adapter is built with this same list, so clearing it or adding to it here changes the
     * adapter's data.
     */
    private var mDatas = arrayListOf<Version.BeanData.VersionList>()
    /**
     * Cursor for the next page; after a response, an empty value turns load-more off.
     */
    private var mLastId = ""
    private val mAdapter by lazy { VersionAdapter(this, mDatas, R.layout.activity_introduce_item) }

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_introduce
    }

    override fun initData() {
        mPresenter.getVersionList(mLastId)
    }


    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_version_list)
        findViewById<RecyclerView>(R.id.rv_version).run {
            layoutManager = LinearLayoutManager(this@IntroduceActivity)
            adapter = mAdapter
        }

        findViewById<SmartRefreshLayout>(R.id.srl_version_list).run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    mPresenter.getVersionList(mLastId)
                }

                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    // Refresh always asks with an empty id, ignoring mLastId.
                    mPresenter.getVersionList("")
                }
            })

        }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
            .setTitle(getString(R.string.mine_nav_title))
            .builder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showSuccess(res: Version) {
        // A null last_id becomes empty, which disables load-more further down.
        mLastId = res.data.last_id ?: ""
        // A load-more response is appended, and any other response replaces the list. With 20
        // items, a load-more returning 10 leaves 30, while a refresh returning 10 leaves 10.
        if (findViewById<SmartRefreshLayout>(R.id.srl_version_list).isLoading()) {
            findViewById<SmartRefreshLayout>(R.id.srl_version_list).finishLoadMore()
        } else {
            mDatas.clear()
        }
        findViewById<SmartRefreshLayout>(R.id.srl_version_list).run {
            setEnableLoadMore(mLastId.isNotEmpty())
            if (isRefreshing) {
                findViewById<SmartRefreshLayout>(R.id.srl_version_list).finishRefresh()
            }
        }
        mDatas.addAll(res.data.list)
        // The check runs after adding, so the empty view shows only when the whole list is empty.
        if (mDatas.isEmpty()) {
            mLayoutStatusView?.showEmpty()
        }
        mAdapter.setData(mDatas)
    }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
        // Both indicators are finished because either gesture may have started the failed request.
        findViewById<SmartRefreshLayout>(R.id.srl_version_list).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl_version_list).finishRefresh()
    }

    override fun showLoading() {
        // The full-screen loading view is shown only when neither gesture is already showing its
        // own indicator.
        if (!findViewById<SmartRefreshLayout>(R.id.srl_version_list).isRefreshing && !findViewById<SmartRefreshLayout>(
                R.id.srl_version_list
            ).isLoading
        ) mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun start() {

    }
}
