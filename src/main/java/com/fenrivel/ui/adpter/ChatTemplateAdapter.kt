/*
 * Shows chat templates as a two-level expandable list, with group rows of type 0 and template rows
 * of type 1 drawn from one MultiItemEntity list. Tapping a group collapses every other group
 * before expanding it, so at most one group stays open. Tapping a template opens the ChatWebView
 * route with its preview URL, its id and the adapter's customer_id, and expects a result under
 * request code 1.
 */
package com.fenrivel.ui.adpter

import android.app.Activity
import android.util.Log
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenrivel.R
import com.fenrivel.mvp.model.bean.ChatTemplate

class ChatTemplateAdapter(data: List<MultiItemEntity>, customer_id: String) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    companion object {
        val TYPE_LEVEL_0 = 0
        var TYPE_LEVEL_1 = 1
            private set
    }

    /**
     * Template click handlers read this at tap time, so assigning a new value affects later taps
     * without a rebind.
     */
    var customer_id: String = ""

    init {
        this.customer_id = customer_id
        addItemType(TYPE_LEVEL_0, R.layout.activity_chat_template_item)
        addItemType(TYPE_LEVEL_1, R.layout.activity_chat_template_child_item)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            TYPE_LEVEL_0 -> {
                // Items of type 0 must be ChatTemplate.DataBean.Chat and items of type 1 must be
                // Template, or these casts throw.
                val chat = item as ChatTemplate.DataBean.Chat
                holder.setText(R.id.tv_chat_template, chat.group_name)
                    .setImageResource(
                        R.id.iv_chat_template_icon,
                        if (chat.isExpanded) R.mipmap.chat_arrowdown else R.mipmap.chat_arrowup
                    )
                // Four known group names each choose their own background; any other name uses
                // chat_other, the same image as the last named case.
                when (chat.group_name) {
                    "生日类" -> {
                        holder.setBackgroundRes(R.id.iv_chat_template_bg, R.mipmap.chat_birthday)
                    }
                    "结婚纪念日类" -> {
                        holder.setBackgroundRes(R.id.iv_chat_template_bg, R.mipmap.chat_memday)
                    }
                    "节日类" -> {
                        holder.setBackgroundRes(R.id.iv_chat_template_bg, R.mipmap.chat_festival)
                    }
                    "其他类" -> {
                        holder.setBackgroundRes(R.id.iv_chat_template_bg, R.mipmap.chat_other)
                    }
                    else -> {
                        holder.setBackgroundRes(R.id.iv_chat_template_bg, R.mipmap.chat_other)
                    }
                }
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // adapterPosition is read at click time rather than captured at bind,
                        // because expanding and collapsing shift the rows.
                        val pos = holder.adapterPosition
                        if (chat.isExpanded) {
                            collapse(pos)
                        } else {
                            val chat = data[pos] as ChatTemplate.DataBean.Chat
                            // Collapses each position from the first non-header row to the end so
                            // that only the tapped group opens. This can move the tapped group, so
                            // its index is looked up again below and offset by the header count
                            // before expanding.
                            for (i in headerLayoutCount until data.size) {
                                collapse(i)
                            }
                            expand(data.indexOf(chat) + headerLayoutCount)
                        }
                    }
                })
            }
            TYPE_LEVEL_1 -> {
                val template = item as ChatTemplate.DataBean.Chat.Template
                holder.setText(R.id.tv_chat_template_child, template.title)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        Log.e("aaaaa", "TYPE_LEVEL_0=" + template.position)
                        Log.e("aaaaaaaaa", "TYPE_LEVEL_1=" + template.child_position)
                        // mContext must be an Activity; request code 1 delivers the web view's
                        // result to that Activity's onActivityResult.
                        ARouter.getInstance()
                            .build("/app/ui/ChatWebView")
                            .withString("preview_url", item.preview_url)
                            .withString("id", item.id)
                            .withString("customer_id", customer_id)
                            .navigation(mContext as Activity, 1)
                    }
                })

            }
        }
    }

}
