/*
 * Binds maintenance orders into rows through CommonAdapter and leaves the status-change action to
 * a subclass. bindData fills the text fields, colours the status label by status code and enables
 * the action button only for some statuses. Tapping the button passes the row's order id and
 * status to openModifyStatus.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.MaintenanceManage
import java.util.ArrayList

abstract class MaintenanceManageAdapter(mContext: Context, mDatas: ArrayList<MaintenanceManage.DataBean.OrderListBean>, layout: Int) : CommonAdapter<MaintenanceManage.DataBean.OrderListBean>(mContext, mDatas, layout) {

    fun setData(mDatas: ArrayList<MaintenanceManage.DataBean.OrderListBean>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    /**
     * Throws if no list is held, since mData is forced non-null.
     */
    fun getData(): ArrayList<MaintenanceManage.DataBean.OrderListBean> = mData!!

    /**
     * Called from a row's button with that row's order_id and status, after the enabled check has
     * already allowed the click.
     */
    abstract fun openModifyStatus(orderId: String, status: String)

    override fun bindData(holder: ViewHolder, data: MaintenanceManage.DataBean.OrderListBean, position: Int) {
        holder.setText(R.id.tv_maintenance_order_sn, data.order_sn)
        // A servicing_address of exactly "1" gets the first label. Any other value, null included,
        // gets the second.
        holder.setText(R.id.tv_maintenance_position, if ("1" == data.servicing_address) " (店内)" else " (返厂)")
        holder.setText(R.id.tv_maintenance_stock_value, data.goods_name)
        holder.setText(R.id.tv_maintenance_content_value, data.goods_content)
        holder.setText(R.id.tv_maintenance_date_value, data.create_time)
        holder.setText(R.id.tv_maintenance_amount_value, data.prepay_amount)

        val button: Button = holder.getView(R.id.btn_maintenance_status)
        val statusView: TextView = holder.getView(R.id.tv_maintenance_status)
        statusView.text = data.status_name
        // Every branch sets both the colour and the button state, so a recycled row never keeps
        // the previous order's settings. Statuses 2, 3 and 5 enable the button only when
        // servicing_address is not "1" and isAuth is "1". For example, status "3" with address "2"
        // and isAuth "1" enables it, but address "1" disables it. Every other status disables it.
        when (data.status) {
            "1" -> {
                statusView.setTextColor(Color.parseColor("#f39800"))
                button.isEnabled = false
            }
            "2" -> {
                statusView.setTextColor(Color.parseColor("#ff2b2b"))
                button.isEnabled = ("1" != data.servicing_address) && ("1" == data.isAuth)
            }
            "3" -> {
                statusView.setTextColor(Color.parseColor("#00a0e9"))
                button.isEnabled = ("1" != data.servicing_address) && ("1" == data.isAuth)
            }
            "4" -> {
                statusView.setTextColor(Color.parseColor("#ae5da1"))
                button.isEnabled = false
            }
            "5" -> {
                statusView.setTextColor(Color.parseColor("#969699"))
                button.isEnabled = ("1" != data.servicing_address) && ("1" == data.isAuth)
            }
            "6" -> {
                statusView.setTextColor(Color.parseColor("#1fbe65"))
                button.isEnabled = false
            }
            "7" -> {
                statusView.setTextColor(Color.parseColor("#969699"))
                button.isEnabled = false
            }
            else -> {
                statusView.setTextColor(Color.parseColor("#1fbe65"))
                button.isEnabled = false
            }
        }

        holder.setOnItemClickListener(View.OnClickListener {
        })

        // Each bind sets a new listener that captures this bind's data, so a recycled button
        // reports its current order.
        button.setOnClickListener {
            openModifyStatus(data.order_id, data.status)
        }
    }

}
