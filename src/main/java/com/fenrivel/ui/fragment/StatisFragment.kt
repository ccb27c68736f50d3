/*
 * Shows a staff sales board: a presenter fetches the board for one period, and each successful
 * response fills a header card, a three-column grid of header items and a list of per-staff rows.
 * On the first response it also builds a row of period radio buttons. The chosen period is held in
 * date_type, date_value and position, and every reload and every detail screen opened through
 * ARouter reuses these values. Selecting a period stores it and reloads. Once the buttons are
 * built, the first one is clicked automatically, so the first board with a chosen period comes
 * from the first period.
 */
package com.fenrivel.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jkb.fragment.rigger.annotation.Puppet
import com.fenrivel.R
import com.fenrivel.baselib.ui.BaseFragment
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.commonlib.utils.DensityUtils
import com.fenrivel.mvp.contract.StatisContract
import com.fenrivel.mvp.model.bean.Statis
import com.fenrivel.mvp.presenter.StatisPresenter
import com.fenrivel.ui.adpter.SaleHeadAdapter
import com.fenrivel.ui.adpter.StatisAdapter

@Puppet
class StatisFragment : BaseFragment(), StatisContract.View, StatisAdapter.OnItemClickListener {
    /**
     * Opens settlement details for the tapped staff row only when its sale_amount contains no "*".
     * For example, "1,200.00" opens the screen and "***" does nothing. It passes the current
     * period and this.position, which is the selected period index, not the row index.
     */
    override fun onItemContentClick(view: View, position: Int) {
        if (mDatas[position].sale_amount.indexOf("*") ==-1)
            ARouter.getInstance().build("/admin/ui/StaffSettlementDetails").withString("date_type",date_type).withString("date_value",date_value).withInt("position",this.position).withString("search_admin_user_id",mDatas[position].admin_user_id).navigation()
    }

    /**
     * 是否需要重新加载
     */
    private var show = true
    /**
     * date_type and date_value start empty, so the first load sends blank period values. They take
     * the first period button's values once the navigation is built.
     */
    private var date_type:String = ""
    private var date_value:String = ""
    /**
     * Holds the flag from the last successful response. The header buttons navigate only when it
     * equals "1".
     */
    private var isAuth:String = ""
    /**
     * Id of the checked period button, which initNavigation sets to that button's index in the
     * period list.
     */
    private var position = 0
    private val mPresenter by lazy {
        StatisPresenter()
    }

    /**
     * The presenter is attached as soon as the fragment object is constructed, before its view
     * exists.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * Replaced by each successful response. onItemContentClick indexes this field, so it must be
     * the same list that was last passed to the row adapter's setData.
     */
    internal var mDatas: ArrayList<Statis.CustomerDataBean> = ArrayList<Statis.CustomerDataBean>()
    private val mAdapter by lazy {
        StatisAdapter(activity!!, mDatas, R.layout.item_statis_index)
    }
    /**
     * The grid adapter is built with this exact list, so setData refills it in place rather than
     * reassigning it.
     */
    internal var headItems:ArrayList<Statis.Head.Items> = ArrayList<Statis.Head.Items>()
    private val adapter by lazy {
        SaleHeadAdapter(headItems, R.layout.item_sales_head)
    }

