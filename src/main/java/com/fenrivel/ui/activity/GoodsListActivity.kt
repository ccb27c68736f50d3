/*
 * Shows a searchable list of goods fetched page by page through GoodsListPresenter, with a sort
 * bar, pull-to-refresh, load-more and an edit mode for choosing goods to add to the showcase.
 * Requests start from initData, onRefresh, onLoadMore, onCheckedChanged (through autoRefresh) and
 * start. All results return through showSuccess, which appends to mDatas during a load-more and
 * replaces it otherwise. The cursor mLastId, the three sort fields and the companion flag ISEDIT
 * are shared by these paths. A tapped row opens the detail screen, whose result is written back
 * into mDatas at the remembered mPosition.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView as RV
import android.text.Html
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.framelib.ui.view.SoftRadioButton
import com.fenrivel.framelib.ui.view.SoftRadioGroup
import com.fenrivel.mvp.contract.GoodsListContract
import com.fenrivel.mvp.model.bean.GoodsList
import com.fenrivel.mvp.presenter.GoodsListPresenter
import com.fenrivel.ui.adpter.GoodsListAdapter
import com.fenrivel.commonlib.utils.DensityUtils
import android.widget.LinearLayout
import android.view.LayoutInflater
import java.util.ArrayList
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_goods_list.*
import org.json.JSONArray

/**
 * ARouter opens this screen by its route path and fills the Autowired fields when inject is called
 * in layoutId.
 */
@Route(path = "/app/ui/GoodsList")
class GoodsListActivity : BaseSkinActivity(), GoodsListContract.View, SoftRadioGroup.OnCheckedChangeListener {
    /**
     * A null value is sent as an empty string in every request.
     */
    @Autowired(name = "search_code")
    @JvmField
    var mSearchCode: String? = ""
    @Autowired(name = "search_list")
    @JvmField
    var mSearchList: String? = ""
    /**
     * Lazy, so the presenter is created on first use in the init block.
     */
    private val mPresenter: GoodsListPresenter by lazy { GoodsListPresenter() }
    private lateinit var bar: DefaultNavigationBar
    /**
     * Totals from the latest first-page response, reused to label the list after load-more pages.
     */
    private var bean: GoodsList.DataBean.Total? = null
    /**
     * Paging cursor from the last successful response; when it is empty, load-more is switched
     * off.
     */
    private var mLastId: String = ""
    var mDatas = ArrayList<GoodsList.DataBean.GoodsListBean>()
    /**
     * Index of the last tapped row; onActivityResult writes the detail screen's reply into this
     * row.
     */
    var mPosition: Int = 0
    /**
     * Sort values sent with every request. onCheckedChanged sets at most one of the three to "1"
     * or "2" and the other two to "0"; before any change, update_order starts at "2".
     */
    private var kg_order: String = "0"
    private var update_order: String = "2"
    private var label_order: String = "0"
    /**
     * Starts as an empty window so dismiss() can always be called; onViewClickListener replaces it
     * with each new popup.
     */
    var mPopupWindow: PopupWindow = PopupWindow()
    /**
     * Lazy so it binds to mDatas; the anonymous subclass adds row navigation and the status popup.
     */
    private val mAdapter: GoodsListAdapter by lazy {
        object : GoodsListAdapter(this, mDatas, R.layout.item_goods_list) {
            override fun onItemClickListener(position: Int) {
                mPosition = position
                if (!ISEDIT) {
                    // Started with REQUEST_CODE so onActivityResult can match the reply; no
                    // navigation happens in edit mode.
                    ARouter.getInstance().build("/app/ui/GoodsDetail")
                        .withString("goods_id", mDatas[position].goods_id)
                        .navigation(this@GoodsListActivity, REQUEST_CODE)
                }
            }

            /**
             * Shows the row's status_list as a drop-down under the tapped view. The previous popup
             * is dismissed first, so at most one is open.
             */
            override fun onViewClickListener(view: View, position: Int) {
                val bean = mData[position]
                val status_list = bean!!.status_list
                mPopupWindow.dismiss()
                // With no statuses nothing new is shown, but the old popup has already been
                // closed.
                if (status_list.isEmpty()) return
                val mInflater = LayoutInflater.from(this@GoodsListActivity)
                val v: View = mInflater.inflate(R.layout.layout_status_list,null)
                mPopupWindow = PopupWindow(v)
                val rl_status_list: LinearLayout = v.findViewById(R.id.rl_status_list)
                for (i in status_list.indices) {
                    val tv = mInflater.inflate(R.layout.layout_item_status_list, rl_status_list, false) as TextView
                    tv.setText(status_list[i])
                    rl_status_list.addView(tv)
                    // only the first entry keeps its compound drawable
                    if (i != 0) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }

                mPopupWindow.width = LinearLayout.LayoutParams.WRAP_CONTENT
                mPopupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
                // Not focusable. It closes when its list is clicked, when the list scrolls, on a
                // sort change, or when edit mode is toggled.
                mPopupWindow.isFocusable = false
                // The -25dp vertical offset raises the popup so it overlaps the lower part of the
                // tapped view.
                mPopupWindow.showAsDropDown(view, 0, -DensityUtils.dp2px(this@GoodsListActivity, 25.0f))
                rl_status_list.setOnClickListener { mPopupWindow.dismiss() }
            }
        }
    }

