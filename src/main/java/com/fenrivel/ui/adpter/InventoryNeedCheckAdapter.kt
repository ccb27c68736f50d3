/*
 * Binds check-order rows that await a count, showing code and goods name, the real/hand pair, and
 * any entered check_num in an input view. Row taps go by position to the abstract
 * setClickListener. setData replaces the list and rebinds everything.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.CheckOrder

import java.util.ArrayList

abstract class InventoryNeedCheckAdapter(
    mContext: Context,
    mDatas: ArrayList<CheckOrder.DataBean.ListBean>,
    layout: Int
) : CommonAdapter<CheckOrder.DataBean.ListBean>(mContext, mDatas, layout) {

    fun setData(mDatas: ArrayList<CheckOrder.DataBean.ListBean>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CheckOrder.DataBean.ListBean, position: Int) {
        holder.setText(R.id.tv_inventory_order_tab_code, data.code + "\n" + data.goods_name)
        holder.setText(R.id.tv_inventory_order_tab_should, data.real_num + "/" + data.hand_num)
        val view = holder.getView<TextView>(R.id.tv_inventory_check_input)
        // A null, empty or "0" count shows an empty field with the input hint. The text is cleared
        // explicitly so a reused view does not keep another row's number.
        if (data.check_num.isNullOrEmpty() || "0" == data.check_num) {
            view.setText("")
            view.setHint(mContext.getString(R.string.zbe_common_input_hint))
        } else {
            view.setText(data.check_num)
        }
        // Each bind sets a fresh listener that captures this row's position.
        holder.setOnItemClickListener { setClickListener(position) }
    }

    abstract fun setClickListener(position: Int)
}
