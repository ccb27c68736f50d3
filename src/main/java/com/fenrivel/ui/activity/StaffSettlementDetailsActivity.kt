/*
 * Shows a staff member's settlement details by requesting inventory for the routed user, date type
 * and date value, then building two rows of radio buttons from the response. Selecting a
 * settlement category fills the list, and selecting a date range requests the data again. The
 * presenter calls showSuccess with each response. The category row is rebuilt every time, while
 * the date row is built only until a date is picked, because picking one sets show to false.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.Settlement
import com.fenrivel.commonlib.utils.DensityUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.adpater.SettlementAdapter
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.StaffInventoryContract
import com.fenrivel.mvp.presenter.StaffInventoryPresenter

import kotlinx.android.synthetic.main.activity_staff_settlement_details.*

@Route(path = "/admin/ui/StaffSettlementDetails")
class StaffSettlementDetailsActivity : BaseSkinActivity(), StaffInventoryContract.View {
    @Autowired(name = "date_type")
    @JvmField
    var date_type: String = ""

    @Autowired(name = "date_value")
    @JvmField
    var date_value: String = ""

    @Autowired(name = "search_admin_user_id")
    @JvmField
    var search_admin_user_id: String = ""   //店员id

    // Index of the date button clicked when the date row is first built; if there is no child at
    // that index, nothing is clicked and no second request is made.
    @Autowired(name = "position")
    @JvmField
    var position: Int = 0


    private lateinit var bar: DefaultNavigationBar
    // Starts true so the first successful response builds the date row; picking a date sets it
    // false, so later responses keep the existing row.
    private var show = true // 代表是否增加日期 nav
    private val mPresenter by lazy { StaffInventoryPresenter() }
    // Created on first access and reads search_admin_user_id at that moment, so injection has to
    // have run before initView touches it.
    private val mAdapter: SettlementAdapter by lazy {
        SettlementAdapter(mDatas, search_admin_user_id, R.layout.item_settlement_item)
    }
    var mDatas: ArrayList<Settlement.DataBean.SetList.ChildList> = ArrayList()

    // Attaches at construction, before any lifecycle call, so the presenter has its view before
    // initData requests; onDestroy detaches it.
    init {
        mPresenter.attachView(this)
    }

    override fun start() {}

    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_staff_settlement_details
    }

    override fun initData() {
        mPresenter.getInventory(search_admin_user_id, date_type, date_value)
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_settlement)
        rv_settlement.layoutManager = LinearLayoutManager(this)
        rv_settlement.adapter = mAdapter
    }

    override fun initTitle() {
        bar = DefaultNavigationBar.Builder(this)
                .setTitle("结算详情")
                .builder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 请求成功
     */
    override fun showSuccess(res: Settlement) {
        // Responses with any other return code are ignored, leaving the current buttons and list
        // unchanged.
        if ("000000" == res.return_code) {
            initNavigation(res.data.list)
            if (show) {
                initDateNavigation(res.data.date.staff)
            }
            val titleView = bar.findViewByID<TextView>(R.id.text_def_nav_title)
            titleView.text = res.data.view_title
        }
    }

    private fun initNavigation(mNavs: List<Settlement.DataBean.SetList>) {
        if (mNavs.isNotEmpty()) {
            // Old buttons are cleared only when a new non-empty list arrives, so an empty list
            // leaves the previous row in place. clearCheck runs the previous listener with no id,
            // findViewById returns null for that, and the null check skips it.
            if (rg_settlement_detail_nav_content.childCount > 0) {
                rg_settlement_detail_nav_content.clearCheck()
                rg_settlement_detail_nav_content.removeAllViews()
            }
        }
        for (i in mNavs.indices) {
            val radioButton = LayoutInflater.from(this)
                    .inflate(R.layout.layout_stock_borad_detail_nav_radio, rg_settlement_detail_nav_content, false) as RadioButton
            // Ids start at 4, so the first category button has id 4; the listener finds the
            // checked button by this id through the activity.
            radioButton.id = i + 4
            radioButton.tag = mNavs[i]
            radioButton.text = mNavs[i].title
            val pd = DensityUtils.dp2px(this, 12f)
            radioButton.setPadding(pd, 0, pd, 0)
            rg_settlement_detail_nav_content.addView(radioButton)
        }
        hsv_settlement_detail_nav_group.scrollTo(0, 0)
        rg_settlement_detail_nav_content.setOnCheckedChangeListener { radioGroup, _ ->
            val radio: RadioButton? = findViewById(radioGroup.checkedRadioButtonId)
            radio?.let {
                val label = it.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).tag as Settlement.DataBean.SetList
                setData(label.list)
            }

        }
        // Clicking the first button fires the listener, so the list shows the first category's
        // children; with no buttons this is null and nothing happens.
        rg_settlement_detail_nav_content.getChildAt(0)?.performClick()
    }

    /**
     * 日期导航栏
     */
    @SuppressLint("SetTextI18n")
    private fun initDateNavigation(mNavs: List<Settlement.DataBean.Date.Staff>) {
        // 清除
        if (mNavs.isNotEmpty()) {
            if (rg_staff_settlement_nav_container.childCount > 0) {
                rg_staff_settlement_nav_container.clearCheck()
                rg_staff_settlement_nav_container.removeAllViews()
            }
        }
        for (i in mNavs.indices) {
            val navItem = LayoutInflater.from(this)
                    .inflate(R.layout.layout_staff_statis_radio, rg_staff_settlement_nav_container, false) as RadioButton
            navItem.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
            navItem.id = i
            navItem.tag = mNavs[i]
            navItem.text = mNavs[i].name
            rg_staff_settlement_nav_container.addView(navItem)
        }
        rg_staff_settlement_nav_container.setOnCheckedChangeListener { radioGroup, _ ->
            val rb: RadioButton? = findViewById(radioGroup.checkedRadioButtonId)

            // 获取 button 的tag
            rb?.let {
                val label = it.tag as Settlement.DataBean.Date.Staff
                date_type = label.date_type
                date_value = label.date_value
                mPresenter.getInventory(search_admin_user_id, label.date_type, label.date_value)
                show = false
            }
        }
        // The click runs the listener above, which issues a second request for the chosen range;
        // that response skips rebuilding this row because show is now false.
        rg_staff_settlement_nav_container.getChildAt(position)?.performClick()
    }

    private fun setData(data: List<Settlement.DataBean.SetList.ChildList>) {
        // Refills the same list the adapter holds rather than replacing it, so notifying is enough
        // for the adapter to show the new rows.
        mDatas.clear()
        mDatas.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    override fun showError() {
        // Errors show the empty state rather than a separate error view.
        mLayoutStatusView?.showEmpty()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }
}
