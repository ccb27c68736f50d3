/*
 * Shows a cash statistics breakdown for the date_type and date_value passed in through the route,
 * and lets the user switch between staff entries. The presenter's getStatistics call returns a
 * Statistics result to showSuccess. showSuccess puts the first list entry in the header, the last
 * in the footer and the entries between them in the expandable adapter. On the first successful
 * response it also builds a row of radio buttons from the staff entries. Checking one of those
 * buttons fetches statistics again with that staff entry's date_type and date_value.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.Statistics
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.adpater.CashDetailsAdapter
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.CashStatisticsContract
import com.fenrivel.mvp.presenter.CashStatisticsPresenter

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_cash_details.*

@Route(path = "/app/ui/StaffCashDetails")
class CashDetailsActivity : BaseSkinActivity(), CashStatisticsContract.View {

    // Stays true until a staff button is checked, so only responses before that rebuild the
    // navigation row; later reloads leave the existing buttons in place.
    private var show = true
    // The adapter wraps the same mDatas instance, so showSuccess refreshes it by clearing and
    // refilling that list and then calling notifyDataSetChanged.
    private val mAdapter by lazy { CashDetailsAdapter(mDatas) }
    private var mDatas = ArrayList<MultiItemEntity>()
    private var mShopList = ArrayList<Statistics.DataBean.ShopList>()

    private val mPresenter: CashStatisticsPresenter by lazy { CashStatisticsPresenter() }

    @Autowired(name = "date_type")
    @JvmField
    var date_type: String = ""

    @Autowired(name = "date_value")
    @JvmField
    var date_value = ""

    // Index of the staff button clicked once the navigation is built.
    @Autowired(name = "position")
    @JvmField
    var position: Int = 0

    init {
        // Attached at construction so the view is set before any lifecycle callback can request
        // data; it is detached again in onDestroy.
        mPresenter.attachView(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun layoutId(): Int {
        // Copies the intent extras into the @Autowired fields; until this runs they keep their
        // defaults, which initData would otherwise send to the presenter.
        ARouter.getInstance().inject(this)
        return R.layout.activity_cash_details
    }

    override fun initData() {
        mPresenter.getStatistics(date_type, date_value)
    }


    override fun initView() {
        ry_cash_details.layoutManager = LinearLayoutManager(this)
        ry_cash_details.adapter = mAdapter
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle("收银详情")
                .builder()

    }

    override fun showSuccess(res: Statistics) {
        // Only the code "000000" counts as success; any other code shows return_message and leaves
        // the current data on screen.
        if (res.return_code == "000000") {
            mDatas.clear()
            mShopList.clear()
            mDatas.addAll(getData(res.data.list))
            mShopList.addAll(res.data.merchant_shop_list)
            mAdapter.notifyDataSetChanged()
            // With an empty list the header and footer keep their previous text.
            if (res.data.list.size > 0) {
                tv_cash_head_title.text = res.data.list[0].title
                tv_cash_head_value.text = res.data.list[0].value
                tv_cash_footer_title.text = res.data.list[res.data.list.size - 1].title
                tv_cash_footer_value.text = res.data.list[res.data.list.size - 1].value
            }
            if (show) {
                initNavigation(res.data.date.staff)
            }
        } else {
            toast(res.return_message)
        }
    }


    // Skips the first and last entries, which go to the header and footer. For 5 entries it
    // returns the entities for indices 1 to 3; with 2 or fewer entries the range is empty and so
    // is the result. Each entity is rebuilt, and its children are added as sub-items so the
    // adapter can expand them.
    fun getData(sta: List<Statistics.DataBean.StaList>): ArrayList<MultiItemEntity> {
        val list = ArrayList<MultiItemEntity>()
        // first and last entries are shown in the header and footer
        for (i in 1 until sta.size - 1) {
            val entity = Statistics.DataBean.StaList(sta[i].title, sta[i].value, sta[i].list)
            for (j in 0 until sta[i].list.size) {
                entity.addSubItem(Statistics.DataBean.StaList.ChildList(sta[i].list[j].title, sta[i].list[j].value))
            }
            list.add(entity)
        }
        return list
    }


    override fun showError() {

    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun start() {

    }

    @SuppressLint("SetTextI18n")
    private fun initNavigation(mNavs: List<Statistics.DataBean.Date.Staff>) {
        // Old buttons are removed only when new staff entries exist, so an empty list leaves the
        // previous row untouched.
        if (mNavs.isNotEmpty()) {
            if (rg_staff_nav_container.childCount > 0) {
                rg_staff_nav_container.clearCheck()
                rg_staff_nav_container.removeAllViews()
            }
        }
        mNavs.indices.forEach { i ->
            val radioButton = LayoutInflater.from(this).inflate(R.layout.layout_statis_radio, rg_staff_nav_container, false) as RadioButton
            // Weight 1 gives every button an equal share.
            radioButton.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            // The id is the list index, so findViewById(checkedRadioButtonId) in the listener
            // finds this button, and the tag carries the Staff entry to read back.
            radioButton.id = i
            radioButton.tag = mNavs[i]
            radioButton.text = mNavs[i].name
            rg_staff_nav_container.addView(radioButton)
        }
        rg_staff_nav_container.setOnCheckedChangeListener { group, _ ->
            val radioButton = findViewById<RadioButton>(group.checkedRadioButtonId)
            // clearCheck also fires this listener with no checked id, and findViewById then
            // returns null, so this check skips the reload.
            if (radioButton != null) {
                date_type = (radioButton.tag as Statistics.DataBean.Date.Staff).date_type
                date_value = (radioButton.tag as Statistics.DataBean.Date.Staff).date_value
                mPresenter.getStatistics((radioButton.tag as Statistics.DataBean.Date.Staff).date_type, (radioButton.tag as Statistics.DataBean.Date.Staff).date_value)
                show = false

            }
        }
        // Clicking the button at position checks it, which fires the listener above and loads that
        // entry's statistics; with no button there, nothing is checked.
        rg_staff_nav_container.getChildAt(position)?.performClick()

    }


}
