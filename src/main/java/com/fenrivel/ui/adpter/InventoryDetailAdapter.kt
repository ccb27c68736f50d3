/*
 * Lists the codes of an inventory order read-only. Each row shows code over goods name in one
 * cell, then hand_num and real_num in the should and actually columns. setData swaps the whole
 * list and rebinds.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.InventoryOrder

import java.util.ArrayList

class InventoryDetailAdapter(
    mContext: Context,
    mDatas: ArrayList<InventoryOrder.DataBean.CodeListBean>,
    layout: Int
) : CommonAdapter<InventoryOrder.DataBean.CodeListBean>(mContext, mDatas, layout) {

    fun setData(mDatas: ArrayList<InventoryOrder.DataBean.CodeListBean>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: InventoryOrder.DataBean.CodeListBean, position: Int) {
        // The newline splits the cell into a code line and a name line.
        holder.setText(R.id.tv_inventory_order_tab_code, "${data.code}\n${data.goods_name}")
        holder.setText(R.id.tv_inventory_order_tab_should, data.hand_num)
        holder.setText(R.id.tv_inventory_order_tab_actually, data.real_num)
    }
}
