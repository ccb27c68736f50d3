/*
 * Fills a key/value list of goods details with one GoodsBean per row, and setData replaces the
 * list and refreshes it.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.GoodsDetail

import java.util.ArrayList

class GoodsDetailInfoAdapter(
    mContext: Context, mDatas: ArrayList<GoodsDetail.DataBean.GoodsBean>, layout: Int
) : CommonAdapter<GoodsDetail.DataBean.GoodsBean>(mContext, mDatas, layout) {
    fun setData(mDatas: ArrayList<GoodsDetail.DataBean.GoodsBean>) {
        setMData(mDatas)
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: GoodsDetail.DataBean.GoodsBean, position: Int) {
        // A null key or value becomes an empty string, which also clears text left over in a
        // reused row.
        holder
            .setText(R.id.tv_item_goods_detail_info_key, data.key ?: "")
            .setText(R.id.tv_item_goods_detail_info_val, data.value ?: "")
    }
}
