/*
 * Binds chat history rows to seven view types, each keyed by a numeric type from the item and
 * mapped to its own layout; the template and coupon types share one layout. convert switches on
 * the holder's view type to fill in the date, text or image, register child click and long-click
 * ids that the hosting screen handles through the adapter's child listeners, and toggle the
 * sending state views. Text, image and audio rows also call loadMyheadimg, which picks the own or
 * the other party's avatar URL from ChatActivity and the matching image view.
 */
package com.fenrivel.ui.adpter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrivel.R
import com.fenrivel.framelib.ui.util.SpannableMaker
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.model.bean.ChatMessage
import com.fenrivel.ui.activity.ChatActivity

class ChatMessageAdapter(data: List<ChatMessage.DataBean.Chat>) :
    BaseMultiItemQuickAdapter<ChatMessage.DataBean.Chat, BaseViewHolder>(data) {
    /**
     * Send types are in the 1x range and receive types in the 2x range; each item must report one
     * of these values as its type, because convert has a branch only for these seven.
     */
    companion object {
        private var SEND_CONTENT: Int = 11
        private var SEND_IMG: Int = 12
        private var SEND_TEMPLATE: Int = 13
        private var SEND_COUPON: Int = 14
        private var RECEIVE_CONTENT: Int = 21
        private var RECEIVE_IMG: Int = 22
        private var RECEIVE_AUDIO: Int = 26
    }

    /**
     * Registration happens in init so every type has a layout before the base adapter creates the
     * first view holder for an item type.
     */
    init {
        addItemType(SEND_CONTENT, R.layout.item_chat_send)
        addItemType(SEND_IMG, R.layout.item_chat_send_picture)
        // SEND_TEMPLATE and SEND_COUPON inflate the same layout and are bound identically in
        // convert, with no avatar or status views.
        addItemType(SEND_TEMPLATE, R.layout.item_chat_coupon)
        addItemType(SEND_COUPON, R.layout.item_chat_coupon)
        addItemType(RECEIVE_CONTENT, R.layout.item_chat_receive)
        addItemType(RECEIVE_IMG, R.layout.item_chat_receive_picture)
        addItemType(RECEIVE_AUDIO, R.layout.item_chat_receive_audio)
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage.DataBean.Chat) {
        when (helper.itemViewType) {
            SEND_CONTENT -> {
                helper.setText(R.id.tv_chat_msg_send_date, item.date)
                    .setText(R.id.tv_chat_msg_send_content, item.content)
                    .addOnLongClickListener(R.id.tv_chat_msg_send_content)
                loadMyheadimg(helper, 1)
                // setGone with true makes the progress view visible, so it shows while isSend is
                // true and is set to GONE when isSend is false.
                if (item.isSend) {
                    helper.setGone(R.id.tv_chat_msg_send_progress, true)
                } else {
                    helper.setGone(R.id.tv_chat_msg_send_progress, false)
                }
                // msg_status 0 shows the status marker; any other value hides it with INVISIBLE,
                // which keeps its space so the bubble does not shift.
                if (item.msg_status == 0) {
                    helper.setVisible(R.id.tv_chat_msg_send_msg_status, true)
                } else {
                    helper.setVisible(R.id.tv_chat_msg_send_msg_status, false)
                }
            }
            SEND_IMG -> {
                loadMyheadimg(helper, 1)
                helper.setText(R.id.tv_chat_msg_send_date, item.date)
                helper.addOnClickListener(R.id.iv_chat_msg_send_pic)
                    .addOnLongClickListener(R.id.iv_chat_msg_send_pic)
                // Here item.content is the image source, not text; a failed load shows
                // pic_failure. DiskCacheStrategy.ALL keeps both the original and the
                // center-cropped result, and the memory cache stays on.
                GlideApp.with(mContext).load(item.content)
                    .error(R.mipmap.pic_failure)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(helper.getView<ImageView>(R.id.iv_chat_msg_send_pic))
                // Same rule as the text branch: isSend true shows the picture's progress view.
                if (item.isSend) {
                    helper.setGone(R.id.tv_chat_msg_send_pic_progress, true)
                } else {
                    helper.setGone(R.id.tv_chat_msg_send_pic_progress, false)
                }
                if (item.msg_status == 0) {
                    helper.setVisible(R.id.tv_chat_msg_send_msg_status, true)
                } else {
                    helper.setVisible(R.id.tv_chat_msg_send_msg_status, false)
                }
            }
            // Template and coupon rows set only the date and content, with no avatar, click
            // listeners or status views.
            SEND_TEMPLATE -> {
                helper.setText(R.id.tv_chat_msg_send_date, item.date)
                helper.setText(R.id.tv_chat_msg_send_content, item.content)
            }
            SEND_COUPON -> {
                helper.setText(R.id.tv_chat_msg_send_date, item.date)
                helper.setText(R.id.tv_chat_msg_send_content, item.content)
            }
            RECEIVE_CONTENT -> {
                loadMyheadimg(helper, 2)
                helper.setText(R.id.tv_chat_msg_receive_date, item.date)
                    .setText(
                        R.id.tv_chat_msg_receive_content, SpannableMaker.buildEmotionSpannable(
                            mContext,
                            item.content,
                            helper.getView<TextView>(R.id.tv_chat_msg_receive_content).textSize.toInt()
                        )
                    )
                    .addOnLongClickListener(R.id.tv_chat_msg_receive_content)
            }
            RECEIVE_IMG -> {
                loadMyheadimg(helper, 2)
                helper.setText(R.id.tv_chat_msg_receive_date, item.date)
                helper.addOnClickListener(R.id.iv_chat_msg_recevice_pic)
                    .addOnLongClickListener(R.id.iv_chat_msg_recevice_pic)
                GlideApp.with(mContext).load(item.content)
                    .error(R.mipmap.pic_failure)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(helper.getView<ImageView>(R.id.iv_chat_msg_recevice_pic))
            }
            // Audio rows set no date or content; only the container is clickable, so playback is
            // left to whoever listens for child clicks.
            RECEIVE_AUDIO -> {
                loadMyheadimg(helper, 2)
                helper.addOnClickListener(R.id.rl_chat_msg_receive_audio)
            }
        }
    }


    /**
     *  status =1 自己的头像
     *  status =2 对话头像
     */
    fun loadMyheadimg(helper: BaseViewHolder, status: Int) {
        // head_default is shown until the avatar loads. These options match the message image
        // loads but have no crossfade.
        val options = RequestOptions()
            .placeholder(R.mipmap.head_default)
            .centerCrop()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)

        // status 1 loads MY_HEADIMH into iv_chat_msg_img; any other value, not only 2, loads
        // TO_HEADIMH into iv_chat_msg_recevice_img, so each calling layout must contain the view
        // id its status selects.
        Glide.with(mContext)
            .load(if (status == 1) ChatActivity.MY_HEADIMH else ChatActivity.TO_HEADIMH)
            .apply(options)
            .into(helper.getView<ImageView>(if (status == 1) R.id.iv_chat_msg_img else R.id.iv_chat_msg_recevice_img))

    }
}
