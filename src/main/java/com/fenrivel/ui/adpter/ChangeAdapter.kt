/*
 * Lists shops and marks the one whose merchant_shop_id equals the value stored under the
 * "merchant_shop_id" preference. The match gets blue text and a visible marker view, and every
 * other shop gets grey text with the marker removed. Taps report only the row position to the
 * subclass, and setData swaps the list and redraws it.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.mvp.model.bean.Shoplist

import java.util.ArrayList

abstract class ChangeAdapter(mContext: Context, mDatas: ArrayList<Shoplist>, layout: Int) : CommonAdapter<Shoplist>(mContext, mDatas, layout) {
    /**
     * Read through the Preference delegate under the key "merchant_shop_id", with an empty-string
     * default.
     */
    val merchantShopId: String by Preference("merchant_shop_id","")

    fun setData(mDatas: ArrayList<Shoplist>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Shoplist, position: Int) {
        // A null shop name is shown as empty text.
        val title = if ( data.name == null )"" else data.name
        holder.setText(R.id.tv_merchant_shop_name, title)
        // Both branches set the color and the marker visibility, so a recycled row never keeps the
        // previous shop's highlight.
        if (merchantShopId == data.merchant_shop_id) {
            (holder.getView(R.id.tv_merchant_shop_name) as TextView).setTextColor(Color.parseColor("#4b89fb"))
            (holder.getView(R.id.iv_merchant_shop_name) as TextView).visibility = View.VISIBLE
        } else {
            (holder.getView(R.id.tv_merchant_shop_name) as TextView).setTextColor(Color.parseColor("#4b4b4d"))
            (holder.getView(R.id.iv_merchant_shop_name) as TextView).visibility = View.GONE
        }
        // The subclass gets only the position and must look up the shop itself.
        holder.setOnItemClickListener(View.OnClickListener {
            onItemClickListener(position)
        })

    }

    abstract fun onItemClickListener(position: Int)

}
