/*
 * Renders the chat list through BaseQuickAdapter. Each row shows the message with emoticon spans,
 * the date, the nickname, an unread badge and an avatar. Clicking a row routes to the chat screen
 * with the contact's details, then marks the item read in memory and rebinds just that row, so
 * convert runs again and hides the badge.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrivel.R
import com.fenrivel.framelib.ui.util.SpannableMaker
import com.fenrivel.mvp.model.bean.ChatList.DataBean.Chat

import java.util.ArrayList

/**
 * 聊天列表
 */
class ChatListAdapter(mContext: Context, mDatas: ArrayList<Chat>, layout: Int)
    : BaseQuickAdapter<Chat, BaseViewHolder>(layout, mDatas) {
    /**
     * Called for each bound row. Every view is set on each call, so recycled rows carry nothing
     * over.
     */
    override fun convert(helper: BaseViewHolder, item: Chat) {
        // Emoticons are sized from the content view's current text size in pixels, truncated to an
        // int, so they match the text height.
        helper.setText(R.id.tv_chat_list_content,
                SpannableMaker.buildEmotionSpannable(mContext, item.content, helper.getView<TextView>(R.id.tv_chat_list_content).textSize.toInt()))
        helper.setText(R.id.tv_chat_list_date, item.date)
        // A null nickname is shown as empty text.
        helper.setText(R.id.tv_chat_list_name,if ( item.nickname == null )"" else item.nickname)
        // The badge is visible only while the item is unread.
        helper.getView<TextView>(R.id.tv_chat_list_is_read).visibility = if (item.isIs_read) View.GONE else View.VISIBLE
        val options = RequestOptions().placeholder(R.mipmap.head_default)
                .centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
        Glide.with(mContext).load(item.headimg).apply(options).into(helper.getView<ImageView>(R.id.iv_chat_list_img))
        // Opens the chat screen with this item's nickname and id. The contact list does not say
        // whether the customer is bound, so the input bar is offered and the chat screen hides it
        // when the server reports the customer unbound.
        helper.getView<LinearLayout>(R.id.ll_chat_list).setOnClickListener {
                    ARouter.getInstance().build("/app/ui/Chat")
                            .withString("chat_name",item.nickname)
                            .withString("customer_id",item.id)
                            .withString("bind_status","1")
                            .withString("subscribe","1")
                            .navigation()
                    // Only the in-memory flag changes here. notifyItemChanged uses the holder's
                    // layoutPosition at click time, so the correct row is refreshed even if rows
                    // have moved since binding.
                    item.isIs_read = true
                    notifyItemChanged(helper.layoutPosition)
        }
    }

}
