/*
 * Binds coupon info rows into a single-selection list: the row at clickPosition gets the selected
 * background and every other row the plain one. Row taps go to the subclass's onItemClickListener.
 * The adapter does not change the selection itself, so the subclass calls setSelectedIndex to move
 * the highlight.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.CouponsInfo

import java.util.ArrayList

abstract class CouponAdapter(mContext: Context, mDatas: ArrayList<CouponsInfo.DataBean.Info>, layout: Int) :
    CommonAdapter<CouponsInfo.DataBean.Info>(mContext, mDatas, layout) {

    /**
     * Starts at 0, so the first row shows as selected until setSelectedIndex is called.
     */
    private var clickPosition = 0

    /**
     * Replaces the list and redraws every row. The selection index is kept, so it may now mark a
     * different coupon, and if it is beyond the new size no row is highlighted.
     */
    fun setData(mDatas: ArrayList<CouponsInfo.DataBean.Info>) {
        mData = mDatas
        notifyDataSetChanged()
    }

    fun setSelectedIndex(clickPosition: Int) {
        this.clickPosition = clickPosition
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CouponsInfo.DataBean.Info, position: Int) {
        val appContent = data.app_content
        holder.setText(R.id.tv_sale_coupon_start_price, appContent.coupon_name)
        holder.setText(R.id.tv_sale_end_time, "有效期至:" + data.end_time)
        holder.setText(R.id.tv_sale_coupon_goods_type_name, appContent.content)
        holder.setText(R.id.tv_sale_coupon_sale_price, appContent.price_content.toString())
        holder.setText(R.id.tv_sale_coupon_code, appContent.sub_title)
        Log.e("clickPosition",  clickPosition.toString())
        Log.e("position", position.toString())
        if (clickPosition == position) {
            holder.getView<LinearLayout>(R.id.rb_coupon)
                .setBackgroundResource(R.drawable.rb_coupon_select)
        } else {
            holder.getView<LinearLayout>(R.id.rb_coupon).setBackgroundResource(R.drawable.rb_coupon)
        }
        // position is captured at bind time; every data or selection change calls
        // notifyDataSetChanged, which rebinds the rows with their current positions.
        holder.setOnItemClickListener(View.OnClickListener {
            onItemClickListener(position)
        })
    }

    abstract fun onItemClickListener(position: Int)
}
