/*
 * Lists version entries, each row showing a version string and its memo text. setData replaces the
 * list and redraws every row, so callers pass the full new list rather than additions.
 */
package com.fenrivel.ui.adpter

import android.content.Context

import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.mvp.model.bean.Version

import java.util.ArrayList

class VersionAdapter(mContext: Context, mDatas: ArrayList<Version.BeanData.VersionList>, layout: Int) : CommonAdapter<Version.BeanData.VersionList>(mContext, mDatas, layout) {
    /**
     * 设置数据
     */
    fun setData(mDatas: ArrayList<Version.BeanData.VersionList>) {
        // Assigns the caller's list reference, then rebinds all rows.
        mData = mDatas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Version.BeanData.VersionList, position: Int) {
        val version = data.version
        holder.setText(R.id.tv_version, version)
        val memo = data.memo
        holder.setText(R.id.tv_memo, memo)


    }

}
