/*
 * Shows a multi-select list of chat customers, each with a nickname, a checkbox and an avatar.
 * Selection state lives in a SparseBooleanArray keyed by adapter position, not by customer. A
 * missing key reads as unchecked. Taps flip both the checkbox and the map entry directly, without
 * a redraw. getSelectLists hands out that same live array, and setSelectLists replaces it and
 * redraws. setData does not touch the selections, so existing marks stay on whatever entries land
 * at those positions.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.ChatCustomerList.DataBean.Chat

import java.util.ArrayList

class ChatCustomerListAdapter(mContext: Context, mDatas: ArrayList<Chat>, layout: Int) : CommonAdapter<Chat>(mContext, mDatas, layout) {
    /**
     * Position to checked flag. Positions never tapped or set have no entry and read as false.
     */
    private var selectLists: SparseBooleanArray = SparseBooleanArray()

    /**
     * Returns the live array rather than a copy, so the caller sees later taps.
     */
    fun getSelectLists(): SparseBooleanArray = selectLists

    fun setData(mDatas: ArrayList<Chat>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    fun setSelectLists(selectLists: SparseBooleanArray) {
        this.selectLists = selectLists
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Chat, position: Int) {
        holder.setText(R.id.tv_chat_forward_nickname, data.nickname)
        (holder.getView(R.id.ck_chat_forward_select) as CheckBox).isChecked = selectLists[position]
        // The default head image is shown until the avatar loads, and the image is cached on disk.
        val options = RequestOptions().placeholder(R.mipmap.head_default)
                .centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
        Glide.with(mContext).load(data.headimg).apply(options).into((holder.getView(R.id.iv_chat_forward_img) as ImageView))

        holder.setOnItemClickListener(View.OnClickListener {
            // Toggles the visible checkbox and the stored flag together. No notify is needed
            // because this row's view is updated in place.
            if (selectLists[position]) {
                (holder.getView(R.id.ck_chat_forward_select) as CheckBox).isChecked = false
                selectLists.put(position, false)
            } else {
                (holder.getView(R.id.ck_chat_forward_select) as CheckBox).isChecked = true
                selectLists.put(position, true)
            }
        })
    }
}
