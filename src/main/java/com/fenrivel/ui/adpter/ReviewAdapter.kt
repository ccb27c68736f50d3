/*
 * Renders review rows: an order number, a creation time, a colored status label and a variable set
 * of key/value lines built from the order's extend_list. Subclasses implement
 * setItemClickListener, which receives the row position when a row is tapped. setData replaces the
 * whole list and redraws every row.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Review

import java.util.ArrayList

abstract class ReviewAdapter(mContext: Context, mDatas: ArrayList<Review.DataBean.OrderListBean>, layout: Int)
    : CommonAdapter<Review.DataBean.OrderListBean>(mContext, mDatas, layout) {
    override fun bindData(holder: ViewHolder, data: Review.DataBean.OrderListBean, position: Int) {
        holder.setText(R.id.tv_review_order_sn, data.order_sn)
        holder.setText(R.id.tv_review_time, data.create_time)
        val tv_review_status = holder.getView(R.id.tv_review_status) as TextView
        tv_review_status.text = data.status_name
        // Status "1" gets one text color; every other value, null included, gets the other.
        tv_review_status.setTextColor(if ("1" == data.status) Color.parseColor("#1fbe65") else Color.parseColor("#ec4141"))
        val ll_stock_info = holder.getView(R.id.ll_review_stock_info) as LinearLayout
        // The local copy lets the compiler smart-cast the inherited inflater to non-null. When the
        // inflater is null, the key/value lines are not rebuilt.
        val mInflater = mInflater
        if (mInflater != null) {
            data.extend_list.size
            // a recycled row may still hold the child views of another order
            ll_stock_info.removeAllViews()
            for (i in 0 until data.extend_list.size) {
                val bean: Review.DataBean.OrderListBean.ExtendListBean = data.extend_list[i]
                // Inflating with attachToRoot false gives the child the container's layout params
                // without attaching it; addView below attaches it. For example, an order with
                // three extend entries ends up with three child rows.
                val childView = mInflater.inflate(R.layout.item_review_list_child, ll_stock_info, false)
                val tv_title = childView.findViewById<TextView>(R.id.tv_review_child_title)
                tv_title.text = bean.key
                val tv_child_value = childView.findViewById<TextView>(R.id.tv_review_child_value)
                tv_child_value.text = bean.value
                ll_stock_info.addView(childView)
            }
        }
        holder.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setItemClickListener(position)
            }
        })
    }

    fun setData(mDatas: ArrayList<Review.DataBean.OrderListBean>) {
        super.setMData(mDatas)
        this.notifyDataSetChanged()
    }


    abstract fun setItemClickListener(position: Int)

}
