/*
 * Lists search filter groups, each row showing its name and its current choice from isChoose. A
 * tap reports the group's position to the subclass's itemClickCallBack. For type "1" groups it
 * also passes the group id and the id of the child at index, and other types get empty ids.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.GoodsIndex

import java.util.ArrayList

abstract class GoodsIndexAdapter(
    mContext: Context, mDatas: ArrayList<GoodsIndex.DataBean.SearchListBean>, layout: Int
) : CommonAdapter<GoodsIndex.DataBean.SearchListBean>(mContext, mDatas, layout) {


    fun setData(mDatas: ArrayList<GoodsIndex.DataBean.SearchListBean>) {
        setMData(mDatas)
        this.notifyDataSetChanged()
    }

    fun getData(): ArrayList<GoodsIndex.DataBean.SearchListBean> {
        return this.mData
    }

    override fun bindData(holder: ViewHolder, data: GoodsIndex.DataBean.SearchListBean, position: Int) {
        // selected child index, read when the item is bound
        val index = data.index
        holder
            .setText(R.id.tv_item_goods_index_key, data.name)
            .setText(R.id.tv_item_goods_index_value, data.isChoose)


        holder.setOnItemClickListener {
            // The type is read from the list entry at position when the tap happens, while the ids
            // and the child list come from the entry bound here.
            val model = mData[position]

            if (model.type == "1") {
                // A type "1" group with an empty child list ignores the tap, since it has no child
                // to read.
                if (data.list.isNotEmpty()) {
                    itemClickCallBack(data.id, position, data.list[index].id, index, data.list)
                }
            } else {
                itemClickCallBack("", position, "", index, data.list)
            }
        }
    }

    abstract fun itemClickCallBack(
        parentId: String,
        parentIndex: Int,
        childId: String,
        childIndex: Int,
        mChilds: ArrayList<GoodsIndex.DataBean.SearchListBean.ListBean>
    )
}
