package com.fenrivel.framelib.ui.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.Settlement

/**
 * The lines of one settlement tab: title and value, in [layoutId] (tv_settlement_title,
 * tv_settlement_value). [searchAdminUserId] is whose settlement it is ("" = the whole shop); the
 * lines read the same for both. Keeps the list it is given; the caller refills it and notifies.
 */
class SettlementAdapter(
    data: ArrayList<Settlement.DataBean.SetList.ChildList>,
    val searchAdminUserId: String,
    layoutId: Int
) : BaseQuickAdapter<Settlement.DataBean.SetList.ChildList, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: Settlement.DataBean.SetList.ChildList) {
        holder.setText(R.id.tv_settlement_title, item.title)
            .setText(R.id.tv_settlement_value, item.value)
    }
}
