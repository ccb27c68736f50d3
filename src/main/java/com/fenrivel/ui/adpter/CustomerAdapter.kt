/*
 * Binds one list that mixes two kinds of rows: customer entries (CustomerIndex.Datas) and message
 * entries (CustomerIndex.MessageBean.ListBean). Each kind has its own section inside the same item
 * layout. bindData hides both sections and then shows the one that matches the item's runtime
 * type. Customer rows go on to setItemData, which fills in the texts, the phone and chat buttons,
 * the selection checkbox and the avatar. Checkbox changes are stored on each item's isChoose and
 * reported through OnItemChooseChangedListenr, while phone-button taps reach OnItemClickListener.
 * Other taps open the chat or detail screens through ARouter paths with string extras.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.CustomerIndex

/**
 * Items are typed as Any so that both bean kinds can share one list; an element of any other type
 * leaves both sections hidden.
 */
class CustomerAdapter(mContext: Context, mDatas:ArrayList<Any>, layout:Int) : CommonAdapter<Any>(mContext, mDatas, layout) {
    /**
     * Called on every checkbox state change, including the changes setItemData makes itself while
     * rebinding a row.
     */
    private var mItemChooseChangedListenr: OnItemChooseChangedListenr ?=null
    /**
     * Receives phone-button taps together with the position the row was bound at.
     */
    private var onItemClickListener:OnItemClickListener?=null

    open interface OnItemClickListener{
        fun onItemContentClick(view:View,position: Int)
    }

    fun setOnItemClickListener(listener:OnItemClickListener){
        this.onItemClickListener = listener
    }

    /**
     * Appends to the current list instead of replacing it, so loading the same page twice shows
     * its rows twice; the whole list is then redrawn.
     */
    fun setData(mDatas: ArrayList<*>){
        getMData().addAll(mDatas as ArrayList<Any>)
        notifyDataSetChanged()
    }

    /**
     * Exposes the live backing list, so callers can read the isChoose flags that the checkboxes
     * write.
     */
    val data:ArrayList<Any>
        get() = getMData()

    fun setOnItemChooseChanged(mItemChooseChangedListenr:OnItemChooseChangedListenr){
        this.mItemChooseChangedListenr=mItemChooseChangedListenr
    }

    interface OnItemChooseChangedListenr{
        fun onItemChooseChanged(isChooseChanged:Boolean)
    }

