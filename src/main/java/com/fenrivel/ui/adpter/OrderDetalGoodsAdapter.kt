/*
 * Binds an order's goods into detail rows through CommonAdapter, showing the name, a labelled
 * code, the label price and the paid amount, a status badge, a divider and a picture loaded with
 * Glide. The badge depends on the status, the divider hides on the last row, and the picture shows
 * a placeholder until it loads. setData and getData swap and expose the list that bindData and the
 * last-row check read.
 */
package com.fenrivel.ui.adpter

import android.content.Context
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
import com.fenrivel.mvp.model.bean.Detail
import java.util.ArrayList

class OrderDetalGoodsAdapter(mContext: Context, mDatas: ArrayList<Detail.DataBean.GoodsListBean>, layout: Int) : CommonAdapter<Detail.DataBean.GoodsListBean>(mContext, mDatas, layout) {

    fun setData(mDatas: ArrayList<Detail.DataBean.GoodsListBean>) {
        this.mData = mDatas
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<Detail.DataBean.GoodsListBean> {
        return mData as ArrayList<Detail.DataBean.GoodsListBean>
    }

    override fun bindData(holder: ViewHolder, data: Detail.DataBean.GoodsListBean, position: Int) {
        holder.setText(R.id.tv_goods_list_name, data.name)
        holder.setText(R.id.tv_goods_list_stock_code, "商品条码: ${data.stock_code}")
        holder.setText(R.id.tv_goods_list_label_price, "标签价: ${data.label_price}")
        holder.setText(R.id.tv_goods_list_pay_amount, "实收金额: ${data.pay_amount}")

        val statusView : TextView = holder.getView(R.id.tv_goods_list_status)
        // Other statuses show no badge, as the layout has none.
        when (data.status) {
            "3" -> {
                statusView.setBackgroundResource(R.drawable.badge_th)
                statusView.text = "退货"
            }
            "4" -> {
                statusView.setBackgroundResource(R.drawable.badge_xphg)
                statusView.text = "换购"
            }
            "6" -> {
                statusView.setBackgroundResource(R.drawable.badge_jlhg)
                statusView.text = "旧料换购"
            }
            "7" -> {
                statusView.setBackgroundResource(R.drawable.badge_jlhx)
                statusView.text = "旧料换购"
            }
            else -> {
                // Clears any badge left on a recycled view by an earlier bind, since a background
                // resource of 0 removes the background.
                statusView.setBackgroundResource(0)
                statusView.text = ""
            }
        }

        // With 3 goods, position 2 gives 3 == size and hides the divider, while positions 0 and 1
        // show it. Throws if no list is held.
        if (position + 1 == mData!!.size) {
            holder.setViewVisibility(R.id.tv_view,View.GONE )
        }else {
            holder.setViewVisibility(R.id.tv_view,View.VISIBLE )
        }

       // Keeps the memory cache on and caches both source and resized images on disk, loading at
       // high priority with a cross-fade.
       val glide =  GlideApp.with(mContext).load(data.picture)
                .placeholder(R.mipmap.noimg)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
        val img = holder.getView<View>(R.id.iv_goods_list_img)
        // Throws if the view with that id is not an ImageView.
        glide.into(img as ImageView)
    }
}
