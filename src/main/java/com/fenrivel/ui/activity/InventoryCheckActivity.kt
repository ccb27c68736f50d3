/*
 * Shows one inventory-check order in a two-tab list, lets the user enter counted quantities, and
 * then finishes or suspends the check. The presenter is attached when the activity is constructed
 * and detached in onDestroy. It loads the order through getInventoryCheckOrder and hands the
 * payload to showSuccess, which stores it on the radio group's tag and fills both adapters; later
 * tab changes read that tag back through setListStatus. Saves go through getInventorySaveOrder
 * with status "1" or "2", and the tips field records which one was sent so showUpdateSuccess can
 * decide whether to open the result screen.
 */
package com.fenrivel.ui.activity

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.InventoryCheckContract
import com.fenrivel.mvp.model.bean.CheckOrder
import com.fenrivel.mvp.presenter.InventoryCheckPresenter
import com.fenrivel.ui.adpter.InventoryCheckSystemAdapter
import com.fenrivel.ui.adpter.InventoryNeedCheckAdapter
import kotlinx.android.synthetic.main.activity_inventory_check.*

@Route(path = "/app/ui/InventoryCheck")
class InventoryCheckActivity : BaseSkinActivity(), InventoryCheckContract.View {

    // ARouter fills this from the "order_id" route extra. The value is passed unchanged to every
    // presenter call and to the result route.
    @JvmField
    @Autowired(name = "order_id")
    var mOrderId: String = ""

    // Set to 1 for finish or 2 for hang just before each save, so showUpdateSuccess can tell which
    // request returned.
    private var tips = 1
    private var order_info = CheckOrder.DataBean.OrderInfo()
    // Lists change_list and is created lazily the first time setListStatus selects the system tab.
    private val mSystemAdapter: InventoryCheckSystemAdapter by lazy { InventoryCheckSystemAdapter(this@InventoryCheckActivity, mSystemDatas, R.layout.item_inventory_check_system) }
    private val mNeedAdapter: InventoryNeedCheckAdapter by lazy {
        // Overrides setClickListener so that tapping a row opens a numeric input dialog that
        // rewrites that row's check_num.
        object : InventoryNeedCheckAdapter(this@InventoryCheckActivity, mCheckDatas, R.layout.item_inventory_check_need) {
            override fun setClickListener(position: Int) {
                openCommonInputAlert(getString(R.string.zbe_common_number_input_title), null,
                        getString(R.string.check_inventory_input_hint), InputType.TYPE_CLASS_NUMBER) { text ->
                    val checkNumber = Converter.toInt(text.toString()) ?: 1
                    // Clamp the entered count to the quantity still left to check
                    mCheckDatas[position].check_num = (when {
                        // With hand_num "10" and real_num "4" the cap is 6: entering 8 stores "6"
                        // and entering 3 stores "3". Text that cannot be parsed becomes 1, and a
                        // missing hand_num or real_num counts as 0.
                        checkNumber > (Converter.toInt(mCheckDatas[position].hand_num)
                                ?: 0) - (Converter.toInt(mCheckDatas[position].real_num) ?: 0) -> (Converter.toInt(mCheckDatas[position].hand_num)
                                ?: 0) - (Converter.toInt(mCheckDatas[position].real_num) ?: 0)
                        else -> checkNumber
                    }).toString()
                    // The row was edited in place inside the list, so the adapter is told to
                    // redraw from its data.
                    mNeedAdapter.notifyDataSetChanged()
                }
            }
        }
    }
    // Both lists start empty, and showSuccess replaces these references with the server's lists.
    // The click lambda always indexes the current mCheckDatas.
    private var mSystemDatas: ArrayList<CheckOrder.DataBean.ListBean> = arrayListOf()
    private var mCheckDatas: ArrayList<CheckOrder.DataBean.ListBean> = arrayListOf()
    // A blocking progress dialog used only while a save request runs.
    private val mLoading: Loading by lazy { Loading.init(this@InventoryCheckActivity) }
    private val mPresenter: InventoryCheckPresenter by lazy { InventoryCheckPresenter() }

