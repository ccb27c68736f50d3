/*
 * Shows a paged reward list with summary totals, fetching pages through a presenter that calls
 * back into this activity's view methods. The presenter is attached at construction and detached
 * in onDestroy. initView wires the swipe layout so that pull-to-refresh fetches the first page and
 * load-more passes the last_id cursor from the previous response. showSuccess checks the refresh
 * layout's state to decide whether to append to or replace the shared mDatas list before handing
 * it to the adapter.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.MineRewardContract
import com.fenrivel.mvp.model.bean.MineReward
import com.fenrivel.mvp.presenter.MineRewardPresenter
import com.fenrivel.ui.adpter.MineRewardAdapter
import kotlinx.android.synthetic.main.activity_mine_reward.*

@Route(path = "/app/ui/MineReward")
class MineRewardActivity : BaseSkinActivity(), MineRewardContract.View {

    private val mPresenter by lazy { MineRewardPresenter() }
    private var mDatas = ArrayList<MineReward.DataBean.CustomerListBean>()
    // Paging cursor taken from the last successful response; an empty value means there is no
    // further page.
    private var mLastId = ""
    private val mAdapter by lazy { MineRewardAdapter(this, mDatas, R.layout.item_mine_reward) }

    // Attaching in init links the view before any lifecycle callback can start a fetch.
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
        mPresenter.getRewardList()
    }

    override fun initView() {
        rv_mine_reward.layoutManager = LinearLayoutManager(this)
        rv_mine_reward.adapter = mAdapter
        mLayoutStatusView = msv_mine_reward
        srl_refresh_mine_reward.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPresenter.getRewardList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                mPresenter.getRewardList(mLastId)
            }
        })
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.mine_reward_nav_title))
                .builder()
    }

    override fun layoutId() = R.layout.activity_mine_reward

    override fun start() {
        mPresenter.getRewardList()
    }


    override fun showSuccess(res: MineReward) {
        // Only "000000" counts as success; any other code shows its message as a toast and leaves
        // the list, cursor and spinners unchanged.
        if ("000000" == res.return_code) {
            val data = res.data
            // A null last_id becomes "", so the next line turns load-more off and the user cannot
            // request past the final page.
            mLastId = data.last_id ?: ""
            srl_refresh_mine_reward.setEnableLoadMore(mLastId.isNotEmpty())
            // A load-more appends to the list; any other load replaces it
            if (srl_refresh_mine_reward.isLoading) {
                srl_refresh_mine_reward.finishLoadMore()
            } else mDatas.clear()
            if (srl_refresh_mine_reward.isRefreshing) {
                srl_refresh_mine_reward.finishRefresh()
            }
            mDatas.addAll(data.customer_list)
            // The check runs after the merge, so an empty load-more page still shows content if
            // earlier rows exist.
            if (mDatas.isEmpty()) {
                mLayoutStatusView?.showEmpty()
            } else {
                mLayoutStatusView?.showContent()
            }
            mAdapter.setData(mDatas)

            tv_mine_reward_amount.text = data.total_amount
            tv_mine_reward_amount_average.text = data.avg_score
            tv_mine_reward_amount_count.text = data.count
        } else {
            toast(res.return_message)
        }

    }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
