/*
 * Shows a customer's orders in a pull-to-refresh list, fetched through OrderRecordPresenter and
 * returned through showSuccess or showError. The presenter is attached in the constructor and
 * detached in onDestroy. The status chosen by the radio group is kept in fields, along with any
 * type and date filters from the search screen, so that load-more can repeat them with the last_id
 * cursor. showSuccess appends a page while a load-more is running and otherwise replaces the list.
 * A flag of "0" hides the radio group and adds a search icon whose result feeds back in through
 * onActivityResult.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RadioGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.OrderRecordContract
import com.fenrivel.mvp.model.bean.OrderList
import com.fenrivel.mvp.presenter.OrderRecordPresenter
import com.fenrivel.ui.adpter.OrderRecordAdapter

import kotlinx.android.synthetic.main.activity_order_record.*

@Route(path = "/app/ui/OrderRecord")
class OrderRecordActivity : BaseSkinActivity(), OrderRecordContract.View, RadioGroup.OnCheckedChangeListener {
    @Autowired(name = "customer_id")
    @JvmField
    var mCustomerId: String? = ""

    @Autowired(name = "nav_title")
    @JvmField
    var mNavTitle: String? = ""

    @Autowired(name = "flag")
    @JvmField
    var mflag: String? = ""

    lateinit var status: String

    private val mPresenter by lazy {
        return@lazy OrderRecordPresenter()
    }
    private val mDatas:ArrayList<OrderList.DataBean.OrderListBean> by lazy {
        return@lazy arrayListOf<OrderList.DataBean.OrderListBean>()
    }
    private val mAdapter:OrderRecordAdapter by lazy {
        return@lazy OrderRecordAdapter(this,mDatas, R.layout.item_order_record)
    }
    // beginDt, endDt and oldType hold the current search filters, and an empty string means no
    // filter. mLastId is the paging cursor, and an empty value disables load-more.
    lateinit var beginDt :  String
    lateinit var endDt : String
    private var oldType = ""
    private lateinit var mLastId: String
    // This runs at construction, before any lifecycle callback, so the presenter already has its
    // view when initData sends the first request.
    init {
        status = "0"
        beginDt = ""
        endDt= ""
        mLastId = ""
        mPresenter.attachView(this)
    }

    // Only return_code "000000" counts as success. Any other code leaves the list untouched and
    // shows return_message as a toast.
    override fun showSuccess(order: OrderList) {
        if ("000000" == order.return_code) {
            mLastId = order.data.last_id ?: ""
            // A missing last_id becomes "", which turns load-more off. For example, a first page
            // of 20 orders with a cursor enables it, and a later page of 5 with a null last_id
            // raises the list to 25 and disables it.
            sm_order_record_refresh.setEnableLoadMore(mLastId.isNotEmpty())
            // During a load-more the new page is appended. A first load, a refresh, a tab switch
            // or a search result instead clears the shared list before adding.
            if (sm_order_record_refresh.isLoading) {
                sm_order_record_refresh.finishLoadMore()
            } else {
                mDatas.clear()
            }
            if (sm_order_record_refresh.isRefreshing) {
                sm_order_record_refresh.finishRefresh()
            }
            mDatas.addAll(order.data.order_list)

            // This is only checked after merging, so an empty page appended to a non-empty list
            // does not show the empty state.
            if (mDatas.isEmpty()) {
                mLayoutStatusView?.showEmpty()
            }
            mAdapter.setData(mDatas)

        }else{
            sm_order_record_refresh.finishRefresh()
            sm_order_record_refresh.finishLoadMore()
            toast(order.return_message)
        }
    }

    override fun showError() {
        sm_order_record_refresh.finishRefresh()
        sm_order_record_refresh.finishLoadMore()
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        // The full-screen loading view is skipped while a pull gesture is running, so the existing
        // list stays visible.
        if (!sm_order_record_refresh.isRefreshing && !sm_order_record_refresh.isLoading)
            mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun layoutId(): Int {
        // The autowired fields keep their defaults until this injection runs.
        ARouter.getInstance().inject(this)
        return R.layout.activity_order_record
    }

    override fun initData() {
        mPresenter.getOrderList(mCustomerId ?: "",status)
    }


    override fun initView() {
        // The check is set before the listener is registered at 132, so it does not trigger
        // onCheckedChanged. The first fetch comes only from initData, with status "0".
        rb_complete.isChecked = true;
        rb_complete.typeface = Typeface.defaultFromStyle(Typeface.BOLD);

        // The flag is matched against the constant "0". A null or any other value takes the else
        // branch and shows the radio group.
        when ("0"){
            mflag->{

                rg.visibility = View.GONE
            }
            else ->{
                rg.visibility = View.VISIBLE

            }
        }

        rg.setOnCheckedChangeListener(this)
        mLayoutStatusView = multipleStatusView

        rv_order_record.layoutManager = LinearLayoutManager(this)
        rv_order_record.adapter = mAdapter

        sm_order_record_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Paging sends the last_id cursor together with the stored filters. A refresh
                // sends neither and drops the filters, so the pages after it are unfiltered too.
                mPresenter.getOrderList(mCustomerId ?: "",status,old_type = oldType,begin_dt = beginDt,end_dt = endDt,last_id = mLastId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                oldType = ""; beginDt = ""; endDt = ""
                mPresenter.getOrderList(mCustomerId ?: "",status)
            }
        })
    }

    override fun initTitle() {
        when ("0") {
            mflag -> DefaultNavigationBar.Builder(this)
                    .setTitle(mNavTitle ?: getString(R.string.order_record_nav_title))
                    .setRightIcon(ContextCompat.getDrawable(this, R.mipmap.icon_search))
                    .setRightOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            ARouter.getInstance().build("/app/ui/OrderSearch")
                                    .navigation(this@OrderRecordActivity, REQUEST_CODE)
                        }
                    })
                    .builder()
            else -> DefaultNavigationBar.Builder(this)
                    .setTitle(mNavTitle ?: getString(R.string.order_record_nav_title))
                    .builder()
        }
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached so that a response arriving after destruction is not delivered to
        // this activity.
        mPresenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // apply the filters returned by the order search screen
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE == requestCode) {
            // The cursor is cleared and left out of the request, so this fetch starts from the
            // first page. It is not a load-more, so showSuccess replaces the list.
            mLastId = ""
            val search = JSON.parseObject(data?.getStringExtra("search_params"), HashMap::class.java)
            // The old-material filter is kept like the dates, for the pages that follow. Missing
            // keys become empty strings.
            oldType = Converter.toString(search?.get("old_type") ?: "")
            beginDt = Converter.toString(search?.get("begin_dt") ?: "")
            endDt = Converter.toString(search?.get("end_dt") ?: "")
            // The filters are passed by position, in the order old_type, begin_dt, end_dt, which
            // matches the named arguments used for load-more.
            mPresenter.getOrderList(mCustomerId ?: "",status,oldType,beginDt,endDt)
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        // "1" selects incomplete orders and "0" selects complete ones. Switching tabs fetches
        // without dates or cursor and drops the stored filters.
        oldType = ""; beginDt = ""; endDt = ""
        when (checkedId) {
            // The bold typeface marks the selected tab. Both typefaces are reset on every switch.
            R.id.rb_incomplete -> {
                rb_incomplete.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                rb_complete.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                status = "1"
                mPresenter.getOrderList(mCustomerId ?: "",status)

            }
            R.id.rb_complete -> {
                rb_incomplete.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                rb_complete.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                status = "0"
                mPresenter.getOrderList(mCustomerId ?: "",status)
            }


        }
    }
}
