/*
 * Contract for the reward list, whose presenter requests MineReward data with last_id defaulting
 * to empty, and whose view gets that result or an error.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.mvp.model.bean.MineReward

interface MineRewardContract {
    interface View : IBaseView {
        fun showSuccess(res: MineReward)

        fun showError()
    }

    interface Presenter : IPresenter<View> {
        fun getRewardList(last_id: String = "")

    }
}
