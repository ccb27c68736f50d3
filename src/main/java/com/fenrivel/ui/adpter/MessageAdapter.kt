/*
 * Shows push messages through CommonAdapter. Tapping a row's detail area opens the customer detail
 * route through ARouter, passing the message's source_id as customer_id.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.PushMessage
import java.util.ArrayList

class MessageAdapter(mContext: Context, mDatas: ArrayList<PushMessage.BeanData.PushList>, layout: Int) : CommonAdapter<PushMessage.BeanData.PushList>(mContext, mDatas, layout) {

    /**
     * Replaces the held list reference and redraws all rows.
     */
    fun setData(mDatas: ArrayList<PushMessage.BeanData.PushList>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: PushMessage.BeanData.PushList, position: Int) {
        holder.setText(R.id.tv_msg_title, data.title)
        holder.setText(R.id.tv_msg_date, data.create_date)
        holder.setText(R.id.tv_msg_content, data.content)
        val detailView : RelativeLayout = holder.getView(R.id.rl_msg_detail)
        // Rebinding sets a fresh listener, so a recycled row navigates with its current message's
        // source_id.
        detailView.setOnClickListener(View.OnClickListener { ARouter.getInstance().build("/app/ui/CustomerDetail").withString("customer_id",data.source_id).navigation() })
    }

}
