/*
 * Binds customer-info rows, each with a title, a value text or its hint, an arrow and a star
 * marker. Taps reach the subclass's onitemClickListener with the row position, but only for rows
 * whose isHiddern is exactly "0". setData replaces the list and redraws every row.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.SaleCustomerInfo

import java.util.ArrayList

abstract class SaleCustomerAdapter(mContext: Context, mDatas: ArrayList<SaleCustomerInfo.DataBean.CustomerInfoList>, layout: Int)
    : CommonAdapter<SaleCustomerInfo.DataBean.CustomerInfoList>(mContext, mDatas, layout) {
    override fun bindData(holder: ViewHolder, data: SaleCustomerInfo.DataBean.CustomerInfoList, position: Int) {
        holder.setText(R.id.tv_customer_title, data.title)
        // subTitle only sets the hint. When content is non-null it becomes the text and covers the
        // hint; when it is null the text is cleared, so the hint shows.
        holder.setHintText(R.id.tv_customer_subTitle, data.subTitle)
        if (data.content!=null){
            holder.setText(R.id.tv_customer_subTitle, data.content)
        }else{
            holder.setText(R.id.tv_customer_subTitle, "")
        }

        // An isHiddern of "1" hides the arrow, and any other value shows it. The star works the
        // other way round: only a star of "1" shows it.
        holder.setViewVisibility(R.id.iv_customer_arrow, if (data.isHiddern=="1") View.GONE else View.VISIBLE)
        holder.setViewVisibility(R.id.tv_customer_star, if (data.star!="1") View.GONE else View.VISIBLE)
        holder.setOnItemClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Rows whose isHiddern is "1", or any other value except "0", ignore taps, so a
                // row without an arrow cannot be opened.
                if (data.isHiddern=="0"){
                    onitemClickListener(position)
                }
            }
        })
    }

    abstract fun onitemClickListener(position: Int)

    fun setData(mDatas: ArrayList<SaleCustomerInfo.DataBean.CustomerInfoList>) {
        super.setMData(mDatas)
        this.notifyDataSetChanged()
    }
}
