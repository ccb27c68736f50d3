/*
 * Shows the work menu list. WorkPresenter fetches it on lazyLoad, on a new intent, when the
 * fragment is shown again and on pull-to-refresh. The presenter answers through showSuccess,
 * showError, showLoading and dismissLoading. showSuccess refills the shared mDatas list in place
 * and then notifies the adapter. Item taps pick an ARouter path from the entry's type.
 */
package com.fenrivel.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.jkb.fragment.rigger.annotation.Puppet
import com.fenrivel.R
import com.fenrivel.baselib.ui.BaseFragment
import com.fenrivel.mvp.contract.WorkContract
import com.fenrivel.mvp.model.bean.Menus
import com.fenrivel.mvp.presenter.WorkPresenter
import com.fenrivel.ui.adpter.WorkAdapter
import kotlinx.android.synthetic.main.fragment_work.*

@Puppet(containerViewId = R.id.fl_content)
class WorkFragment : BaseFragment(), WorkContract.View {

    private var mDatas: ArrayList<Menus.DataBean.Datas> = arrayListOf()
    private val mPresenter: WorkPresenter by lazy { WorkPresenter() }
    // Built over the same mDatas instance that showSuccess clears and refills, so a notify is
    // enough to show new data.
    private val mAdapter: WorkAdapter by lazy { WorkAdapter(mDatas, R.layout.fragment_item_work) }

    // The presenter is attached at construction and detached only in onDestroy.
    init {
        mPresenter.attachView(this)
    }

    companion object {
        fun newInstance(): WorkFragment {
            val fragment = WorkFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        mLayoutStatusView = msv_work
        val manager = LinearLayoutManager(context)
        rl_work.layoutManager = manager
        rl_work.adapter = mAdapter

        // Only pull-down is active, and each pull re-requests the full menu.
        refresh.isEnableLoadMore = false
        refresh.setOnRefreshListener {
            mPresenter.getsMenus()
        }

        // position indexes mDatas, the list the adapter shows. Types 1 to 7 each open one route,
        // and any other type does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (mDatas[position].type) {
                1 -> ARouter.getInstance().build("/app/ui/GoodsIndex").navigation()
                2 -> ARouter.getInstance().build("/app/ui/Customer").navigation()
                3 -> ARouter.getInstance().build("/app/ui/MaintenanceManage").navigation()
                4 -> ARouter.getInstance().build("/app/ui/Inventory").navigation()
                5 -> ARouter.getInstance().build("/app/ui/Sale").navigation()
                6 -> ARouter.getInstance().build("/app/ui/Review").navigation()
                7 -> ARouter.getInstance().build("/admin/ui/window").navigation()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        lazyLoad()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work
    }


    override fun lazyLoad() {
        mPresenter.getsMenus()
    }

    // Reloads the menu each time the fragment goes from hidden to shown.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoad()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    // Shows the empty state and stops the refresh indicator.
    override fun showError() {
        mLayoutStatusView?.showEmpty()
        refresh.finishRefresh()
    }

    // On a matching return_code the permission hint is hidden, the list is replaced, and the hint
    // comes back if the new list is empty. Otherwise the server message is shown and the old list
    // stays. The refresh is finished only if it is running.
    override fun showSuccess(res: Menus) {
        if ("000000" == res.return_code) {
            permission(View.GONE)
            mDatas.clear()
            mDatas.addAll(res.data.datas)
            if (mDatas.isEmpty()) {
                permission(View.VISIBLE)
            }
            mAdapter.notifyDataSetChanged()
        } else {
            Toast.makeText(context, res.return_message, Toast.LENGTH_SHORT).show()
            permission(View.VISIBLE)
        }
        if (refresh.isRefreshing) {
            refresh.finishRefresh()
        }
    }

    // Toggles the permission icon and its text together.
    fun permission(visib: Int) {
        iv_permission.visibility = visib
        tv_permission.visibility = visib
    }

    // Skips the full-screen loading view while the pull-refresh indicator is already showing.
    override fun showLoading() {
        if (!refresh.isRefreshing)
            mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

}
