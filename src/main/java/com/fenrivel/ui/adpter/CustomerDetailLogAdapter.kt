/*
 * Renders follow-up log entries for a customer, each with the author's name, content, time, a head
 * image and a coloured type label. bindData chooses the look by type: "3" gets a local system
 * icon, and every other type loads head_img_url through Glide. Type "1" then overrides the label
 * text that was set just before.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.model.bean.CustomerDetail

import java.util.ArrayList

class CustomerDetailLogAdapter(
    mContext: Context, mDatas: ArrayList<CustomerDetail.DataBean.LogListBean>, layout: Int
) : CommonAdapter<CustomerDetail.DataBean.LogListBean>(mContext, mDatas, layout) {


    fun setData(mDatas: ArrayList<CustomerDetail.DataBean.LogListBean>) {
        setMData(mDatas)
        this.notifyDataSetChanged()
    }

    /**
     * Returns the mData field itself rather than a copy, so edits made through it change the
     * adapter's list.
     */
    fun getData(): ArrayList<CustomerDetail.DataBean.LogListBean> {
        return mData
    }

    override fun bindData(holder: ViewHolder, data: CustomerDetail.DataBean.LogListBean, position: Int) {
        holder
            .setText(R.id.tv_log_name, data.admin_name)
            .setText(R.id.tv_log_content, data.content)
            .setText(R.id.tv_log_timer, data.add_time)
        //1：顾客录入、2：导购录入、3：系统录入
        if ("3" == data.type) {
            // Type "3" is a system entry: a local icon and a blue label. The other branch sets
            // both image and colour too, so a reused row never keeps the wrong look. A pending avatar
            // load of the row's previous entry is cancelled first, so it cannot replace the icon.
            GlideApp.with(mContext).clear(holder.getView<View>(R.id.iv_log_head))
            holder.setImageResource(R.id.iv_log_head, R.mipmap.followup_system)
            holder.setText(R.id.tv_log_type, mContext.getString(R.string.customer_detail_item_log_system))
            (holder.getView<View>(R.id.tv_log_type) as TextView).setTextColor(Color.parseColor("#4b89fb"));
        } else {
            // Each non-system type starts with the customer_detail_item_log_users label, and type
            // "2" keeps it because only "1" changes it below.
            holder.setText(R.id.tv_log_type, mContext.getString(R.string.customer_detail_item_log_users))
            // Glide shows head_default while the image loads. Loading into the row's ImageView
            // replaces any earlier request on that view, so a recycled row does not end up with
            // the previous avatar.
            GlideApp.with(mContext)
                .load(data.head_img_url)
                .placeholder(R.mipmap.head_default)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView<View>(R.id.iv_log_head) as ImageView)

            (holder.getView<View>(R.id.tv_log_type) as TextView).setTextColor(Color.parseColor("#13b5b1"));

            // Only the label text changes here, and the colour and image set above stay.
            if ("1" == data.type) {
                holder.setText(R.id.tv_log_type, mContext.getString(R.string.customer_detail_item_log_customer))
            }

        }
    }

}
