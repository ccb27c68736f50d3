/*
 * Shows a paged customer list with four summary counters, sort tabs, a filter dialog built from
 * server-sent search definitions, and multi-select for group messages. initData asks the presenter
 * for the counters, the sort and filter definitions, and the first page, and the presenter answers
 * through showCustomerSuccess, showCustomerInfoSuccess and showSuccess. Every later list request
 * is built from the shared fields order_by, order_by_type, customer_type, where and mCursor. Sort
 * tabs, the filter dialog's Confirm button and the counter rows each change some of these fields
 * and then request the list again. The sort tabs and the dialog depend on mSort and mSearchList,
 * so they have effect only after the definitions have arrived.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.apkfuns.logutils.LogUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.ReportDetails
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.framelib.ui.view.FlowRadioGroup
import com.fenrivel.framelib.ui.view.RecyclerView
import com.fenrivel.framelib.ui.view.SoftRadioButton
import com.fenrivel.framelib.ui.view.SoftRadioGroup
import com.fenrivel.mvp.contract.CustomerContract
import com.fenrivel.mvp.model.bean.CustomerIndex
import com.fenrivel.mvp.model.bean.CustomerListInfo
import com.fenrivel.mvp.model.bean.Screening
import com.fenrivel.mvp.presenter.CustomerIndexPresenter
import com.fenrivel.ui.adpter.CustomerAdapter

@Route(path = "/app/ui/Customer")
class CustomerActivity : BaseSkinActivity(), CustomerContract.View, SoftRadioGroup.OnCheckedChangeListener, CustomerAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Read from Preference under the key "user_id", with an empty default; it is sent with each
     * counter request.
     */
    private val admin_user_id: String by Preference("user_id", "")
    /**
     * Attached in the init block, before any lifecycle callback runs, and detached in onDestroy.
     */
    private val mPresenter: CustomerIndexPresenter by lazy { CustomerIndexPresenter() }

    /**
     * Starts empty. Several handlers cast its data to ArrayList<CustomerIndex.Datas>, so it must
     * only ever be fed that type.
     */
    private val mAdapter: CustomerAdapter by lazy { CustomerAdapter(this, ArrayList(), R.layout.item_customer_recycler) }
    /**
     * Filled once, by showCustomerInfoSuccess; showScreeningDialog builds one filter row for each
     * entry.
     */
    private val mSearchList: ArrayList<CustomerListInfo.SearchBean> by lazy { ArrayList<CustomerListInfo.SearchBean>() }
    private var customer_type = 1//全部客户1、未绑定客户2、当日新增客户3、七日生日客户4
    private var mAlertDialog: AlertDialog? = null
    /**
     * Paging cursor from the last successful list response. Zero turns load-more off in
     * showSuccess.
     */
    private var mCursor = 0
    /**
     * Holds the JSON form of the last confirmed filter list; the dialog's Clear button empties it.
     */
    private var mSearch = ""
    /**
     * order_by and order_by_type hold strings taken from the sort definitions and are parsed with
     * toInt for each request, so a non-numeric value throws at that point; "0" is the reset value.
     */
    private var order_by = "0"
    private var order_by_type = "0"
    /**
     * Current filter conditions. A sort change clears this list, and the dialog's Confirm button
     * replaces it with a new one.
     */
    private var where = ArrayList<Screening>()

    /**
     * Indexes 0, 1 and 2 match the tab tags "soft_last_timer", "soft_customer_class" and
     * "soft_consumption"; onCheckedChanged reads entries [0] and [1] of each inner list.
     */
    private val mSort = ArrayList<List<CustomerListInfo.SortBean>>()

    override fun start() {
    }

    /**
     * The first list request passes only where, so its other arguments take the presenter's
     * defaults.
     */
    override fun initData() {
        mPresenter.getCustomer(admin_user_id)
        mPresenter.getCustomerListInfo()
        mPresenter.getCustomerList(where = where)
    }

    override fun layoutId(): Int {
        return R.layout.activity_customer
    }

    /**
     * Runs during construction, so the view is attached before initData issues any request.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun onRestart() {
        super.onRestart()

    }

    override fun initView() {
        // Inherited status view that shows the loading, empty, content and no-network states.
        mLayoutStatusView = findViewById(R.id.multipleStatusView)

        findViewById<SoftRadioGroup>(R.id.srg_soft_customer).setOnCheckedChangeListener(this)
        mAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_customer_content).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_customer_content).layoutManager = LinearLayoutManager(this)
        //搜索
        findViewById<CheckBox>(R.id.srb_soft_customer_screening).setOnClickListener {
            // The sort selection is cleared before the dialog opens, so sorting and filtering are
            // not combined from this entry point.
            findViewById<SoftRadioGroup>(R.id.srg_soft_customer).clearCheck()
            showScreeningDialog(true)
        }
        findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Continues from the cursor returned by the last list response, in the current order.
                mPresenter.getCustomerList(mCursor, order_by_type = order_by_type.toInt(), customer_type = customer_type, where = where, order_by = order_by.toInt())
            }

            // No cursor is passed, so the list starts again from the first page; the counters are
            // reloaded too.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                mPresenter.getCustomerList(order_by_type = order_by_type.toInt(), customer_type = customer_type, where = where, order_by = order_by.toInt())
                mPresenter.getCustomer(admin_user_id)
            }
        })
        // The view's tag works as three states: "1" means none chosen, "2" all chosen and "3" some
        // chosen (set by the choose listener). A tap from "1" or "3" chooses all rows, and a tap
        // from "2" clears them. Any other tag leaves isCheck false.
        findViewById<TextView>(R.id.cb_message_choose_all).setOnClickListener { v ->
            var isCheck = false
            when (v.tag) {
                "1", "3" -> {
                    v.tag = "2"
                    v.background = ContextCompat.getDrawable(this, R.mipmap.customer_list_choose_pre)
                    isCheck = true
                }
                "2" -> {
                    v.background = ContextCompat.getDrawable(this, R.mipmap.customer_list_choose_nor)
                    v.tag = "1"
                    isCheck = false
                }
            }
            @Suppress("UNCHECKED_CAST")
            val mBeans = mAdapter.data as ArrayList<CustomerIndex.Datas>
            // If no loaded row can be contacted (subscribe "1", a non-empty user_id and
            // bind_status "1"), a toast is shown, the toggle returns to "1" and no row changes.
            // Otherwise every row is marked, contactable or not, and the send button filters the
            // rows again.
            if (mBeans.filter { it.subscribe == "1" && it.user_id.isNotEmpty() && it.bind_status == "1"}.isEmpty()) {
                Toast.makeText(applicationContext, "当前没有可联系的客户", Toast.LENGTH_SHORT).show()
                findViewById<TextView>(R.id.cb_message_choose_all).tag = "1"

                findViewById<TextView>(R.id.cb_message_choose_all).background = ContextCompat.getDrawable(this, R.mipmap.customer_list_choose_nor)
                return@setOnClickListener
            }
            mBeans.forEach {
                it.isChoose = isCheck
            }
            mAdapter.notifyDataSetChanged()
        }
        mAdapter.setOnItemChooseChanged(object : CustomerAdapter.OnItemChooseChangedListenr {
            // Send is disabled first and enabled again only if some row is chosen. Example: 5 rows
            // with 3 chosen gives 5 > 3, so the tag becomes "3" (partial); with all 5 chosen it
            // becomes "2". When no row is chosen, the toggle's tag and background are left
            // unchanged.
            override fun onItemChooseChanged(isChooseChanged: Boolean) {
                findViewById<Button>(R.id.bt_message_send).isEnabled = false
                @Suppress("UNCHECKED_CAST")
                val mBeans = mAdapter.data as ArrayList<CustomerIndex.Datas>
                if (mBeans.filter { it.isChoose }.isNotEmpty()) {
                    findViewById<Button>(R.id.bt_message_send).isEnabled = true
                    if (mBeans.size > mBeans.filter { it.isChoose }.size) {
                        findViewById<TextView>(R.id.cb_message_choose_all).tag = "3"
                        findViewById<TextView>(R.id.cb_message_choose_all).background =
                                ContextCompat.getDrawable(this@CustomerActivity, R.mipmap.customer_list_choose_nor)
                    } else {
                        findViewById<TextView>(R.id.cb_message_choose_all).tag = "2"
                        findViewById<TextView>(R.id.cb_message_choose_all).background =
                                ContextCompat.getDrawable(this@CustomerActivity, R.mipmap.customer_list_choose_pre)
                    }
                }
            }
        })
        //群发
        findViewById<Button>(R.id.bt_message_send).setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            val mBeans = mAdapter.data as ArrayList<CustomerIndex.Datas>
            // Collects the ids of rows that are both chosen and contactable. Ids 12 and 30 give
            // "12,30" once the trailing comma is removed below.
            val mStringBuilder = StringBuilder()
            mBeans.filter { it.subscribe == "1" && it.user_id.isNotEmpty() && it.isChoose && it.bind_status == "1" }.forEach {
                if (it.isChoose) {
                    mStringBuilder.append(it.id)
                    mStringBuilder.append(",")
                }
            }
            if (mStringBuilder.isNotEmpty()) {
                mStringBuilder.deleteCharAt(mStringBuilder.length - 1)
            }
            // Navigates only when at least one id was collected.
            if (mStringBuilder.isNotEmpty()) {//群发
                ARouter.getInstance().build("/app/ui/Chat/Group")
                        .withString("customer_id", mStringBuilder.toString())
                        .navigation()
            }
        }

        //全部客户
        findViewById<LinearLayout>(R.id.ll_customer_bind_total).setOnClickListener(this)
        //未绑定客户
        findViewById<LinearLayout>(R.id.ll_customer_unbind_total).setOnClickListener(this)
        //当日新增客户
        findViewById<LinearLayout>(R.id.ll_customer_today_total).setOnClickListener(this)
        //七日生日客户
        findViewById<LinearLayout>(R.id.ll_customer_day7_birthday_total).setOnClickListener(this)
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.customer_index_title))
                .setRightIconToLeft(ContextCompat.getDrawable(this, R.mipmap.tubiao))
                .setRightIconToRight(ContextCompat.getDrawable(this, R.mipmap.tianjiapengyou))
                .setRightToLeftOnClickListener { ARouter.getInstance().build("/admin/ui/customer_search").navigation() }
                .setRightOnClickListener {
                    // Opened for a result with REQUEST_CODE; onActivityResult refreshes the list
                    // when it returns RESULT_OK.
                    ARouter.getInstance().build("/app/ui/EditCustomer").navigation(this@CustomerActivity, REQUEST_CODE)
                }.builder()
    }

    /**
     * order_by always comes from entry [0] of the matching sort group. orientation true takes
     * order_by_type from [0], and false takes it from [1].
     */
    override fun onCheckedChanged(group: SoftRadioGroup?, checkedId: Int, orientation: Boolean) {
        val mRadioButton: SoftRadioButton? = group!!.findViewById(checkedId)
        // If the sort definitions have not arrived, mSort indexing throws; the exception is
        // printed and the previous values are kept. A null button is also caught here, but a null
        // group is not, because that check sits outside the try.
        try {
            when (mRadioButton!!.tag?.toString()) {
                "soft_last_timer" -> {
                    order_by = mSort[0][0].order_by
                    order_by_type = if (orientation) mSort[0][0].order_by_type else mSort[0][1].order_by_type
                }
                "soft_customer_class" -> {
                    order_by = mSort[1][0].order_by
                    order_by_type = if (orientation) mSort[1][0].order_by_type else mSort[1][1].order_by_type
                }
                "soft_consumption" -> {
                    order_by = mSort[2][0].order_by
                    order_by_type = if (orientation) mSort[2][0].order_by_type else mSort[2][1].order_by_type
                }
                else -> {
                    order_by = "0"
                    order_by_type = "0"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        where.clear()
        findViewById<CheckBox>(R.id.srb_soft_customer_screening).isChecked = false
        findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).autoRefresh()
    }

    override fun onItemContentClick(view: View, position: Int) {
        val data = mAdapter.data[position]
        when (data) {
            is CustomerIndex.Datas -> {
                // Dials the customer's telephone, then logs the contact through the presenter with
                // type "1" and the customer id.
                val mIntent = Intent(Intent.ACTION_DIAL)
                mIntent.data = Uri.parse("tel:${data.telephone}")
                startActivity(mIntent)
                mPresenter.addCustomerLog("1", data.id)
            }
        }
    }

    override fun showSuccess(res: CustomerIndex) {
        if ("000000" == res.return_code) {
            // The cursor is stored before the branch. A load-more response is added to the current
            // rows; any other response clears the rows before setData.
            mCursor = res.data.page.cursor
            if (findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).isLoading) {
                findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).finishLoadMore()
            } else {
                mAdapter.data.clear()
            }
            if (findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).isRefreshing) {
                findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).finishRefresh()
            }
            // A cursor of 0 means there are no further pages, so load-more is turned off until a
            // later response carries a non-zero cursor.
            findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).setEnableLoadMore(mCursor != 0)
            mAdapter.setData(res.data.datas)
            if (mAdapter.data.isEmpty()) {
                mLayoutStatusView?.showEmpty()
            }
        } else {
            // On a failing return code both the load and refresh indicators are stopped, so
            // neither keeps spinning.
            toast(res.return_message)
            findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).finishRefresh()
        }
    }

    @Suppress("DEPRECATION")
    fun showScreeningDialog(isShow: Boolean) {
        if (null == mAlertDialog) {
            // The dialog is built once and then reused; later calls only show it again.
            mAlertDialog = AlertDialog.Builder(this).fullWidth().fullHeight().setContentView(R.layout.dialog_customer_screening).show()
        }
        val mLinearLayout = mAlertDialog?.getView<LinearLayout?>(R.id.ll_screening_parent)
        if (!mAlertDialog!!.isShowing) {
            mAlertDialog?.show()
        }
        // Rows are built only while the container is empty. If the dialog opens before mSearchList
        // has arrived, nothing is added and the next call tries again.
        if ((mLinearLayout?.childCount ?: 0) > 0) {
            return
        }
        if (null != mAlertDialog) {

            val mLayoutInflater = LayoutInflater.from(this)
            // There are three kinds of row. A non-empty item list gives a numeric range with
            // preset radio buttons; a non-empty source list gives a group of checkboxes; otherwise
            // two plain inputs are used.
            for (item: CustomerListInfo.SearchBean in mSearchList) {
                var mChildView: View? = null
                if (item.item.isNotEmpty()) {
                    mChildView = mLayoutInflater.inflate(R.layout.screening_child2, null)
                    val mStartTime = mChildView.findViewById<EditText>(R.id.et_screening_input_begin)
                    val mEndTime = mChildView.findViewById<EditText>(R.id.et_screening_input_end)
                    val mRadioGroup = mChildView.findViewById<RadioGroup>(R.id.ll_screening_input_choose_parent)
                    mStartTime.inputType = InputType.TYPE_CLASS_NUMBER
                    mEndTime.inputType = InputType.TYPE_CLASS_NUMBER
                    // placeholder must hold at least two entries here, or indexing throws.
                    mStartTime.hint = item.placeholder[0]
                    mEndTime.hint = item.placeholder[1]
                    mStartTime.tag = item
                    mEndTime.tag = item
                    item.item.forEachIndexed { index, bean ->
                        val mRadioButton = mLayoutInflater.inflate(R.layout.screening_child_radio, mRadioGroup, false) as RadioButton
                        mRadioButton.text = bean.title
                        mRadioButton.tag = bean
                        mRadioButton.id = index
                        // Choosing a preset copies its value[0] and value[1] into the begin and
                        // end inputs.
                        mRadioButton.setOnClickListener {
                            with(it.tag as CustomerListInfo.SearchBean.ItemBean) {
                                mStartTime.setText(value[0])
                                mEndTime.setText(value[1])
                            }
                        }
                        mRadioGroup.addView(mRadioButton)
                    }
                } else {
                    if (item.source.isNotEmpty()) {
                        mChildView = mLayoutInflater.inflate(R.layout.screening_child3, null)
                        val mFlowRadioGroup = mChildView.findViewById<FlowRadioGroup>(R.id.rg_screening_parent)
                        item.source.forEachIndexed { index, bean ->
                            val child = mLayoutInflater.inflate(R.layout.screening_child_checkbox, mFlowRadioGroup, false) as CheckBox
                            child.text = bean.name
                            // The id stored here is read back as a String by the Confirm handler.
                            child.tag = bean.id
                            child.id = index
                            mFlowRadioGroup.addView(child)
                        }
                    } else {
                        mChildView = mLayoutInflater.inflate(R.layout.screening_child1, null)
                        val mStartTime = mChildView.findViewById<EditText>(R.id.et_screening_input_begin)
                        val mEndTime = mChildView.findViewById<EditText>(R.id.et_screening_input_end)
                        // Numeric inputs are used when the first placeholder is non-empty.
                        // Otherwise TYPE_NULL stops the keyboard, and a tap opens the date-time
                        // picker, which writes the chosen text into the tapped field.
                        if (item.placeholder.isNotEmpty() && item.placeholder[0].isNotEmpty()) {
                            mStartTime.inputType = InputType.TYPE_CLASS_NUMBER
                            mEndTime.inputType = InputType.TYPE_CLASS_NUMBER
                            mStartTime.hint = item.placeholder[0]
                            mEndTime.hint = item.placeholder[1]
                        } else {
                            mStartTime.inputType = InputType.TYPE_NULL
                            mEndTime.inputType = InputType.TYPE_NULL
                            mStartTime.setOnClickListener {
                                openDateTimeAlert(this, onSelectedTime = { text: CharSequence ->
                                    (it as EditText).setText(text)
                                })
                            }
                            mEndTime.setOnClickListener {
                                openDateTimeAlert(this, onSelectedTime = { text: CharSequence ->
                                    (it as EditText).setText(text)
                                })
                            }
                        }
                    }
                }
                // The SearchBean tag is read back by the Confirm handler to get each row's filter
                // id.
                mChildView?.tag = item
                if (mChildView != null) {
                    val mLabel = mChildView.findViewById<TextView>(R.id.tv_screening_label)
                    mLabel.text = item.name
                    mLinearLayout?.addView(mChildView)
                }
            }
            val mClear = mAlertDialog?.getView<Button?>(R.id.bt_screening_clear)

            val mConfirm = mAlertDialog?.getView<Button?>(R.id.bt_screening_confirm)
            if (null != mClear) {
                // Walks each row two levels deep: every button inside a RadioGroup is unchecked,
                // and every EditText in any other ViewGroup is emptied. where is left as it is
                // until Confirm is pressed.
                mClear.setOnClickListener {
                    mSearch = ""
                    mLinearLayout!!.run {
                        for (i in 0 until childCount) {
                            val item = getChildAt(i)
                            if (item !is ViewGroup) {
                                continue
                            }
                            for (k in 0 until item.childCount) {
                                val kk = item.getChildAt(k)
                                if (kk is RadioGroup) {
                                    for (t in 0 until kk.childCount) {
                                        val kt = kk.getChildAt(t) as CompoundButton
                                        kt.isChecked = false
                                    }
                                } else if (kk is ViewGroup) {
                                    for (t in 0 until kk.childCount) {
                                        val kt = kk.getChildAt(t)
                                        if (kt is EditText) {
                                            kt.setText("")
                                            kt.clearFocus()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (null != mConfirm) {
                mConfirm.setOnClickListener {
                    // Builds a new Screening for every row, using the id from the row's tag.
                    // Checked CheckBox tags become its values. Preset RadioButtons are not
                    // CheckBoxes, so they add no values.
                    val where = ArrayList<Screening>()
                    mLinearLayout!!.run {
                        for (i in 0 until childCount) {
                            val item = getChildAt(i)
                            val mWhere = Screening()
                            mWhere.id = (item.tag as CustomerListInfo.SearchBean).id
                            if (item is ViewGroup) {
                                for (k in 0 until item.childCount) {
                                    val kk = item.getChildAt(k)
                                    if (kk is RadioGroup) {
                                        val values = ArrayList<String>()
                                        for (t in 0 until kk.childCount) {
                                            val kt = kk.getChildAt(t)
                                            if (kt is CheckBox && kt.isChecked) {
                                                values.add(kt.tag as String)
                                            }
                                        }
                                        if (values.isNotEmpty()) {
                                            mWhere.value = values.toTypedArray()
                                        }
                                    } else if (kk is ViewGroup) {
                                        val value = ArrayList<String>()
                                        for (t in 0 until kk.childCount) {
                                            val kt = kk.getChildAt(t)
                                            if (kt is EditText) {
                                                value.add(kt.text.toString())
                                                kt.clearFocus()
                                            }
                                        }
                                        // All inputs are included, even empty ones: begin "18"
                                        // with an empty end gives ["18", ""].
                                        mWhere.value = value.toTypedArray()
                                    }
                                }
                            }
                            where.add(mWhere)
                        }

                    }
                    // Confirming filters resets the order to "0"/"0", then autoRefresh reloads
                    // from the first page with the new conditions.
                    this.where = where
                    mSearch = Gson().toJson(where)
                    LogUtils.e(mSearch)
                    order_by = "0"
                    order_by_type = "0"
                    findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).autoRefresh()
                    mAlertDialog?.dismiss()
                }
            }
        }
    }

    override fun showError() {
        // A failure shows the no-network state over the list.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showCustomerSuccess(res: ReportDetails) {
        // On a failing return code the counter values already shown are kept.
        if ("000000" == res.return_code) {
            findViewById<TextView>(R.id.tv_customer_bind_total_text).text = res.data.bind_total
            findViewById<TextView>(R.id.tv_customer_unbind_total_text).text = res.data.unbind_total
            findViewById<TextView>(R.id.tv_customer_today_total_text).text = res.data.today_total
            findViewById<TextView>(R.id.tv_customer_day7_birthday_total_text).text = res.data.day7_birthday_total
        }
    }

    override fun showCustomerInfoSuccess(res: CustomerListInfo) {
        if ("000000" == res.return_code) {
            // Definitions are copied only the first time; later responses are ignored, so the
            // dialog rows and sort indexes stay fixed for this activity.
            if (mSearchList.isEmpty()) {
                mSearchList.addAll(res.data.search)
                mSort.addAll(res.data.sort)
            }
        }
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Puts all four counter labels back to their default colors before onClick highlights the
     * chosen one.
     */
    fun setColor() {
        findViewById<TextView>(R.id.tv_customer_bind_total_text).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.tv_customer_unbind_total_text).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.tv_customer_today_total_text).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.tv_customer_day7_birthday_total_text).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.tv_customer_bind_total).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.tv_customer_unbind_total).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.tv_customer_today_total).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.tv_customer_day7_birthday_total).setTextColor(Color.parseColor("#333333"))
    }

    override fun onClick(v: View) {
        setColor()
        when (v.id) {
            R.id.ll_customer_bind_total -> {
                findViewById<TextView>(R.id.tv_customer_bind_total).setTextColor(Color.parseColor("#4b89fb"))
                findViewById<TextView>(R.id.tv_customer_bind_total_text).setTextColor(Color.parseColor("#4b89fb"))
                customer_type = 1
            }
            R.id.ll_customer_unbind_total -> {
                findViewById<TextView>(R.id.tv_customer_unbind_total).setTextColor(Color.parseColor("#4b89fb"))
                findViewById<TextView>(R.id.tv_customer_unbind_total_text).setTextColor(Color.parseColor("#4b89fb"))
                customer_type = 2
            }
            R.id.ll_customer_today_total -> {
                findViewById<TextView>(R.id.tv_customer_today_total).setTextColor(Color.parseColor("#4b89fb"))
                findViewById<TextView>(R.id.tv_customer_today_total_text).setTextColor(Color.parseColor("#4b89fb"))
                customer_type = 3
            }
            R.id.ll_customer_day7_birthday_total -> {
                findViewById<TextView>(R.id.tv_customer_day7_birthday_total).setTextColor(Color.parseColor("#4b89fb"))
                findViewById<TextView>(R.id.tv_customer_day7_birthday_total_text).setTextColor(Color.parseColor("#4b89fb"))
                customer_type = 4
            }
        }
        // Requests the list directly, without a cursor, keeping the current order and filters. The
        // refresh indicator is not started and the counters are not reloaded.
        mPresenter.getCustomerList(order_by_type = order_by_type.toInt(), customer_type = customer_type, where = where, order_by = order_by.toInt())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A saved customer triggers autoRefresh, which reloads both the list and the counters
        // through onRefresh.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            findViewById<SmartRefreshLayout>(R.id.sr_customer_refresh).autoRefresh()
        }
    }
}