    /**
     * Runs at construction, before any lifecycle callback, so the presenter has its view before
     * the first request.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * Injects the routed extras as a side effect of supplying the layout.
     */
    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_goods_list
    }

    /**
     * Sent without a cursor, so it asks for the first page.
     */
    override fun initData() {
        mPresenter.getSearchGoods(
            search_code = mSearchCode ?: "",
            search_list = mSearchList ?: "",
            kg_order = kg_order,
            update_order = update_order,
            label_order = label_order
        )
    }

    override fun initView() {
        srb_soft_date.setChecked(true, true)
        // Lets the base class switch between loading, empty, no-network and content states on this
        // view.
        mLayoutStatusView = msv_goods_list_status
        srg_soft_goods.setOnCheckedChangeListener(this)
        rv_goods_list_container.layoutManager = LinearLayoutManager(this)
        rv_goods_list_container.adapter = mAdapter //此处必须在Adapter初始化之后使用
        // onLoadMore passes mLastId to continue after the last page. onRefresh omits the cursor
        // and gets the first page, which showSuccess uses to replace mDatas.
        rsl_goods_list_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                mPresenter.getSearchGoods(
                    mLastId,
                    mSearchCode ?: "",
                    mSearchList ?: "",
                    kg_order,
                    update_order,
                    label_order
                )
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPresenter.getSearchGoods(
                    search_code = mSearchCode ?: "",
                    search_list = mSearchList ?: "",
                    kg_order = kg_order,
                    update_order = update_order,
                    label_order = label_order
                )
            }
        })
        // Any scroll closes the status popup so it does not stay detached from its row.
        rv_goods_list_container.addOnScrollListener(object : RV.OnScrollListener() {
            override fun onScrolled(recyclerView: RV, dx: Int, dy: Int) {
                mPopupWindow.dismiss()
            }
        })
    }

    /**
     * The right button toggles edit mode. Leaving edit mode sends the selected goods.
     */
    override fun initTitle() {
        bar = DefaultNavigationBar.Builder(this)
            .setTitle(getString(R.string.goods_list_nav_title))
            .setRightTitle("添加到橱窗")
            .setRightOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Leaving edit mode re-enables sorting and refresh. Load-more returns only
                    // when a cursor exists.
                    if (ISEDIT) { // 完成
                        bar.findViewByID<TextView>(R.id.text_def_nav_right_text).text = "添加到橱窗"
                        ISEDIT = false
                        srb_soft_date.isClickable = true
                        srb_soft_weigh.isClickable = true
                        srb_soft_price.isClickable = true
                        rsl_goods_list_refresh.setEnableRefresh(true)
                        rsl_goods_list_refresh.setEnableLoadMore(mLastId.isNotEmpty())

                        // Collects, in list order, the goods_id of each row whose flag in
                        // selectLists is set. For example, flags set for rows 0 and 2 give a JSON
                        // array of those two ids. Nothing is sent when no row is selected.
                        val selectLists = mAdapter.selectLists
                        val array = JSONArray()
                        for (i in 0 until mDatas.size) {
                            if (selectLists[i]) {
                                array.put(mDatas[i].goods_id)
                            }
                        }
                        if (array.length() > 0) {
                            mPresenter.addShowcase(array.toString())
                        }
                    } else {
                        // Entering edit mode locks sorting, refresh and load-more so the rows stay
                        // put while goods are selected.
                        bar.findViewByID<TextView>(R.id.text_def_nav_right_text).text = "完成"
                        ISEDIT = true
                        srb_soft_date.isClickable = false
                        srb_soft_weigh.isClickable = false
                        srb_soft_price.isClickable = false
                        rsl_goods_list_refresh.setEnableRefresh(false)
                        rsl_goods_list_refresh.setEnableLoadMore(false)
                    }
                    // Selections are cleared on both entry and exit, so each edit session starts
                    // with none selected.
                    mAdapter.selectLists!!.clear()
                    mAdapter.notifyDataSetChanged()
                    mPopupWindow.dismiss()
                }
            })
            .builder()
        // When WindowActivity.WINDOW is set, the screen opens already in edit mode, in the same
        // state as the entering branch above.
        if (WindowActivity.WINDOW) {
            bar.findViewByID<TextView>(R.id.text_def_nav_right_text).text = "完成"
            ISEDIT = true
            srb_soft_date.isClickable = false
            srb_soft_weigh.isClickable = false
            srb_soft_price.isClickable = false
            rsl_goods_list_refresh.setEnableRefresh(false)
            rsl_goods_list_refresh.setEnableLoadMore(false)
        }
    }

    /**
     * Handles results from every list request; the refresh layout's loading and refreshing flags
     * tell a page request apart from a first-page request.
     */
    @SuppressLint("SetTextI18n")
    override fun showSuccess(res: GoodsList) {
        if ("000000" == res.return_code) {
            val dataBean = res.data
            // Any response but a load-more is a first page, so the totals are read from it and
            // cached in bean. Later pages show the cached totals.
            if (!rsl_goods_list_refresh.isLoading) {
                bean = dataBean.total
                tv_good_list.text = Html.fromHtml(
                    "共<font color='#FF0000'>" + dataBean.total.count + "</font>件商品," +
                            "<font color='#FF0000'>" + dataBean.total.weight + "</font>克," +
                            "合计<font color='#FF0000'>" + dataBean.total.sale_price + "</font>元"
                )
            } else {
                tv_good_list.text = Html.fromHtml(
                    "共" + "<font color='#FF0000'>" + bean?.count + "</font>" + "件商品," +
                            "<font color='#FF0000'>" + bean?.weight + "</font>" + "克,合计" +
                            "<font color='#FF0000'>" + bean?.sale_price + "</font>" + "元"
                )
            }
            // Store the cursor before the branches below: a later load-more continues after it,
            // and an empty cursor turns load-more off.
            mLastId = dataBean.last_id ?: ""
            // A load-more appends to the current rows; any other response replaces them.
            if (rsl_goods_list_refresh.isLoading) {
                rsl_goods_list_refresh.finishLoadMore()
            } else {
                mDatas.clear()
            }
            // This applies while not editing. Edit mode keeps load-more disabled.
            if (!ISEDIT) {
                rsl_goods_list_refresh.setEnableLoadMore(mLastId.isNotEmpty())
            }
            if (rsl_goods_list_refresh.isRefreshing) {
                rsl_goods_list_refresh.finishRefresh()
            }

            mDatas.addAll(dataBean.goods_list)

            // The empty state appears only when the whole list is empty, so an empty later page
            // keeps the rows already shown.
            if (mDatas.isEmpty()) {
                mLayoutStatusView?.showEmpty()
            }
            mAdapter.setData(mDatas)
            // The right title is shown only when showcase_isAuth equals "1".
            bar.findViewByID<TextView>(R.id.text_def_nav_right_text).visibility = if ("1" == res.data.showcase_isAuth) View.VISIBLE else View.GONE
        } else {
            // Any other return code shows the empty state and the server's message.
            mLayoutStatusView?.showEmpty()
            toast(res.return_message)
        }
    }

    /**
     * On success it clears the selections and opens either the window route or the main route,
     * depending on WindowActivity.WINDOW. It then finishes this screen.
     */
    override fun showAddcaseSuccess(res: BaseJson) {
        if ("000000" == res.return_code) {
            toast("添加成功")
            ADD = true
            mAdapter.selectLists!!.clear()
            mAdapter.notifyDataSetChanged()
            if (WindowActivity.WINDOW) {
                ARouter.getInstance().build("/admin/ui/window").navigation()
            } else {
                ARouter.getInstance().build("/app/ui/Main").navigation()
            }
            finish()
        } else {
            toast(res.return_message)
        }
    }

    /**
     * Restores the content view so the list stays usable after a failed add.
     */
    override fun showAddcaseError() {
        toast("添加失败")
        mLayoutStatusView?.showContent()
    }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    /**
     * During a pull-refresh or load-more, the refresh layout's own indicator shows progress, so
     * the full-screen loading state appears only for other requests, such as the one from
     * initData.
     */
    override fun showLoading() {
        if (!rsl_goods_list_refresh.isRefreshing && !rsl_goods_list_refresh.isLoading) {
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    /**
     * Each change resets all three orders, then sets the one matching the button's tag: true
     * orientation gives "1", false gives "2". For example, tag "buy_weight" with orientation false
     * sends kg_order "2", update_order "0" and label_order "0". An unmatched tag leaves all three
     * at "0".
     */
    override fun onCheckedChanged(group: SoftRadioGroup?, checkedId: Int, orientation: Boolean) {
        val radioButton: SoftRadioButton = group!!.findViewById<SoftRadioButton>(checkedId)
        kg_order = "0"
        update_order = "0"
        label_order = "0"
        when (radioButton.tag?.toString()) {
            "bu_price" -> if (orientation) {
                label_order = "1"
            } else {
                label_order = "2"
            }
            "buy_date" -> if (orientation) {
                update_order = "1"
            } else {
                update_order = "2"
            }
            "buy_weight" -> if (orientation) {
                kg_order = "1"
            } else {
                kg_order = "2"
            }
        }
        rsl_goods_list_refresh.autoRefresh()//调用此方法后会直接执行onRefresh方法
        mPopupWindow.dismiss()
    }

    override fun start() {
        // This retries with the current sort orders: a pending load-more after the cursor, so its
        // rows are appended, anything else from the first page.
        mPresenter.getSearchGoods(if (rsl_goods_list_refresh.isLoading) mLastId else "", mSearchCode ?: "", mSearchList ?: "", kg_order, update_order, label_order)
    }

    /**
     * Only an OK reply updates the row. A missing pic_url becomes an empty string and a missing
     * is_showcase becomes "0".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                val pic_url = data?.getStringExtra("pic_url")?:""
                val is_showcase = data?.getStringExtra("is_showcase")?:"0"
                mDatas[mPosition].pic_url = pic_url
                mDatas[mPosition].is_showcase = is_showcase
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * ISEDIT belongs to the companion and outlives this instance, so it is reset here; detaching
     * keeps the presenter from calling back into the destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        ISEDIT = false
        mPresenter.detachView()
    }

    companion object {
        /**
         * Shared by every instance and read by the adapter subclass's click handlers.
         */
        var ISEDIT = false
    }
}
