/*
 * Shows coupons as a single-selection list. One stored index decides which row gets the selected
 * background and check icon. Because clickPosition starts at 0, the first coupon appears selected
 * until setSelectedIndex is called. A tap only reports its position to the subclass and does not
 * move the selection, so the caller must call setSelectedIndex to change the highlight.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.ChatCouponList

import java.util.ArrayList

abstract class ChatCouponListAdapter(mContext: Context,mDatas: ArrayList<ChatCouponList.DataBean.ChatCoupon>, layout: Int) : CommonAdapter<ChatCouponList.DataBean.ChatCoupon>(mContext,mDatas, layout){

    /**
     * Index of the highlighted row. Only one row can match, so at most one coupon looks selected.
     */
    private var clickPosition:Int = 0


    fun setData(mDatas :ArrayList<ChatCouponList.DataBean.ChatCoupon>){
        this.mData  = mDatas
        notifyDataSetChanged()
    }

    /**
     * Redraws every row so the old highlight is cleared and the new one is applied.
     */
    fun setSelectedIndex(clickPosition: Int) {
        this.clickPosition = clickPosition
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ChatCouponList.DataBean.ChatCoupon, position: Int) {
        val coupon_name = data.coupon_name
        holder.setText(R.id.tv_item_coupon_name, coupon_name)
        val subtitle = data.subtitle
        holder.setText(R.id.tv_item_coupon_subtitle, subtitle)
        // save_price is converted with toString, so the raw value is shown without extra
        // formatting.
        holder.setText(R.id.tv_item_coupon_save_price,data.save_price.toString())
        // Prefixes the labels for valid-until and applicable-goods to the raw field values.
        holder.setText(R.id.tv_item_coupon_indate,"有效期至:"+data.indate)
        holder.setText(R.id.tv_item_coupon_use_range,"适用商品:"+data.use_range)

        // Both branches reset the background and icon so recycled rows do not keep a stale
        // selection.
        if (clickPosition == position) {
            (holder.getView(R.id.ll_item_coupon) as LinearLayout).setBackgroundResource(R.drawable.rb_coupon_select)
            holder.setViewVisibility(R.id.iv_item_chat_select_ticket, View.VISIBLE)
        } else {
            (holder.getView(R.id.ll_item_coupon) as LinearLayout).setBackgroundResource(R.drawable.rb_coupon)
            holder.setViewVisibility(R.id.iv_item_chat_select_ticket, View.GONE)
        }

        holder.setOnItemClickListener(View.OnClickListener {
            onItemClickListener(position)
        })
    }

    abstract fun onItemClickListener(position: Int)

}
