/*
 * Shows a ranked list of per-worker sales statistics. Each row's rank comes from its position plus
 * one. Ranks 1 to 3 show medal images with no text, and later ranks show a circle holding a
 * two-digit number. Sales and old material amounts are filled in directly, and the refund appears
 * only when it holds a meaningful value. Row taps go to an optional OnItemClickListener registered
 * through setOnItemClickListener.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Statis

import java.util.ArrayList

class StatisAdapter(mContext: Context, mDatas: ArrayList<Statis.CustomerDataBean>, layout: Int) : CommonAdapter<Statis.CustomerDataBean>(mContext, mDatas, layout) {
    private var mWidth: Int = 0
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Callback for row taps; it receives the tapped row view and its position.
     */
    interface OnItemClickListener {
        // 内容部分被点击时调用
        fun onItemContentClick(view: View, position: Int)

    }


    /**
     * 设置数据
     */
    fun setData(mDatas: ArrayList<Statis.CustomerDataBean>) {
        mData = mDatas
        notifyDataSetChanged()
    }

    fun setWidth(mWidth: Int) {
        this.mWidth = mWidth
    }


    override fun bindData(holder: ViewHolder, data: Statis.CustomerDataBean, position: Int) {
        // The zero-based position becomes the rank, and ranks below 10 get a leading zero:
        // position 4 gives rank 5, shown as "05", while position 11 gives "12".
        val number = position + 1
        var numberText: String = number.toString()
        if (10 > number) {
            numberText = "0$number"
        }
        (holder.getView<View>(R.id.tv_statis_item_no) as TextView).text = ""
        when (number) {
            1 -> {
                (holder.getView<View>(R.id.tv_statis_item_no) as TextView).setBackgroundResource(R.mipmap.champion)
            }
            2 -> {
                (holder.getView<View>(R.id.tv_statis_item_no) as TextView).setBackgroundResource(R.mipmap.runner_up)
            }
            3 -> {
                (holder.getView<View>(R.id.tv_statis_item_no) as TextView).setBackgroundResource(R.mipmap.third)
            }
            else -> {
                (holder.getView<View>(R.id.tv_statis_item_no) as TextView).setBackgroundResource(R.drawable.circle_shape_bbbbbf)
                (holder.getView<View>(R.id.tv_statis_item_no) as TextView).text = numberText

            }
        }
        holder.setText(R.id.tv_statis_item_name_of_worker, data.user_name)
                .setText(R.id.tv_statis_item_sales, data.sale_amount)
                .setText(R.id.tv_statis_item_old_material_amount, data.old_amount)
        // The refund is hidden when it is "0.00", "---", null or empty. Any other string, such as
        // "12.50", is shown.
        if ((data.refund_amount != "0.00" && data.refund_amount != "---") && data.refund_amount.isNullOrEmpty().not()) {
            holder.setText(R.id.tv_statis_item_refund_amount, data.refund_amount.toString())
            holder.setViewVisibility(R.id.tv_statis_item_refund_amount, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.tv_statis_item_refund_amount, View.GONE)
        }
        // The handler reports the item view and the position at bind time. Nothing happens if no
        // listener has been set.
        holder.setOnItemClickListener(View.OnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onItemContentClick(holder.itemView, position)
            }
        })

    }

}
