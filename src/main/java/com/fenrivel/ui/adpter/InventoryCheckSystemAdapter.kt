/*
 * Shows read-only check-order rows: code and goods name stacked, a real/hand count pair, the real
 * count again, and the status name. setData replaces the list and refreshes all rows.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.CheckOrder

import java.util.ArrayList

class InventoryCheckSystemAdapter(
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
        // Joins the two counts with a slash, so real 3 and hand 5 show as 3/5.
        holder.setText(R.id.tv_inventory_order_tab_should, data.real_num + "/" + data.hand_num)
        holder.setText(R.id.tv_inventory_order_tab_actually, data.real_num)
        holder.setText(R.id.tv_inventory_check_status, data.status_name)
    }
}
