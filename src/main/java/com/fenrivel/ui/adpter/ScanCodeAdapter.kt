/*
 * Binds scanned stock records into list rows. Each bind fills the text fields and switches between
 * a remarks-only layout and the full detail layout, depending on whether the goods name is empty.
 * It also styles the quantity field by stock type and loads the item picture with Glide.
 * Subclasses supply afterTextChanged, which is called when the quantity of a type-2 row is tapped.
 * setData swaps in a whole new list and redraws every row.
 */
package com.fenrivel.ui.adpter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.glide.GlideApp
import com.fenrivel.glide.GlideRoundTransform
import com.fenrivel.mvp.model.bean.Records

import java.util.ArrayList

abstract class ScanCodeAdapter(mContext: Context, mDatas: ArrayList<Records.DataBean.Datas>, layout: Int) : CommonAdapter<Records.DataBean.Datas>(mContext, mDatas, layout) {
    /**
     * 设置数据
     */
    fun setData(mDatas: ArrayList<Records.DataBean.Datas>) {
        // The list reference itself is replaced, not copied, so later changes to the caller's list
        // show up on the next rebind.
        mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Records.DataBean.Datas, position: Int) {
        // The title joins the stock code and name with a hyphen, so code A01 and name Ring give
        // "A01-Ring". Numeric fields are shown through toString as they are.
        holder.setText(R.id.tv_scan_goods_name, "${data.stock_code}-${data.goods_name}")
                .setText(R.id.tv_goods_type_name, "${data.goods_type_name}/${data.library_name}")
                .setText(R.id.tv_sacn_gold_weight, data.gold_weight.toString())
                .setText(R.id.tv_sacn_weight, data.weight.toString())
                .setText(R.id.tv_sacn_main_stone_weight, data.main_stone_weight.toString())
                .setText(R.id.tv_sacn_sale_labour_price, data.sale_labour_price.toString())
                .setText(R.id.tv_sacn_label_price, data.label_price.toString())
                .setText(R.id.tv_scan_real_num, data.real_num.toString())

        // An empty goods name marks a row that shows only its remarks, so the type line, header
        // row, value row and divider are hidden. Rows are recycled, so the else branch must make
        // each of these visible again, or a reused row would keep them hidden.
        if (data.goods_name == "") {
            holder.setViewVisibility(R.id.tv_scan_remarks, View.VISIBLE)
            holder.setViewVisibility(R.id.tv_goods_type_name, View.GONE)
            holder.setViewVisibility(R.id.ll_title, View.GONE)
            holder.setViewVisibility(R.id.ll_value, View.GONE)
            val remarks = data.remarks
            holder.setText(R.id.tv_scan_remarks, remarks)
            holder.setViewVisibility(R.id.view, View.GONE)
        } else {
            holder.setViewVisibility(R.id.tv_scan_remarks, View.GONE)
            holder.setViewVisibility(R.id.tv_goods_type_name, View.VISIBLE)
            holder.setViewVisibility(R.id.ll_title, View.VISIBLE)
            holder.setViewVisibility(R.id.ll_value, View.VISIBLE)
            holder.setViewVisibility(R.id.view, View.VISIBLE)
        }
        val tvReal = holder.getView<TextView>(R.id.tv_scan_real_num)
        // stock_type is converted to Int. A value of 1 shows a plain quantity and clears any
        // listener left over from a recycled row. A value of 2 shows an edit-style background and
        // reports taps. Any other value hides the quantity.
        when (data.stock_type.toInt()) {
            1 -> {
                tvReal.setBackgroundResource(R.drawable.customer_scan_background)
                tvReal.setOnClickListener(null)
                tvReal.visibility = View.VISIBLE
            }
            2 -> {
                tvReal.setBackgroundResource(R.drawable.customer_scan_edit_background)
                // The position is captured at bind time and passed unchanged to the subclass's
                // afterTextChanged.
                tvReal.setOnClickListener { afterTextChanged(position) }
                tvReal.visibility = View.VISIBLE
            }
            else -> tvReal.visibility = View.GONE
        }
        // The picture loads with a placeholder, center crop and rounded corners of 5 through
        // GlideRoundTransform, and is cached in memory and on disk at high priority.
        GlideApp.with(mContext)
                .load(data.pic_url)
                .placeholder(R.mipmap.noimg)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .transform(GlideRoundTransform(5))
                .into((holder.getView<View>(R.id.iv_scan_img) as ImageView))
        (holder.getView<View>(R.id.iv_scan_img) as ImageView).setOnClickListener {
            // A tap opens the photo view route with this URL only when pic_url is not empty;
            // otherwise the tap does nothing.
            if (data.pic_url != "") {
                ARouter.getInstance().build("/app/ui/ChatPhotoView")
                        .withString("url", data.pic_url)
                        .navigation()
            }
        }
    }

    /**
     * Implemented by the screen to handle a tap on an editable quantity at the given position.
     */
    abstract fun afterTextChanged(position: Int)
}
