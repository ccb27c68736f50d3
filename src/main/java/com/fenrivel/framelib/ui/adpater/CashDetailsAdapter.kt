package com.fenrivel.framelib.ui.adpater

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.Statistics

/**
 * The cashier summary rows (Statistics.DataBean.StaList, item type 0) with their breakdown lines
 * (StaList.ChildList, item type 1) as sub-items: a tap on a summary row shows or hides its lines.
 * Keeps the list it is given; the caller refills it and notifies.
 */
class CashDetailsAdapter(data: ArrayList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_cash_details)
        addItemType(1, R.layout.item_cash_details_child)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is Statistics.DataBean.StaList -> {
                holder.setText(R.id.tv_cash_details_title, item.title)
                    .setText(R.id.tv_cash_details_value, item.value)
                holder.itemView.setOnClickListener {
                    // the position at click time: rows above may have opened or closed meanwhile
                    val pos = holder.adapterPosition
                    if (item.isExpanded) collapse(pos) else expand(pos)
                }
            }
            is Statistics.DataBean.StaList.ChildList -> {
                holder.setText(R.id.tv_cash_details_child_title, item.title)
                    .setText(R.id.tv_cash_details_child_value, item.value)
            }
        }
    }
}
