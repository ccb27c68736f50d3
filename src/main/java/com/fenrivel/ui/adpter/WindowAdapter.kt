/*
 * Displays window goods with selectable check boxes. Selection state lives in selectLists, keyed
 * by position. bindData reads it to tick each box, and click toggles it and then notifies the
 * subclass. Check box visibility comes from WindowActivity.isEdit at bind time, so changing that
 * flag only takes effect on the next rebind. Items whose count is "0" show a status label and a
 * struck-through price.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.graphics.Paint
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.WindowList
import com.fenrivel.ui.activity.WindowActivity

import java.util.ArrayList

abstract class WindowAdapter(mContext: Context, mDatas: ArrayList<WindowList.DataBean.Window>, layout: Int) : CommonAdapter<WindowList.DataBean.Window>(mContext, mDatas, layout) {

    /**
     * 设置数据
     */
    fun setData(mDatas: ArrayList<WindowList.DataBean.Window>) {
        mData = mDatas
        notifyDataSetChanged()
    }

    /**
     * 数据是否被选中
     */
    var selectLists = SparseBooleanArray()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindData(holder: ViewHolder, data: WindowList.DataBean.Window, position: Int) {
        holder.setText(R.id.tv_item_goods_name, data.goods_name)
                .setText(R.id.tv_item_stock_code, data.stock_code)
                .setText(R.id.tv_item_count, data.count)
                .setText(R.id.tv_item_gold_weight, data.gold_weight)
                .setText(R.id.tv_item_label_price, "¥${data.label_price}")
                .setViewVisibility(R.id.tv_item_status, if (data.count == "0") View.VISIBLE else View.GONE)

        val corners = RoundedCorners(8)
        val options = RequestOptions()
                .transform(corners)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
        // Only the first entry of goods_image is loaded, with corners rounded by 8 pixels and full
        // disk caching.
        Glide.with(mContext).load(data.goods_image[0]).apply(options).into(holder.getView<View>(R.id.tv_item_goods_image) as ImageView)

        if (WindowActivity.isEdit) {
            holder.setViewVisibility(R.id.w_checkBox, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.w_checkBox, View.GONE)
        }

        (holder.getView<View>(R.id.w_checkBox) as CheckBox).isChecked = selectLists.get(position)

        // The row and the check box both call click, so tapping either one toggles the same entry.
        holder.itemView.setOnClickListener { click(holder, position) }

        (holder.getView<View>(R.id.w_checkBox) as CheckBox).setOnClickListener { click(holder, position) }

        (holder.getView<View>(R.id.tv_item_label_price) as TextView).run {
            if (data.count == "0") {
                // The flags are assigned outright rather than combined. The else branch resets
                // them to 0, so a recycled row loses the strike-through.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                paint.flags = 0
            }
        }
    }

    fun click(holder: ViewHolder, position: Int) {
        // Flips the box and the stored flag for this position, then calls the subclass in both
        // cases. Only this row's check box is changed directly, without notifyDataSetChanged.
        if (selectLists.get(position)) {
            (holder.getView<View>(R.id.w_checkBox) as CheckBox).isChecked = false
            selectLists.put(position, false)
            onItemClickListener(position)
        } else {
            (holder.getView<View>(R.id.w_checkBox) as CheckBox).isChecked = true
            selectLists.put(position, true)
            onItemClickListener(position)
        }
    }

    /**
     * Subclass hook called after each toggle; it can read selectLists to get the new state.
     */
    abstract fun onItemClickListener(position: Int)

}
