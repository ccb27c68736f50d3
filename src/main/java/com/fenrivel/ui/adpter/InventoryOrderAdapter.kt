/*
 * Shows inventory-order lines in a RecyclerView, inflating each row from item_inventory_order and
 * filling in the code, goods name, hand count and real count. setData swaps the backing list and
 * forces a full redraw.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.mvp.model.bean.InventoryOrder
import java.util.ArrayList

class InventoryOrderAdapter(mContext: Context, private var mDatas: ArrayList<InventoryOrder.DataBean.CodeListBean>,) : RecyclerView.Adapter<ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear after the
     * next notify.
     */
    fun setData(mDatas: ArrayList<InventoryOrder.DataBean.CodeListBean>) {
        this.mDatas = mDatas
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_inventory_order,parent,false)
        return ViewHolder(view)
    }
    override fun getItemCount(): Int {
        return mDatas.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row n shows element n-1. For row 0 the guard is false and nothing is set.
        val  i = position-1
        if (-1 < i) {
            val data = mDatas[position-1]
            holder.setText(R.id.tv_inventory_order_tab_code, data.code+"\n"+data.goods_name)
            val handNum: String = data.hand_num
            holder.setText(R.id.tv_inventory_order_tab_should, handNum)
            val realNum: String = data.real_num
            holder.setText(R.id.tv_inventory_order_tab_actually, realNum)
        }
    }
}
