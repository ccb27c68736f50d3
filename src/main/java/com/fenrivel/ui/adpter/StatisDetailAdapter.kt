/*
 * Fills each row of a statistics breakdown with a goods type name and the pay amount for that
 * type. There is no setData, so the rows come only from the list passed to the constructor.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.StatisDetail

import java.util.ArrayList

class StatisDetailAdapter(mContext: Context, mDatas: ArrayList<StatisDetail.DataBean.Other>, layout: Int) : CommonAdapter<StatisDetail.DataBean.Other>(mContext, mDatas, layout) {

    /**
     * Both values are strings taken from the entry and set without formatting.
     */
    override fun bindData(holder: ViewHolder, data: StatisDetail.DataBean.Other, position: Int) {
        val sale_order_goods_type_pay_amount = data.sale_order_goods_type_pay_amount
        holder.setText(R.id.tv_sale_order_goods_type_pay_amount, sale_order_goods_type_pay_amount)
        val goods_type_name = data.goods_type_name
        holder.setText(R.id.tv_goods_type_name, goods_type_name)
    }
}
