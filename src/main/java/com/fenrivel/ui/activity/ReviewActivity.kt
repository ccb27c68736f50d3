/*
 * Shows a paged list of review orders with three filter tabs, only one of which can be checked at
 * a time, each opening a drop-down board of choices. The presenter is attached when the activity
 * is constructed and loads the first page from initData. Its answer goes to showSuccess, which
 * stores the cursor for load-more and keeps the filter options on the filter RadioGroup's tag.
 * Checking a tab calls setDropDownList, which reads those options through getBoardList and builds
 * the popup in initReviewListChooseBoard. Picking an entry sets mStatus, mAdminUserId or mDateId
 * and auto-refreshes the list.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.commonlib.utils.DensityUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ReviewContract
import com.fenrivel.mvp.model.bean.Review
import com.fenrivel.mvp.presenter.ReviewPresenter
import com.fenrivel.ui.adpter.ReviewAdapter

import kotlinx.android.synthetic.main.activity_review.*

@Route(path = "/app/ui/Review")
class ReviewActivity : BaseSkinActivity(), ReviewContract.View {
    override fun layoutId(): Int = R.layout.activity_review
    // Cursor from the last successful response; load-more sends it, and it also decides whether
    // load-more stays enabled.
    private var mLastId: String = ""
    private val mPresenter by lazy { ReviewPresenter() }
    // The same list instance is given to the adapter and passed again to setData, so clearing or
    // appending here changes what the adapter holds.
    private var mDatas = ArrayList<Review.DataBean.OrderListBean>()
    private var mStatus: String = ""
    private var mAdminUserId: String = ""
    private var mDateId: String = ""
    // A new window replaces this one each time a board opens; until then isShowing and dismiss act
    // on this unshown instance.
    private var mPopupWindow: PopupWindow = PopupWindow()
    private val mAdapter by
            lazy {
                // Created on first access, which happens in initView when the RecyclerView gets
                // its adapter.
                object : ReviewAdapter(this, mDatas, R.layout.activity_review_item) {
                    override fun setItemClickListener(position: Int) {
                        // Order numbers containing "TH" are returns, all others are cancellations
                        val title = if (mData[position].order_sn.toString().contains("TH")) "退货详情" else "撤单详情"
                        // Opens the detail screen for a result, so that onActivityResult can
                        // reload the list when it finishes with RESULT_OK.
                        ARouter.getInstance().build("/app/ui/ReviewDetail")
                                .withString("order_id", mDatas[position].order_id)
                                .withString("title", title)
                                .withString("order_type_id", mDatas[position].order_type_id)
                                .navigation(this@ReviewActivity, REQUEST_CODE)
                    }
                }
            }

    init {
        // Runs during construction, before any lifecycle callback, so the presenter already has
        // its view when initData requests the first page; onDestroy detaches it.
        mPresenter.attachView(this)
    }

    override fun initData() {
        mPresenter.getReviewOrderList(status = mStatus, admin_user_id = mAdminUserId, date_id = mDateId)

    }

    override fun start() {


    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle("申请列表")
                .builder()
    }


    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_em_review)
        rl_review.layoutManager =
                LinearLayoutManager(this)
        rl_review.adapter = mAdapter
        srl_em_review.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Passes the stored cursor so the presenter returns the next page; showSuccess
                // then appends instead of clearing.
                mPresenter.getReviewOrderList(mLastId, mStatus, mAdminUserId, mDateId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Omits the cursor, so the first page is reloaded with the current filters.
                mPresenter.getReviewOrderList(status = mStatus, admin_user_id = mAdminUserId, date_id = mDateId)

            }

        })

        // Checking one tab unchecks the other two first, and their listeners close any open board.
        // When this tab's own setDropDownList runs, isShowing is false and its board can open.
        radio_em_review_status.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                radio_em_review_reviewer.isChecked = false
                radio_em_review_update_time.isChecked = false
            }
            setDropDownList(isChecked, buttonView)
        }

        radio_em_review_reviewer.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                radio_em_review_status.isChecked = false
                radio_em_review_update_time.isChecked = false
            }
            setDropDownList(isChecked, buttonView)
        }

        radio_em_review_update_time.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                radio_em_review_reviewer.isChecked = false
                radio_em_review_status.isChecked = false
            }
            setDropDownList(isChecked, buttonView)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        // The board is a window attached to this activity, so it is closed along with the
        // activity.
        mPopupWindow.dismiss()
    }


    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        // Refresh and load-more show their own indicators, so the full-screen loading view only
        // appears for other loads, such as the first one.
        if (!srl_em_review.isRefreshing && !srl_em_review.isLoading) {
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showSuccess(res: Review) {
        // Any other return_code stops both indicators and shows return_message as a toast, leaving
        // the list unchanged.
        if ("000000" == res.return_code) {
            val data = res.data
            mLastId = data.last_id ?: ""

            val rgReviewFilter = rg_em_review_filter
            // getBoardList later reads the filter options from this tag.
            rgReviewFilter.tag = data.search_list

            // A load-more response is appended. Every other success, whether refresh, first load
            // or reload after a detail screen, replaces the list.
            if (srl_em_review.isLoading) {
                srl_em_review.finishLoadMore()
            } else {
                mDatas.clear()
            }
            srl_em_review.setEnableLoadMore((mLastId.isNotEmpty()))
            if (srl_em_review.isRefreshing) {
                srl_em_review.finishRefresh()
            }

            mDatas.addAll(data.order_list)
            // Empty means neither a previous page nor this response had orders.
            if (mDatas.isEmpty()) {
                mLayoutStatusView?.showEmpty()
            }
            mAdapter.setData(mDatas)
        } else {
            srl_em_review.finishRefresh()
            srl_em_review.finishLoadMore()
            toast(res.return_message)
        }
    }

    /**
     * 设置下拉筛选的列表
     */
    private fun setDropDownList(isChecked: Boolean, buttonView: CompoundButton) {
        if (isChecked) {
            buttonView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            if (mPopupWindow.isShowing) {
                return
            }
            // When the options are empty, nothing opens, but the tab stays checked and bold.
            initReviewListChooseBoard(buttonView, getBoardList(buttonView.id))
            { it ->
                buttonView.tag = it.id
                buttonView.text = it.text
                // The tab's hint decides which filter field the chosen entry's tag goes into.
                when (buttonView.hint) {
                    "status" -> {
                        mStatus = it.tag.toString()
                    }
                    "user" -> {
                        mAdminUserId = it.tag.toString()
                    }
                    "date" -> {
                        mDateId = it.tag.toString()
                    }
                }
                // Triggers onRefresh, which reloads the first page with the new filter.
                srl_em_review.autoRefresh()
            }
        } else {
            if (mPopupWindow.isShowing) {
                mPopupWindow.dismiss()
            }
            buttonView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * 获取每一个筛选出来的列表
     */
    private fun getBoardList(itId: Int): ArrayList<Review.DataBean.SearchListBean.BoardListBean> {
        val rgReviewFilter = rg_em_review_filter
        // Needs a successful response first, since showSuccess stores search_list on this group's
        // tag; before one the list is empty and no board opens.
        val searchData = rgReviewFilter.tag as? Review.DataBean.SearchListBean ?: return arrayListOf()
        return when (itId) {
            R.id.radio_em_review_reviewer -> {
                searchData.admin_user_list
            }
            R.id.radio_em_review_status -> {
                searchData.status_list
            }
            R.id.radio_em_review_update_time -> {
                searchData.date_list
            }
            else -> searchData.admin_user_list
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            mPresenter.getReviewOrderList(status = mStatus, admin_user_id = mAdminUserId, date_id = mDateId)
        }

    }

    @SuppressLint("InflateParams")
    private fun initReviewListChooseBoard(
            radio: CompoundButton,
            list: ArrayList<Review.DataBean.SearchListBean.BoardListBean>?,
            call: (it: RadioButton) -> Unit) {
        if (list == null || list.isEmpty()) {
            return
        }
        val context = this
        val inflater = LayoutInflater.from(context)

        val remindDialogView = inflater.inflate(R.layout.layout_review_list_choose_board, null)
        mPopupWindow = PopupWindow(remindDialogView)
        val rgReviewBoard = remindDialogView.findViewById<RadioGroup>(R.id.rg_review_filter_board)
        val radioLength = list.size

        for (i in 0 until radioLength) {

            val radioButton: RadioButton = inflater.inflate(R.layout.item_list_choose_board, rgReviewBoard, false) as RadioButton
            radioButton.id = i
            radioButton.text = list[i].name
            // The tag is admin_user_ids when present, otherwise id; this is the value that becomes
            // the filter.
            val rbTag = if (list[i].admin_user_ids.isNullOrEmpty()) list[i].id else list[i].admin_user_ids
            radioButton.tag = rbTag

            // Clicking the entry that is already checked does not change the group's selection, so
            // only this runs. The board closes without a reload.
            radioButton.setOnClickListener {
                mPopupWindow.dismiss()
                radio.isChecked = false
            }


            rgReviewBoard.addView(radioButton)
            // The trigger's tag holds the index chosen last time, or 0 when none was chosen. For
            // example, if the third entry was picked before, the tag is 2 and button id 2 is
            // checked.
            if (i == Converter.toInt(radio.tag ?: 0) ?: 0) {
                rgReviewBoard.check(i)
            }
        }

        // This listener is set after the preselection, so checking that button while the board is
        // built does not call the callback.
        rgReviewBoard.setOnCheckedChangeListener { group, _ ->
            val radioButton = group.findViewById<View>(group.checkedRadioButtonId) as RadioButton
            mPopupWindow.dismiss()
            radio.isChecked = false
            call(radioButton)
        }

        mPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Fills the screen height minus 114dp. On a 1920px screen at density 3, this gives 1920 -
        // 342 = 1578px.
        mPopupWindow.height = DensityUtils.deviceHeight(context) - DensityUtils.dp2px(context, 114f)
        mPopupWindow.isOutsideTouchable = true
        val dw = ColorDrawable(Color.parseColor("#af000000"))
        mPopupWindow.setBackgroundDrawable(dw)
        // Anchors the board under the tab's parent, which must be a RadioGroup or the cast throws.
        mPopupWindow.showAsDropDown(radio.parent as RadioGroup)
    }


}
