/*
 * Renders a goods follow-up log with the author, content, time, a head image and a coloured type
 * label. Here type "3" loads the avatar from head_img_url with the users label. Every other type,
 * null included, shows the local followup_system icon and the system label. Both branches set the
 * image, label text and colour, so recycled rows never mix the two looks.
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
import com.fenrivel.mvp.model.bean.GoodsDetail

import java.util.ArrayList

class GoodsDetailLogAdapter(
    mContext: Context, mDatas: ArrayList<GoodsDetail.DataBean.LogListBean>, layout: Int
) : CommonAdapter<GoodsDetail.DataBean.LogListBean>(mContext, mDatas, layout) {


    fun setData(mDatas: ArrayList<GoodsDetail.DataBean.LogListBean>) {
        setMData(mDatas)
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: GoodsDetail.DataBean.LogListBean, position: Int) {
        holder
            .setText(R.id.tv_log_name, data.admin_name)
            .setText(R.id.tv_log_content, data.content)
            .setText(R.id.tv_log_timer, data.add_time)

        // A null type is not equal to "3" and takes the system branch.
        if ("3" == data.type) {
            // Glide shows head_default while the image loads. Loading into the view replaces any
            // earlier request on it, so a recycled row does not show a previous avatar.
            GlideApp.with(mContext)
                .load(data.head_img_url)
                .placeholder(R.mipmap.head_default)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView<View>(R.id.iv_log_head) as ImageView)
            holder.setText(R.id.tv_log_type, mContext.getString(R.string.customer_detail_item_log_users))
            (holder.getView<View>(R.id.tv_log_type) as TextView).setTextColor(Color.parseColor("#13b5b1"));
        } else {
            // Setting the local icon, label and blue colour keeps a reused row from showing the
            // previous avatar or green colour. A pending avatar load of the row's previous entry is
            // cancelled first, so it cannot replace the icon.
            GlideApp.with(mContext).clear(holder.getView<View>(R.id.iv_log_head))
            holder.setImageResource(R.id.iv_log_head, R.mipmap.followup_system)
            holder.setText(R.id.tv_log_type, mContext.getString(R.string.customer_detail_item_log_system))
            (holder.getView<View>(R.id.tv_log_type) as TextView).setTextColor(Color.parseColor("#4b89fb"));
        }
    }
}
