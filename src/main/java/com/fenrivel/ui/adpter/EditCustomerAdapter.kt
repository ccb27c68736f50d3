/*
 * Binds editable customer fields to rows: a title, a subTitle shown as a hint, the field's current
 * value as text over that hint, and a star marker. Subclasses implement onitemClickListener, which
 * each row calls with its position when tapped, and setData replaces the list and refreshes every
 * row.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.CustomerInfo

import java.util.ArrayList

abstract class EditCustomerAdapter(
    mContext: Context, mDatas: ArrayList<CustomerInfo.DataBean.CustomerInfoList>, layout: Int
) : CommonAdapter<CustomerInfo.DataBean.CustomerInfoList>(mContext, mDatas, layout) {


    fun setData(mDatas: ArrayList<CustomerInfo.DataBean.CustomerInfoList>) {
        setMData(mDatas)
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CustomerInfo.DataBean.CustomerInfoList, position: Int) {
        holder
            .setText(R.id.tv_customer_title, data.title)
            .setHintText(R.id.tv_customer_subTitle, data.subTitle)

        // A non-null hint is set as real text over the subTitle hint. With a null hint the text is
        // cleared, so the subTitle hint shows.
        if (data.hint != null) {
            holder.setText(R.id.tv_customer_subTitle, data.hint)
        } else {
            holder.setText(R.id.tv_customer_subTitle, "")
        }

        // The star shows only when star is exactly "1", and both cases set visibility, so a reused
        // row does not keep the previous state.
        holder.setViewVisibility(R.id.tv_customer_star, if (data.star == "1") View.VISIBLE else View.GONE)

        holder.setOnItemClickListener {
            onitemClickListener(position)
        }

    }

    abstract fun onitemClickListener(position: Int)
}
