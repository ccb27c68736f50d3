/*
 * Loads a reward list, paged by last_id, through a lazily built model and passes it to the
 * attached view. Loading is shown before subscribing. On success, loading is dismissed and the
 * list is shown; on failure, an error is shown and the throwable is logged.
 */
package com.fenrivel.mvp.presenter

import com.apkfuns.logutils.LogUtils
import com.fenrivel.baselib.BasePresenter
import com.fenrivel.mvp.contract.MineRewardContract
import com.fenrivel.mvp.model.MineRewardModel

class MineRewardPresenter : BasePresenter<MineRewardContract.View>(), MineRewardContract.Presenter {

    /**
     * The model is created on first access, so the first getRewardList call builds it.
     */
    private val mModel: MineRewardModel by lazy {
        MineRewardModel()
    }

    override fun getRewardList(last_id: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
                mModel.getRewardList(last_id)
                        .subscribe({ reward ->
                            mRootView?.run {
                                dismissLoading()
                                showSuccess(reward)
                            }
                        }, { e ->
                            mRootView?.run {
                                showError()
                                LogUtils.e(e)
                            }
                        })
        )
    }
}
