/*
 * Shows a customer's coupons, one row each, and refreshes by swapping in a whole new list.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.MultiRecord

class CustomerDetailCouponAdapter(mContext: Context, mDatas: ArrayList<MultiRecord.DataBean.Coupon>, layout: Int): CommonAdapter<MultiRecord.DataBean.Coupon>(mContext,mDatas,layout) {

    /**
     * Replaces the list instead of appending, so each call shows exactly the records passed in.
     */
    fun setData(mDatas: ArrayList<MultiRecord.DataBean.Coupon>){
        setMData(mDatas)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: MultiRecord.DataBean.Coupon, position: Int) {
        holder.setText(R.id.tv_coupon_code,data.code)
        holder.setText(R.id.tv_coupon_name,data.coupon_name)
        holder.setText(R.id.tv_coupon_subtitle,data.subtitle)
        // The saving is converted with toString before display.
        holder.setText(R.id.tv_coupon_save_price,data.save_price.toString())
        // The expiry date and the applicable goods each get a fixed label prefix before their
        // values.
        holder.setText(R.id.tv_coupon_indate,"有效期至:"+data.indate)
        holder.setText(R.id.tv_coupon_use_range,"适用商品:"+data.use_range)
    }
}
