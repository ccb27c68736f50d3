/*
 * Shows a paged list of push messages with pull-to-refresh and load-more, fetched through a
 * presenter that calls back into this view's show and loading methods. The presenter is attached
 * when the activity is constructed and detached in onDestroy. Each response returns a last id that
 * the next load-more request sends back, while a refresh sends an empty id. A status view switches
 * between loading, empty, content and no-network states.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.MessageContract
import com.fenrivel.mvp.model.bean.PushMessage
import com.fenrivel.mvp.presenter.MessagePresenter
import com.fenrivel.ui.adpter.MessageAdapter
import kotlinx.android.synthetic.main.activity_message.*

@Route(path = "/app/ui/Message")
class MessageActivity : BaseSkinActivity(), MessageContract.View {
    private val mPersenter by lazy { MessagePresenter() }
    private val mAdapter by lazy { MessageAdapter(this, mDatas, R.layout.activity_message_item) }
    // The same list is handed to the adapter and refilled in place by showSuccess.
    private var mDatas: ArrayList<PushMessage.BeanData.PushList> = ArrayList()


    // Empty until the first response arrives, so the first request starts from the beginning.
    private var mLastId = ""

    init {
        // Runs during construction, so the presenter already has this view when initData sends the
        // first request.
        mPersenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_message
    }

    override fun start() {
    }

    override fun initData() {
        mPersenter.getPushLog(last_id = mLastId)
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_message)
        rl_message.layoutManager = LinearLayoutManager(this)
        rl_message.adapter = mAdapter
        srl_message.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                mPersenter.getPushLog(last_id = mLastId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPersenter.getPushLog(last_id = "")
            }
        })

    }

    override fun initTitle() {
        val mBuilder = DefaultNavigationBar.Builder(this)
        mBuilder.setTitle(getString(R.string.mine_message)).builder()
    }


    override fun showSuccess(res: PushMessage) {
        // A null last id is stored as empty, which turns off load-more below.
        mLastId = res.data.last_id ?: ""
        // A load-more response appends to the current items, while a first load or refresh clears
        // them first.
        if (srl_message.isLoading) {
            srl_message.finishLoadMore()
        } else {
            mDatas.clear()
        }
        // An empty last id means there are no further pages
        srl_message.setEnableLoadMore(mLastId.isNotEmpty())

        if (srl_message.isRefreshing) {
            srl_message.finishRefresh()
        }
        mDatas.addAll(res.data.list)
        if (mDatas.isEmpty()) {
            mLayoutStatusView?.showEmpty()
        }

        mAdapter.setData(mDatas)
    }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        // Skipped during a refresh or load-more, so the items already shown stay visible.
        if (!srl_message.isRefreshing && !srl_message.isLoading) {
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPersenter.detachView()
    }

}