    override fun initView() {
        mLayoutStatusView = view!!.findViewById<MultipleStatusView>(R.id.msv_statis)
        view!!.findViewById<com.fenrivel.framelib.ui.view.RecyclerView>((R.id.rv_statis_container))
                .run {
                    this.layoutManager = LinearLayoutManager(activity)
                    this.adapter = mAdapter
                }
        view!!.findViewById<android.support.v7.widget.RecyclerView>((R.id.ry_head))
                .run {
                    this.layoutManager = GridLayoutManager(activity,3)
                    this.adapter = this@StatisFragment.adapter
                }
        // Gives the row adapter the first value DensityUtils.measureSpec returns for the last
        // column header text view.
        mAdapter.setWidth(DensityUtils.measureSpec(view!!.findViewById<TextView>(R.id.tv_statis_tab_add_new_customers))[0])
        mAdapter.setOnItemClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.btn_head_cash).setOnClickListener {
            if (isAuth =="1")
                    ARouter.getInstance().build("/app/ui/StaffCashDetails").withString("date_type",date_type).withString("date_value",date_value).withInt("position",position).navigation()
        }
        view!!.findViewById<LinearLayout>(R.id.btn_head_settlement).setOnClickListener {
            if (isAuth =="1")
            // Sends an empty search_admin_user_id, unlike the row click, which passes one staff
            // member's id.
            ARouter.getInstance().build("/admin/ui/StaffSettlementDetails").withString("date_type",date_type).withString("date_value",date_value).withInt("position",position).withString("search_admin_user_id","").navigation()
        }
    }

    /**
     * Loads the board for the stored period. It runs again whenever the fragment becomes visible
     * and on a new intent.
     */
    override fun lazyLoad() {
        mPresenter.getShopSaleBoard(date_type,date_value)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoad()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        lazyLoad()
    }

    override fun getLayoutId(): Int = R.layout.fragment_statis


    override fun showSuccess(res: Statis) {
        // Only return code "000000" updates the screen. Any other code leaves the previous data in
        // place.
        if ("000000" == res.return_code) {
            isAuth = res.data.isAuth
            //填充数据
            mDatas = res.data.list
            mAdapter.setData(mDatas)
            setData(res.data.head)

            // head_title must hold at least four entries, one per column header.
            val headTitle = res.data.head_title
            view!!.findViewById<TextView>(R.id.tv_statis_no).text = headTitle[0]
            view!!.findViewById<TextView>(R.id.tv_statis_name).text = headTitle[1]
            view!!.findViewById<TextView>(R.id.tv_statis_sales).text = headTitle[2]
            view!!.findViewById<TextView>(R.id.tv_statis_tab_add_new_customers).text = headTitle[3]

            // show is cleared by the first period selection and never set back, so the period
            // buttons are built from the first successful response only.
            if (show)
               initNavigation(res.data.date.staff)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(headData: Statis.Head) {
        view!!.findViewById<TextView>(R.id.tv_head_title).text = headData.title
        view!!.findViewById<TextView>(R.id.tv_head_tag_value).text = headData.tag_value
        view!!.findViewById<TextView>(R.id.tv_head_tag_title).text = headData.tag_title
        view!!.findViewById<TextView>(R.id.tv_head_tag_percentage).text = headData.tag_percentage
        // A tag_color_type of "0" hides the arrow. "1" shows the up icon and prefixes "+", so
        // "12%" becomes "+12%". Any other value shows the down icon and prefixes "-".
        if("0"== headData.tag_color_type){
            view!!.findViewById<ImageView>(R.id.tv_head_tag_color_type).visibility=View.GONE
        }else{
            view!!.findViewById<ImageView>(R.id.tv_head_tag_color_type).visibility=View.VISIBLE
            if("1"== headData.tag_color_type){
                view!!.findViewById<ImageView>(R.id.tv_head_tag_color_type).setBackgroundResource(R.mipmap.s_yellow)
                view!!.findViewById<TextView>(R.id.tv_head_tag_percentage).text ="+${headData.tag_percentage}"
            }else{
                view!!.findViewById<ImageView>(R.id.tv_head_tag_color_type).setBackgroundResource(R.mipmap.s_yellow_down)
                view!!.findViewById<TextView>(R.id.tv_head_tag_percentage).text ="-${headData.tag_percentage}"
            }
        }
         // Refills the same list the lazy grid adapter holds, then notifies the adapter.
         headItems.clear()
        headItems.addAll(headData.items)
        adapter.notifyDataSetChanged()
    }

    /**
     * 得到数据
     */
    fun getData(headList: List<Statis.Head.HeadList>): ArrayList<MultiItemEntity> {
        // Builds an expandable list in which each HeadList is copied and given one ChildList sub
        // item per entry of its list, holding change_type_name and deduct_amount. For example, two
        // heads with three and zero entries give two top items, with three children and none.
        val res = ArrayList<MultiItemEntity>()
        var head: Statis.Head.HeadList
        var childList: Statis.Head.HeadList.ChildList
        var res_head: Statis.Head.HeadList
        for (i in headList.indices) {
            head = headList[i]
            res_head = Statis.Head.HeadList(head.title, head.tag_title,head.tag_value,head.tag_color_type,head.tag_percentage, head.list)

            for (j in 0 until headList[i].list.size) {
                childList = Statis.Head.HeadList.ChildList(headList[i].list[j].change_type_name, headList[i].list[j].deduct_amount)
                res_head.addSubItem(childList)
            }
            res.add(res_head)
        }
        return res
    }

    /**
     * Failures switch the status view to its no-network state. dismissLoading switches it back to
     * the content.
     */
    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
      mLayoutStatusView?.showContent()
    }

    /**
     * 初始化导航
     */
    @SuppressLint("SetTextI18n")
    private fun initNavigation(mNavs: List<Statis.TimeDataBean.Staff>) {
        // Removes earlier buttons before adding new ones, so a rebuild does not duplicate periods.
        if (mNavs.size > 0) {
            if (view!!.findViewById<RadioGroup>(R.id.rg_statis_nav_container).childCount > 0) {
                view!!.findViewById<RadioGroup>(R.id.rg_statis_nav_container).clearCheck()
                view!!.findViewById<RadioGroup>(R.id.rg_statis_nav_container).removeAllViews()
            }
        }
        for (i in mNavs.indices) {
            val radioButton = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_statis_radio, view!!.findViewById<RadioGroup>(R.id.rg_statis_nav_container), false) as RadioButton
            radioButton.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            // The button id equals its index, and the listener later stores that id as position.
            radioButton.id = i
            radioButton.tag = mNavs[i]
            radioButton.text = mNavs[i].name
            view!!.findViewById<RadioGroup>(R.id.rg_statis_nav_container).addView(radioButton)
        }

        // On each check, the listener finds the checked button by id, reads its period from the
        // tag, stores it and reloads. A null lookup is ignored.
        view!!.findViewById<RadioGroup>(R.id.rg_statis_nav_container).setOnCheckedChangeListener { group, checkedId ->
            val rb = activity!!.findViewById<RadioButton>(
                        group.checkedRadioButtonId)

                    if (rb != null) {
                    val period = rb.tag as Statis.TimeDataBean.Staff
                        date_type = period.date_type
                        date_value = period.date_value
                        mPresenter.getShopSaleBoard(period.date_type, period.date_value)
                        // Prevents later responses from rebuilding the period buttons.
                        show = false
                        position = checkedId
                    }

        }
        // Clicking the first button checks it, which fires the listener and loads the first
        // period's board.
        view!!.findViewById<RadioGroup>(R.id.rg_statis_nav_container).getChildAt(0)?.performClick()
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance(): StatisFragment {
            return StatisFragment().apply {
                arguments = Bundle()
            }
        }
    }


}
