/*
 * Shows an order's new goods through CommonAdapter, one row per item with the stock code, goods
 * name, depre_amount and pay amount in separate views. setData swaps the list and redraws, and
 * getData returns that list as an ArrayList.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Detail
import java.util.ArrayList

class OrderDetalNewAdapter(mContext: Context, mDatas: ArrayList<Detail.DataBean.NewGoodsListBean>, layout: Int) : CommonAdapter<Detail.DataBean.NewGoodsListBean>(mContext, mDatas, layout) {

    fun setData(mDatas: ArrayList<Detail.DataBean.NewGoodsListBean>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    /**
     * The cast throws if no list is held.
     */
    fun getData(): ArrayList<Detail.DataBean.NewGoodsListBean> {
        return mData as ArrayList<Detail.DataBean.NewGoodsListBean>
    }

    override fun bindData(holder: ViewHolder, data: Detail.DataBean.NewGoodsListBean, position: Int) {

        holder.setText(R.id.tv_new_goods_stock_code, data.stock_code)
        holder.setText(R.id.tv_new_goods_goods_name, data.goods_name)
        holder.setText(R.id.tv_new_goods_depre_amount, data.depre_amount)
        holder.setText(R.id.tv_new_goods_pay_amount, data.pay_amount)
    }
}
