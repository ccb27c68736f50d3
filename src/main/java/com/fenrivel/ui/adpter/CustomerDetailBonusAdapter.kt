/*
 * Shows a customer's bonus records as comment, date and point rows, and replaces the whole list
 * whenever new data arrives.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.MultiRecord

class CustomerDetailBonusAdapter(mContext: Context,mDatas: ArrayList<MultiRecord.DataBean.Bonus>,layout: Int):CommonAdapter<MultiRecord.DataBean.Bonus>(mContext,mDatas,layout){

    /**
     * Replaces the list through setMData, unlike CustomerAdapter, which appends, and then redraws
     * every row.
     */
    fun setData(mDatas: ArrayList<MultiRecord.DataBean.Bonus>){
        setMData(mDatas)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: MultiRecord.DataBean.Bonus, position: Int) {
        holder.setText(R.id.tv_bouns_comment,data.comment)
        holder.setText(R.id.tv_bouns_date,data.date)
        // The displayed value is read from the point object nested inside each bonus.
        holder.setText(R.id.tv_bouns_point,data.point.point)
    }
}
