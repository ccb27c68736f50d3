/*
 * Declares the goods list contract: the presenter searches goods with paging, scan and sort
 * options and adds items to the showcase. The view has success and error callbacks for the list
 * and for the showcase.
 */
package com.fenrivel.mvp.contract

import com.fenrivel.baselib.IBaseView
import com.fenrivel.baselib.IPresenter
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.mvp.model.bean.GoodsList

interface GoodsListContract {
    interface View : IBaseView {
        fun showSuccess(res: GoodsList)
        fun showError()
        fun showAddcaseSuccess(res: BaseJson)
        fun showAddcaseError()
    }

    /**
     * In getSearchGoods, only last_id, search_code and search_list have defaults (all "").
     * kg_order, update_order and label_order must always be given, so a call that uses the
     * defaults has to name these three arguments.
     */
    interface Presenter : IPresenter<View> {
        /**
         * @search_code	最后一件商品id，商品扫码使用
         * @search_list	商品列表json串 [{"goods_id":"123456"},{id:456},{id:789}]
         * @kg_order	是否按g重从高到低排列 1 升序 2 降序
         * @update_order	是否按更新订单排
         * @last_id	加载更多时候需要，用于列表分页
         */
        fun getSearchGoods(last_id: String = "", search_code: String = "", search_list: String = "", kg_order: String,
                           update_order: String, label_order: String)


        /**
         * ids is one string, the same shape as GoodsDetailContract.addShowcase.
         */
        fun addShowcase(ids: String)
    }

}
