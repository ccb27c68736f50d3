/*
 * Lists reward entries through CommonAdapter, one row per customer showing the name, date, amount
 * and score. setData swaps the list and redraws, and getData hands back the list now shown.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.MineReward
import java.util.ArrayList

class MineRewardAdapter(mContext: Context, mDatas: ArrayList<MineReward.DataBean.CustomerListBean>, layout: Int) : CommonAdapter<MineReward.DataBean.CustomerListBean>(mContext, mDatas, layout) {

    fun setData(mDatas: ArrayList<MineReward.DataBean.CustomerListBean>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    /**
     * The cast throws if no list is held, since mData is then null.
     */
    fun getData(): ArrayList<MineReward.DataBean.CustomerListBean> {
        return mData as ArrayList<MineReward.DataBean.CustomerListBean>
    }

    override fun bindData(holder: ViewHolder, data: MineReward.DataBean.CustomerListBean, position: Int) {
        holder.setText(R.id.tv_mine_reward_name, data.customer_name)
        holder.setText(R.id.tv_mine_reward_date, data.create_datetime)
        // The amount goes into the content view, not a view named for the amount.
        val amount: String = data.amount
        holder.setText(R.id.tv_mine_reward_content, amount)
        val score: String = data.score
        holder.setText(R.id.tv_mine_reward_score, score)

    }
}
