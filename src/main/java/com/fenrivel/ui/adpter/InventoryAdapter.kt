/*
 * Binds inventory-check rows: a status icon, a name, the order number with shop name, and the
 * creator with creation time. The tv_inventory_order view appears only for status 1 when the
 * goods_stock_check_scan_record value given to the constructor is "1". Taps on that view go to the
 * abstract setOnClickListener with the row position.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Inventory

import java.util.ArrayList

abstract class InventoryAdapter(
    mContext: Context,
    mDatas: ArrayList<Inventory.DataBean.Datas>,
    layout: Int,
    val goods_stock_check_scan_record: String
) : CommonAdapter<Inventory.DataBean.Datas>(mContext, mDatas, layout) {

    fun setData(mDatas: ArrayList<Inventory.DataBean.Datas>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Inventory.DataBean.Datas, position: Int) {

        // Statuses 1 to 3 get their own icon; any other status gets a transparent colour, which
        // also clears an icon left by a reused row.
        val resId = when (data.status) {
            1 -> R.mipmap.inventory01
            2 -> R.mipmap.inventory02
            3 -> R.mipmap.inventory03
            else -> R.color.transparent
        }
        holder.setImageResource(R.id.iv_inventory_status, resId)

        if (data.status == 1 && "1" == goods_stock_check_scan_record) {
            holder.setViewVisibility(R.id.tv_inventory_order, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.tv_inventory_order, View.GONE)
        }
        holder.setText(R.id.tv_inventory_name, data.name)
        holder.setText(R.id.tv_inventory_order_sn, "单号：" + data.order_sn + " (" + data.merchant_shop_name + ")")
        holder.setText(R.id.tv_inventory_admin, "创建人：" + data.admin_user_name + " " + data.create_datetime)
        // Set on every bind even when the view is gone, but a gone view receives no taps.
        holder.getView<TextView>(R.id.tv_inventory_order).setOnClickListener { setOnClickListener(it, position) }
    }

    abstract fun setOnClickListener(view: View, position: Int)
}