    init {
        // This runs at construction, before any lifecycle callback, so the presenter already has a
        // view when initData first requests data.
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        // Injection happens inside layoutId, so mOrderId is filled whenever the base class asks
        // for the layout; initData relies on it being set by then.
        ARouter.getInstance().inject(this)
        return R.layout.activity_inventory_check
    }

    override fun initData() {
        // Requests the order with flag "0"; the result arrives through showSuccess.
        mPresenter.getInventoryCheckOrder(mOrderId, mCheckDatas, "0")
        // A local delegated property backed by Preference under the key inventory_check_alert. The
        // help dialog shows only while the stored value is false.
        var isCheckAlert by Preference("inventory_check_alert", false)
        if (!isCheckAlert) {
            showInventoryCheckAlert()
        }
        // Written after the check, so later calls, including those made through start, skip the
        // dialog.
        isCheckAlert = true
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_inventory_check)
        val view = LayoutInflater.from(this@InventoryCheckActivity).inflate(R.layout.layout_inventory_check_bottom_hint, null)
        rv_inventory_check.apply {
            layoutManager = LinearLayoutManager(this@InventoryCheckActivity)
            adapter = mNeedAdapter
            addFooterView(view)
        }

        // The tag stays null until the first successful load, so switching tabs before then does
        // nothing.
        rg_inventory_check_nav.setOnCheckedChangeListener { group, _ ->
            if (null != group.tag)
                setListStatus(group.tag as CheckOrder.DataBean, group.checkedRadioButtonId)
        }

        // Saves at once with status "1", sending mCheckDatas together with any check_num values
        // edited through the input dialog.
        btn_check_inventory_btn_finish.setOnClickListener {
            tips = 1
            mPresenter.getInventorySaveOrder(mOrderId, "1", mCheckDatas)
        }

