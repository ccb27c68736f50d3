package com.fenrivel.framelib.ui.adpater

import android.content.Context
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.ReviewDetails
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter

/**
 * The label / value lines of an order under review, in [layoutId] (tv_review_item_key,
 * tv_review_item_value).
 */
class ReviewDetailsAdapter(context: Context, data: ArrayList<ReviewDetails.DataBean.Review>, layoutId: Int) :
    CommonAdapter<ReviewDetails.DataBean.Review>(context, data, layoutId) {

    /** Shows [data] (kept, not copied). */
    fun setData(data: ArrayList<ReviewDetails.DataBean.Review>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ReviewDetails.DataBean.Review, position: Int) {
        holder.setText(R.id.tv_review_item_key, data.key)
            .setText(R.id.tv_review_item_value, data.value)
    }
}
