/*
 * Shows a customer's earning records. Every text field is filled first, and then the numeric
 * status chooses the badge colour. For statuses 3 and 4, the day-count row is switched from the
 * increase figures to the decremented-day figures.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.widget.TextView

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.MultiRecord

class CustomerDetailEarningAdapter(mContext: Context, mDatas: ArrayList<MultiRecord.DataBean.Earning>, layout: Int):CommonAdapter<MultiRecord.DataBean.Earning>(mContext,mDatas,layout){

    /**
     * Replaces the whole list and redraws, so the previous records are dropped.
     */
    fun setData(mDatas: ArrayList<MultiRecord.DataBean.Earning>){
        setMData(mDatas)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: MultiRecord.DataBean.Earning, position: Int) {
        holder.setText(R.id.tv_earning_goods_name,data.goods_name)
        holder.setText(R.id.tv_earning_order_sn,data.order_sn)
        holder.setText(R.id.tv_earning_status,data.status_txt)
        holder.setText(R.id.tv_earning_stage_value,data.stage_value)
        // Both day-count texts are reset on every bind, so a recycled row that last showed status
        // 3 or 4 does not keep the decremented figures.
        holder.setText(R.id.tv_earning_incr_day_total,data.incr_day_total)
        holder.setText(R.id.tv_earning_decr_day_total,mContext.getString(R.string.customer_earning_incr_day_total))
        holder.setText(R.id.tv_earning_balance_bonus,data.balance_bonus)
        holder.setText(R.id.tv_earning_stage_name,data.stage_name)

        holder.getView<TextView>(R.id.tv_earning_status).setBackgroundResource(R.drawable.badge_yellow_radius)
        holder.getView<TextView>(R.id.tv_earning_status).run {
            // Each branch sets its own badge; for example, status 4 gives a blue badge and shows
            // decr_day_total under the "已递减天数" label.
            when(data.status){
                1 -> this.setBackgroundResource(R.drawable.badge_green_radius)
                2 -> this.setBackgroundResource(R.drawable.badge_light_brown_radius)
                3 -> {
                    holder.getView<TextView>(R.id.tv_earning_status).setBackgroundResource(R.drawable.badge_yellow_radius)
                    holder.setText(R.id.tv_earning_incr_day_total,data.decr_day_total)
                    holder.setText(R.id.tv_earning_decr_day_total,"已递减天数")
                }
                4 -> {
                    this.setBackgroundResource(R.drawable.badge_blue_radius)
                    holder.setText(R.id.tv_earning_incr_day_total, data.decr_day_total)
                    holder.setText(R.id.tv_earning_decr_day_total, "已递减天数")
                }
                // Status 5 and any status not listed both fall back to the gray badge.
                5 -> this.setBackgroundResource(R.drawable.badge_gray_radius)
                else -> this.setBackgroundResource(R.drawable.badge_gray_radius)
            }

        }
    }
}
