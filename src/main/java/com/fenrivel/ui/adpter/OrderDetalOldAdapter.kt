/*
 * Binds each old-goods entry of an order detail to a row showing its name, gold weight and old
 * amount, each passed unchanged to the holder's setText. setData swaps the whole list and redraws
 * every row, and getData returns the list the base adapter holds.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Detail

import java.util.ArrayList

class OrderDetalOldAdapter(mContext: Context, mDatas: ArrayList<Detail.DataBean.OldGoodsListBean>, layout: Int)
    : CommonAdapter<Detail.DataBean.OldGoodsListBean>(mContext, mDatas, layout) {

    override fun bindData(holder: ViewHolder, data: Detail.DataBean.OldGoodsListBean, position: Int) {
        holder.setText(R.id.tv_old_goods_name, data.name)
        holder.setText(R.id.tv_old_goods_gold_weight, data.gold_weight)
        holder.setText(R.id.tv_old_goods_old_amount, data.old_amount)
    }

    fun setData(mDatas: ArrayList<Detail.DataBean.OldGoodsListBean>){
        super.setMData(mDatas)
        this.notifyDataSetChanged()
    }

    fun getData(): ArrayList<Detail.DataBean.OldGoodsListBean> {
        return getMData()
    }

}
