/*
 * Shows window goods rows, each with a checkbox, and records which rows are checked in
 * selectLists, with a cap of four at once. bindData fills the text fields, loads the first goods
 * image with rounded corners, and sets the checkbox from selectLists. Both a row tap and a
 * checkbox tap go through click, which counts the current selections before it toggles the tapped
 * position. Assigning selectLists or calling setData redraws every row.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.util.SparseBooleanArray
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.WindowList

import org.json.JSONArray

class WindowListAdapter(mContext: Context, mDatas: ArrayList<WindowList.DataBean.Window>, layout: Int
) : CommonAdapter<WindowList.DataBean.Window>(mContext, mDatas, layout) {


    fun setData(mDatas: ArrayList<WindowList.DataBean.Window>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    private val context: Context = mContext
    /**
     * Flags are keyed by adapter position, not by item id, and an absent position reads as false.
     * They stay in place after setData unless this array is also replaced.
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
                .setText(R.id.tv_item_label_price, "¥" + data.label_price)

        var corners = RoundedCorners(8)
        var options = RequestOptions().transform(corners).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
        Glide.with(mContext).load(data.goods_image[0]).apply(options).into(holder.getView(R.id.tv_item_goods_image) as ImageView);
        // Views are recycled, so the state is set again on every bind; otherwise a reused row
        // would show another row's check.
        holder.getView<CheckBox>(R.id.w_checkBox).isChecked = selectLists.get(position)
        holder.itemView.setOnClickListener {
            click(holder, position)
        }

        holder.getView<CheckBox>(R.id.w_checkBox).setOnClickListener {
            click(holder, position)
        }
    }

    fun click(holder: ViewHolder, position: Int) {
        // Only the count of checked positions is used. For example, with positions 0, 2, 5 and 7
        // checked the length is 4, so a tap on any unchecked row is refused.
        val array = JSONArray()
        for (i in 0 until mData.size) {
            if (selectLists.get(i) == true) {
                array.put(mData[i].id)
            }
        }
        // Unchecking is always allowed, whatever the count.
        if (selectLists.get(position) == true) {
            holder.getView<CheckBox>(R.id.w_checkBox).isChecked = false
            selectLists.put(position, false)
        } else {
            // at most four items may be selected at once
            if (array.length() >= 4) {
                // A direct tap has already toggled the CheckBox, so rebinding resets it from
                // selectLists.
                notifyDataSetChanged()
                Toast.makeText(context, "最多可选四个", Toast.LENGTH_SHORT).show()
                return
            }
            holder.getView<CheckBox>(R.id.w_checkBox).isChecked = true
            selectLists.put(position, true)
        }
    }
}
