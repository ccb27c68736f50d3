/*
 * Binds each Goods item of a sale to a row with its stock code and name, gold weight, quantity and
 * total amount, and loads its picture with Glide. Tapping the row's delete text passes the row
 * position to the abstract onClickListener, which the subclass implements. setData swaps the list
 * and redraws every row.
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
import com.fenrivel.mvp.model.bean.Goods

import java.util.ArrayList

abstract class SaleAdapter(mContext: Context, mDatas: ArrayList<Goods>, layout: Int)
    : CommonAdapter<Goods>(mContext, mDatas, layout) {
    override fun bindData(holder: ViewHolder, data: Goods, position: Int) {
        holder.setText(R.id.tv_item_goods_stock_code,data.stock_code+"    "+data.goods_name)
        holder.setText(R.id.tv_item_goods_weight,"净金重:"+data.gold_weight)
        holder.setText(R.id.tv_item_goods_goods_num,"数量:"+data.goods_num)
        holder.setText(R.id.tv_item_goods_total_amount,"¥"+data.total_amount)

        // The placeholder shows while the image loads. DiskCacheStrategy.ALL keeps both the source
        // image and the center-cropped result on disk, and the cross-fade runs when the loaded
        // image replaces the placeholder.
        GlideApp.with(mContext)
                .load(data.pic_url)
                .placeholder(R.mipmap.noimg)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView(R.id.iv_item_sale_pic_url) as ImageView)
        val tv_sale_del = holder.getView(R.id.tv_sale_del)as TextView
        tv_sale_del.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The position is captured when the row is bound. setData redraws every row, so
                // each listener gets the new position after a list swap.
                onClickListener(position)
            }

        })

    }

    fun setData(mDatas: ArrayList<Goods>) {
        super.setMData(mDatas)
        this.notifyDataSetChanged()
    }

    abstract fun onClickListener(position: Int)

}
