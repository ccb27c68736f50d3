/*
 * Renders each menu entry as a row with its title and subtitle, and uses Glide to load its icon
 * from item.icon.
 */
package com.fenrivel.ui.adpter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrivel.R
import com.fenrivel.mvp.model.bean.Menus

class WorkAdapter(val mDatas: List<Menus.DataBean.Datas>, layout: Int) : BaseQuickAdapter<Menus.DataBean.Datas, BaseViewHolder>(layout, mDatas) {

    override fun convert(helper: BaseViewHolder, item: Menus.DataBean.Datas) {
        helper.setText(R.id.tv_item_work_title, item.title)
                .setText(R.id.tv_item_work_subTitle, item.subTitle)

        // Keeps memory caching on, caches every variant on disk, and loads the icons at high
        // priority.
        val options = RequestOptions().
                skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                priority(Priority.HIGH)
        Glide.with(mContext).
                load(item.icon).
                apply(options).
                into(helper.getView(R.id.tv_item_work_icon) as ImageView);
    }

}