        btn_check_inventory_btn_hang.setOnClickListener {
            // Hang asks for confirmation first, and tips changes only when the user confirms.
            openCommonTextHintAlert(getString(R.string.zbe_common_alert_title), getString(R.string.check_inventory_alert_hang)) {
                tips = 2
                mPresenter.getInventorySaveOrder(mOrderId, "2", mCheckDatas)
            }
        }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this@InventoryCheckActivity)
                .setTitle(getString(R.string.check_inventory_nav_title))
                .setRightIcon(ContextCompat.getDrawable(this@InventoryCheckActivity, R.mipmap.icon_qmark))
                .setRightOnClickListener {
                    // The question-mark icon reopens the help dialog whatever the stored flag
                    // holds.
                    showInventoryCheckAlert()
                }.builder()
    }

    override fun start() {
        // Repeats the order request. The help dialog appears again only if the flag is still
        // false.
        initData()
    }

    override fun showSuccess(res: CheckOrder) {
        // Only return code "000000" fills the screen; any other code shows return_message as a
        // toast.
        if ("000000" == res.return_code) {
            val data = res.data
            // The tag must be set before setListStatus runs so that later tab changes use this
            // same payload.
            rg_inventory_check_nav.tag = data
            order_info = data.order_info
            // 0 matches neither radio button id, because Android resource ids are nonzero, so each
            // case takes its default branch. That means the need list, or the empty view when only
            // change_list has entries.
            setListStatus(data, 0)
            // A null list leaves the previous list and adapter contents in place.
            if (null != data.change_list) {
                mSystemDatas = data.change_list
                mSystemAdapter.setData(mSystemDatas)
            }
            if (null != data.loss_list) {
                mCheckDatas = data.loss_list
                mNeedAdapter.setData(mCheckDatas)
            }
        } else {
            toast(res.return_message)
        }
    }

    override fun showCheckSuccess(res: CheckOrder) {
        // Any return code other than "000000" shows nothing here.
        if ("000000" == res.return_code) {
            val data = res.data
            // Built up front but shown only when nothing is locked and loss_total is above zero.
            val msg = Html.fromHtml("将有<font color='#FF0000'>${data.loss_total}件</font>商品会被报损,确定立即结束盘点吗?")
            // lock_total counts the locked goods; lock_list holds one entry per lock type, and
            // branches 1 to 3 show that many entries. More than 3 lock types shows no dialog and
            // saves nothing.
            if (data.lock_total > 0) {
                when (data.lock_list.size) {
                    1 -> {
                        // Each branch joins lock_type_name and a red count for the first one, two
                        // or three entries of lock_list. These dialogs only inform the user: their
                        // confirm action is empty.
                        val hint: Spanned = Html.fromHtml("有<font color='#FF0000'>${data.lock_total}件</font>商品被锁定," +
                                "${data.lock_list[0].lock_type_name}" +
                                "<font color='#FF0000'>${data.lock_list[0].count}件</font>,请处理后再进行结束盘点.")
                        openCommonTextHintAlert(getString(R.string.zbe_common_alert_title), hint) {}
                    }
                    2 -> {
                        val hint: Spanned = Html.fromHtml("有<font color='#FF0000'>${data.lock_total}件</font>商品被锁定," +
                                "${data.lock_list[0].lock_type_name}" +
                                "<font color='#FF0000'>${data.lock_list[0].count}件</font>," +
                                "${data.lock_list[1].lock_type_name}" +
                                "<font color='#FF0000'>${data.lock_list[1].count}件</font>,请处理后再进行结束盘点.")
                        openCommonTextHintAlert(getString(R.string.zbe_common_alert_title), hint) {}
                    }
                    3 -> {
                        val hint: Spanned = Html.fromHtml("有<font color='#FF0000'>${data.lock_total}件</font>商品被锁定," +
                                "${data.lock_list[0].lock_type_name}" +
                                "<font color='#FF0000'>${data.lock_list[0].count}件</font>," +
                                "${data.lock_list[1].lock_type_name}" +
                                "<font color='#FF0000'>${data.lock_list[1].count}件</font>," +
                                "${data.lock_list[2].lock_type_name}" +
                                "<font color='#FF0000'>${data.lock_list[2].count}件</font>,请处理后再进行结束盘点.")
                        openCommonTextHintAlert(getString(R.string.zbe_common_alert_title), hint) {}
                    }
                }

            } else {
                // With no locks, both dialogs end in the same status "1" save, and loss_total only
                // chooses the text. tips is not set on this path, so showUpdateSuccess uses
                // whatever value it last held.
                if (data.loss_total > 0) {
                    openCommonTextHintAlert(getString(R.string.zbe_common_alert_title), msg) {
                        mPresenter.getInventorySaveOrder(mOrderId, "1", mCheckDatas)
                    }
                } else {
                    openCommonTextHintAlert(getString(R.string.zbe_common_alert_title), getString(R.string.check_inventory_alert_finish)) {
                        mPresenter.getInventorySaveOrder(mOrderId, "1", mCheckDatas)
                    }
                }
            }
        }
    }

    // Hides every list, hint and empty view first, then shows only what the list contents and the
    // chosen tab call for.
    private fun setListStatus(d: CheckOrder.DataBean, viewId: Int) {
        ll_inventory_check_empty.visibility = View.GONE
        rl_nav_check_need_tbs.visibility = View.GONE
        rl_nav_check_system_tbs.visibility = View.GONE
        ll_nav_check_container.visibility = View.GONE
        tv_nav_need_tips.visibility = View.GONE
        tv_nav_system_tips.visibility = View.GONE

        when {
            // If both lists are empty, the empty view with the empty1 text shows on every tab.
            d.change_list.isNullOrEmpty() && d.loss_list.isNullOrEmpty() -> {
                ll_inventory_check_empty.visibility = View.VISIBLE
                tv_inventory_check_empty.text = getString(R.string.check_inventory_empty1)
            }
            // If only change_list has entries, the need tab and the default show the empty view
            // with the empty3 text, and the system tab shows the system list.
            d.loss_list.isNullOrEmpty() && d.change_list.isNotEmpty() -> {
                tv_inventory_check_empty.text = getString(R.string.check_inventory_empty3)
                when (viewId) {
                    rb_inventory_check_need.id -> {
                        ll_inventory_check_empty.visibility = View.VISIBLE
                        return
                    }
                    rb_inventory_check_system.id -> {
                        rv_inventory_check.adapter = mSystemAdapter
                        rl_nav_check_system_tbs.visibility = View.VISIBLE
                        ll_nav_check_container.visibility = View.VISIBLE
                        tv_nav_system_tips.visibility = View.VISIBLE
                        return
                    }
                    else -> ll_inventory_check_empty.visibility = View.VISIBLE
                }
            }
            // If only loss_list has entries, the system tab shows the empty view with the empty2
            // text, and the need tab or the default shows the need list.
            d.change_list.isNullOrEmpty() && d.loss_list.isNotEmpty() -> {
                tv_inventory_check_empty.text = getString(R.string.check_inventory_empty2)
                when (viewId) {
                    rb_inventory_check_need.id -> {
                        rv_inventory_check.adapter = mNeedAdapter
                        rl_nav_check_need_tbs.visibility = View.VISIBLE
                        ll_nav_check_container.visibility = View.VISIBLE
                        tv_nav_need_tips.visibility = View.VISIBLE
                        return
                    }
                    rb_inventory_check_system.id -> {
                        ll_inventory_check_empty.visibility = View.VISIBLE
                        return
                    }
                    else -> {
                        rv_inventory_check.adapter = mNeedAdapter
                        rl_nav_check_need_tbs.visibility = View.VISIBLE
                        ll_nav_check_container.visibility = View.VISIBLE
                        tv_nav_need_tips.visibility = View.VISIBLE
                    }
                }
            }
            else -> when (viewId) {
                rb_inventory_check_need.id -> {
                    rv_inventory_check.adapter = mNeedAdapter
                    rl_nav_check_need_tbs.visibility = View.VISIBLE
                    ll_nav_check_container.visibility = View.VISIBLE
                    tv_nav_need_tips.visibility = View.VISIBLE
                }
                rb_inventory_check_system.id -> {
                    rv_inventory_check.adapter = mSystemAdapter
                    rl_nav_check_system_tbs.visibility = View.VISIBLE
                    ll_nav_check_container.visibility = View.VISIBLE
                    tv_nav_system_tips.visibility = View.VISIBLE
                }
                else -> {
                    rv_inventory_check.adapter = mNeedAdapter
                    rl_nav_check_need_tbs.visibility = View.VISIBLE
                    ll_nav_check_container.visibility = View.VISIBLE
                    tv_nav_need_tips.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun showError() {
        // Load-phase states go to the status view, while saves use the mLoading dialog instead.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showUpdateError() {
    }

    override fun showUpdateLoading() {
        mLoading.startPregress()
        // Made non-cancelable so the dialog stays up until dismissUpdateLoading.
        mLoading.setCancelable(false)
    }

    override fun dismissUpdateLoading() {
        mLoading.stopPregress()
    }

    override fun showUpdateSuccess(res: BaseJson) {
        // The message is toasted for any return code. On success, a finish (tips 1) opens the
        // result screen with order_id for REQUEST_CODE, and the activity closes after either kind
        // of save.
        toast(res.return_message)
        if ("000000" == res.return_code) {
            if (tips == 1) ARouter.getInstance().build("/app/ui/InventoryResult")
                    .withString("order_id", mOrderId)
                    .navigation(this@InventoryCheckActivity, REQUEST_CODE)
            finish()
        }
    }

    private fun showInventoryCheckAlert() {
        // The help dialog built from dialog_inventory_check_qmark; its close icon dismisses it.
        val mAlert = AlertDialog.Builder(this@InventoryCheckActivity)
                .setContentView(R.layout.dialog_inventory_check_qmark)
                .show()
        mAlert.setOnclickListener(R.id.iv_close) { mAlert.dismiss() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after super.onDestroy so the presenter stops delivering results to this
        // activity.
        mPresenter.detachView()
    }
}
