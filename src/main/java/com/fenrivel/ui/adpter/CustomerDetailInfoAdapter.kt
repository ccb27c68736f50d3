/*
 * Binds customer detail entries to list rows, each showing a title and content, and shows or hides
 * a marker view by the entry's isHiddern flag. Subclasses supply onitemClickListener, which each
 * row's click calls with that row's position, and setData swaps in a new list and refreshes the
 * rows.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.CustomerDetail

import java.util.ArrayList

abstract class CustomerDetailInfoAdapter(
    mContext: Context, mDatas: ArrayList<CustomerDetail.DataBean.InfoListBean>, layout: Int
) : CommonAdapter<CustomerDetail.DataBean.InfoListBean>(mContext, mDatas, layout) {


    fun setData(mDatas: ArrayList<CustomerDetail.DataBean.InfoListBean>) {
        setMData(mDatas)
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CustomerDetail.DataBean.InfoListBean, position: Int) {
        holder
            .setText(R.id.tv_customer_detail_title, data.title)
            .setText(R.id.tv_customer_detail_content, data.content)

        // Only the exact string "0" shows the marker, while "1", null or any other value hides it.
        if (data.isHiddern == "0") {
            holder.setViewVisibility(R.id.tv_customer_detail_isHiddern, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.tv_customer_detail_isHiddern, View.GONE)
        }

        holder.setOnItemClickListener {
            onitemClickListener(position)
        }

    }

    abstract fun onitemClickListener(position: Int)
}