    override fun bindData(holder: ViewHolder, data: Any, position: Int) {
        // Both sections are hidden first because item views are recycled; without this a row could
        // keep showing the section of the item it displayed before.
        holder.getView<RelativeLayout>(R.id.rl_columns_customer_common).visibility = View.GONE
        holder.getView<RelativeLayout>(R.id.rl_columns_customer_message).visibility = View.GONE
        when(data) {
            is CustomerIndex.Datas -> {
                holder.getView<RelativeLayout>(R.id.rl_columns_customer_common).visibility = View.VISIBLE
                setItemData(holder,data, position)
            }
            is CustomerIndex.MessageBean.ListBean -> {
                holder.getView<RelativeLayout>(R.id.rl_columns_customer_message).visibility = View.VISIBLE
                // The avatar shows a placeholder while loading, is center-cropped and is cached on
                // disk in every form.
                val options = RequestOptions().placeholder(R.mipmap.head_default)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                Glide.with(mContext).load(data.headimg).apply(options).into(holder.getView<ImageView>(R.id.iv_customer_message_head))
                holder.setText(R.id.tv_customer_message_name,data.nickname)
                holder.setText(R.id.tv_customer_message_context,data.content)
                holder.setText(R.id.tv_customer_message_date,data.bind_time)
                // Tapping a message row opens the chat screen with that message's id and name.
                holder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        ARouter.getInstance().build("/app/ui/Chat")
                                .withString("customer_id",data.id)
                                .withString("chat_name",data.name).navigation()
                    }
                })
            }
        }
    }

    private fun setItemData(holder: ViewHolder, data:CustomerIndex.Datas, position: Int) {
        holder.setText(R.id.tv_customer_class,"公众号关注状态:"+data.subscribe_name)
        holder.setText(R.id.tv_customer_last_time,"绑定状态:"+data.bind_status_name)
        holder.setText(R.id.tv_customer_amount,"最近维护时间:"+data.last_wechat_datetime)
        val checkBox:CheckBox = holder.getView(R.id.cb_customer_item_choose)
        // The listener is replaced before any isChecked assignment below, so those assignments
        // report to this item and not to the item the recycled view showed earlier; each
        // assignment that changes the state writes isChoose and calls the choose listener.
        checkBox.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                data.isChoose = isChecked
                mItemChooseChangedListenr?.onItemChooseChanged(isChecked)
            }
        })
        // A value of "1" selects the male icon; any other value, including empty, selects the
        // female icon.
        val sexIconId = if ("1"==data.sex) R.mipmap.gender_male else R.mipmap.gender_female

        // The phone button is enabled only when a number exists and bind_status is "1"; in that
        // case the name line shows the full number.
        if(""!=data.telephone&&"1"==data.bind_status){
            holder.getView<Button>(R.id.bt_customer_click).setBackgroundResource(R.mipmap.phone)
            holder.getView<Button>(R.id.bt_customer_click).isEnabled = true
            holder.setText(R.id.tv_customer_name,data.name+" ("+data.telephone+")")
        }else{
            holder.getView<Button>(R.id.bt_customer_click).setBackgroundResource(R.mipmap.no_phone)
            holder.getView<Button>(R.id.bt_customer_click).isEnabled = false
            // A number without an active binding is masked at indices 3 to 6, so "abcdefghijk"
            // becomes "abc****hijk".
            if(""!=data.telephone){
                holder.setText(R.id.tv_customer_name,data.name+" ("+data.telephone.replaceRange(3,7,"****")+")")
            }else{
                holder.setText(R.id.tv_customer_name,data.name)
            }
        }

        //已有微信号且绑定状态正常
        if("0"!=data.user_id){
            // With a user id, the box is selectable only when both bind_status and subscribe are
            // "1", and it then restores the saved choice; otherwise it is forced off, which clears
            // isChoose through the listener above. The chat button is enabled whenever user_id is
            // not "0".
            if ("1"==data.bind_status&&"1"==data.subscribe){
                checkBox.isChecked=data.isChoose
                checkBox.isEnabled = true
                checkBox.setBackgroundResource(R.drawable.customer_choose_chekbox)
            }else{
                checkBox.isChecked=false
                checkBox.isEnabled =false
                checkBox.setBackgroundResource(R.mipmap.icon_disabled)
            }
            holder.getView<Button>(R.id.bt_customer_wechat_click).isEnabled=true
            holder.getView<Button>(R.id.bt_customer_wechat_click).setBackgroundResource(R.mipmap.wechat)
        }else{
            // Without a user id, both selection and chat are turned off, so no such row can stay
            // chosen.
            checkBox.isChecked=false
            checkBox.isEnabled =false
            holder.getView<Button>(R.id.bt_customer_wechat_click).setBackgroundResource(R.mipmap.no_wechat)
            holder.getView<Button>(R.id.bt_customer_wechat_click).isEnabled = false
            checkBox.setBackgroundResource(R.mipmap.icon_disabled)
        }



        holder.setImageResource(R.id.iv_customer_sex,sexIconId)

        val options = RequestOptions().placeholder(R.mipmap.head_default)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
        Glide.with(mContext).load(data.headimgurl).apply(options).into(holder.getView<ImageView>(R.id.iv_customer_head))

        // The detail screen opens only for items with a non-empty id; other items show a toast
        // saying they are not full members.
        holder.setOnItemClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(""!=data.id){
                    ARouter.getInstance().build("/app/ui/CustomerDetail").withString("customer_id",data.id)
                            .withString("choose","")
                            .withString("customer_phone","")
                            .withString("phone",data.telephone)
                            .withString("bind_status",data.bind_status)
                            .navigation()
                }else{
                    Toast.makeText(mContext, "不是正式会员,无法查看详细信息!", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Passes the row view and the position captured at bind time; nothing happens when no
        // listener is set.
        holder.getView<Button>(R.id.bt_customer_click).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(null!=onItemClickListener){
                    onItemClickListener?.onItemContentClick(holder.itemView, position)
                }
            }
        })

        holder.getView<Button>(R.id.bt_customer_wechat_click).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A chat opened from a customer row gets a single space as its name, plus
                // bind_status and subscribe, which the message-row route does not pass.
                ARouter.getInstance().build("/app/ui/Chat")
                        .withString("customer_id", data.id)
                        .withString("chat_name", " ")
                        .withString("bind_status",data.bind_status)
                        .withString("subscribe",data.subscribe)
                        .navigation()
            }
        })

        holder.getView<LinearLayout>(R.id.frame).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

            }
        })
    }
}
