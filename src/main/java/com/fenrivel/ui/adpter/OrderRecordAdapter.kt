/*
 * Shows one row per order record with its number, sale time, total, old amount and paid amount.
 * Tapping the row's detail button opens the order detail screen through ARouter. setData replaces
 * the list and redraws every row.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.Button

import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.OrderList

import java.util.ArrayList

class OrderRecordAdapter (mContext: Context, mDatas: ArrayList<OrderList.DataBean.OrderListBean>, layout: Int)
    : CommonAdapter<OrderList.DataBean.OrderListBean>(mContext, mDatas, layout) {

    override fun bindData(holder: ViewHolder, data: OrderList.DataBean.OrderListBean, position: Int) {
        holder.setText(R.id.tv_order_unmber, data.order_sn)
        holder.setText(R.id.tv_order_date, data.sale_time)
        holder.setText(R.id.tv_order_amount, data.total_amount)
        holder.setText(R.id.tv_order_deductible, data.old_amount)
        holder.setText(R.id.tv_order_paid_amount, data.pay_amount)
        (holder.getView(R.id.btn_order_detail) as Button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/ui/OrderDetail").withString("order_id",data.order_id)
                        .withString("url",data.url).navigation()
            }
        })
    }

    fun setData(mDatas: ArrayList<OrderList.DataBean.OrderListBean>) {
        super.setMData(mDatas)
        this.notifyDataSetChanged()
    }


    fun getData(): ArrayList<OrderList.DataBean.OrderListBean> {
        return getMData()
    }
}
