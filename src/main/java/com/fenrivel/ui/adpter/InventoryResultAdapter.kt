/*
 * Lists inventory loss results through CommonAdapter, which calls bindData for each row to show
 * the stock code with the goods name, the weight, the label price and the loss.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.util.Log
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Loss
import java.util.ArrayList

class InventoryResultAdapter(mContext: Context,mDatas: ArrayList<Loss.BeanData.LossList>,layout: Int) : CommonAdapter<Loss.BeanData.LossList>(mContext, mDatas,layout) {

    /**
     * Replaces the inherited list reference without copying it and redraws every row.
     */
    fun setData(mDatas: ArrayList<Loss.BeanData.LossList>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Loss.BeanData.LossList, position: Int) {
        Log.e("bindData", "bindData")
        // The code and the name share one cell, split by a line break.
        holder.setText(R.id.tv_inventory_result_stock_code, data.stock_code+"\n"+data.goods_name)
        holder.setText(R.id.tv_inventory_result_weight, data.weight)
        holder.setText(R.id.tv_inventory_result_label_price, data.label_price)
        val loss: String = data.loss
        holder.setText(R.id.tv_inventory_result_loss, loss)

    }
}
