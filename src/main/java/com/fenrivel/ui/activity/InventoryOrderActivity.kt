/*
 * Shows one inventory order by loading it from a JSON string passed in through routing, or by
 * asking the presenter for it by order id or order sn, and then fills a header view and a list of
 * codes. showSuccess turns status, is_admin, source_type and isAuth into a string tag on the image
 * button ("1", "2", "3", "5", or "4" when hidden), and the button's click handler acts on that
 * tag. The newest DataBean is kept as the tag of msv_inventory_order and is read by the click
 * handler, showAddGroupSuccess and onActivityResult. Screens opened with REQUEST_CODE either
 * reload the order when they return RESULT_OK or close this activity.
 */
package com.fenrivel.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.commonlib.utils.NumberToString
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.InventoryOrderContract
import com.fenrivel.mvp.model.bean.AddGroup
import com.fenrivel.mvp.model.bean.DataHolder
import com.fenrivel.mvp.model.bean.InventoryOrder
import com.fenrivel.mvp.model.bean.InventoryOrder.DataBean
import com.fenrivel.mvp.model.bean.InventoryOrder.DataBean.CodeListBean
import com.fenrivel.mvp.model.bean.InventoryOrder.DataBean.GroupListBean
import com.fenrivel.mvp.presenter.InventoryOrderPresenter
import com.fenrivel.ui.adpter.InventoryOrderAdapter
import kotlinx.android.synthetic.main.activity_inventory_order.*

@Route(path = "/app/ui/InventoryOrder")
class InventoryOrderActivity : BaseSkinActivity(), InventoryOrderContract.View {

    /**
     * 判断当前人员是不是盘点单发布者
     */
    internal var is_admin = ""
    // ARouter injects this in layoutId. Each successful showSuccess replaces it with the server's
    // order_id, so every later request uses that id.
    @JvmField
    @Autowired(name = "order_id")
    var mOrderId: String = ""

    // Used only when mResult is empty and this is non-empty. initData then fetches by sn instead
    // of by id.
    @JvmField
    @Autowired(name = "order_sn")
    var mOrderSn: String = ""
    // A serialized InventoryOrder. When it is non-empty, initData makes no request and passes the
    // parsed object straight to showSuccess.
    @JvmField
    @Autowired(name = "res")
    var mResult: String = ""
    // Rows shown by the adapter. It is cleared and refilled from the second component of each
    // code_list entry, both in showSuccess and in onActivityResult.
    internal var mDatas = ArrayList<CodeListBean>()
    // Created during construction, because the init block calls attachView on it.
    internal val mPersenter: InventoryOrderPresenter by lazy { InventoryOrderPresenter() }
    // Built from mDatas the first time initView reads it. After that, each refill of mDatas is
    // pushed to it through setData.
    private val mAdapter: InventoryOrderAdapter by lazy { InventoryOrderAdapter(this, mDatas) }

    // One blocking progress dialog, shared by the add-group and save-order requests.
    private val mLoading: Loading by lazy { Loading.init(this) }

    // Inflated in layoutId. Every header lookup in showSuccess, initGroupListNav and
    // setGroupNavData depends on it being set first.
    private lateinit var mHeadView: View

    // Attaching in the constructor makes the view available before any lifecycle callback.
    // onDestroy undoes it with detachView.
    init {
        mPersenter.attachView(this)
    }

    @SuppressLint("InflateParams")
    override fun layoutId(): Int {
        // Fills mOrderId, mOrderSn and mResult from the intent extras. This has to happen before
        // initData reads them.
        ARouter.getInstance().inject(this)
        // Inflated with no parent, which is why InflateParams is suppressed. initView adds it to
        // the list as a header.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_inventory_order_head, null)

        return R.layout.activity_inventory_order
    }

    // Source precedence: first mResult, then mOrderSn if it is non-empty, otherwise mOrderId.
    // start() calls this again.
    override fun initData() {
        if (!TextUtils.isEmpty(mResult)) {

            val res = Gson().fromJson(mResult, InventoryOrder::class.java)
            showSuccess(res)
        } else {
            if (TextUtils.isEmpty(mOrderSn)) {
                mPersenter.getInventoryOrder(mOrderId)
            } else {
                mPersenter.getInventoryOrder(order_sn = mOrderSn)
            }
        }
    }

    override fun initView() {

        // A pinned copy of the tab header sits outside the list. It starts hidden, and the scroll
        // listener shows it once the header's own tab reaches the top.
        val tabHeader = findViewById<LinearLayout>(R.id.include_inventory_order_tab_head)
        val realTabHead = tabHeader.getChildAt(0)
        realTabHead.visibility = View.GONE

        // showLoading, dismissLoading, showError and the empty case in showSuccess all go through
        // this base-class field.
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.msv_inventory_order)

        rv_inventory_order.layoutManager = LinearLayoutManager(this)
        rv_inventory_order.adapter = mAdapter
        rv_inventory_order.addHeaderView(mHeadView)
        // Worked example: with a header 600 px tall and a tab 100 px tall, the pinned copy appears
        // once the header's top reaches -500. At that point -top >= 600 - 100, so the tab at the
        // header's bottom has reached the top of the list.
        rv_inventory_order.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val topChild = recyclerView.getChildAt(0)
                val top = topChild.top
                val height = topChild.height
                val headHeight =
                    mHeadView.findViewById<RelativeLayout>(R.id.rl_inventory_order_tab_head).height
                if (-top >= height - headHeight) {
                    val tabHeadBottom =
                        findViewById<LinearLayout>(R.id.include_inventory_order_tab_head)
                    val tabHead = tabHeadBottom.getChildAt(0)
                    tabHead.visibility = View.VISIBLE
                } else {
                    // The pinned copy is hidden only while the first visible child contains the
                    // tab, which is the header itself. When ordinary rows are on top, findViewById
                    // returns null and the copy stays visible.
                    val tab = topChild.findViewById<View>(R.id.rl_inventory_order_tab_head)
                    if (tab != null) {
                        val tabHeadBottom =
                            findViewById<LinearLayout>(R.id.include_inventory_order_tab_head)
                        val tabHead = tabHeadBottom.getChildAt(0)
                        tabHead.visibility = View.GONE
                    }
                }
            }
        })

        // After the user confirms, the presenter saves the order with "3". showSaveOrder finishes
        // the activity when that succeeds.
        btn_inventory_order_cancel.setOnClickListener {
            openCommonTextHintAlert(this,
                    getString(R.string.zbe_common_alert_title),
                    getString(R.string.inventory_order_alert_cancel)) {
                mPersenter.getInventorySaveOrder(mOrderId, "3")
            }
        }

        // This reads the tag chosen in showSuccess. The cast needs a DataBean to have been stored
        // on msv_inventory_order first. Tag "4", or any value not handled here, does nothing.
        ib_inventory_action.setOnClickListener { view ->
            val d = msv_inventory_order.tag as DataBean
            val tag = view.tag
            // No groups exist yet. If the camera is granted, the order goes into DataHolder and
            // ScanCode opens with the first group id, which is null when the list is empty. If it
            // is denied, the order reloads with request_type "2".
            if (tag == "1") {
                val rxPermissions = RxPermissions(this@InventoryOrderActivity)
                rxPermissions.setLogging(true)
                rxPermissions.request(Manifest.permission.CAMERA).subscribe { aBoolean ->
                    if (aBoolean) {
                        DataHolder.setBean(d)
                        ARouter.getInstance().build("/app/ui/ScanCode")
                                .withString("order_id", mOrderId).withString("is_admin", is_admin).withString("group_id", d.group_list?.firstOrNull()?.group_id).navigation(this, REQUEST_CODE)
                    } else {
                        mPersenter.getInventoryOrder(mOrderId, request_type = "2")
                    }
                }

            } else if (tag == "2") {
                // If the first group's status is "1", the user is asked to create a new group.
                // Otherwise the scan goes into that first group, and a denied camera does nothing
                // in this branch.
                if ("1" == d.group_list[0].status) {
                    setNewGroupOrderAlert(d)
                } else {
                    val rxPermissions = RxPermissions(this@InventoryOrderActivity)
                    rxPermissions.setLogging(true)
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe { aBoolean ->
                        if (aBoolean) {
                            DataHolder.setBean(d)
                            ARouter.getInstance().build("/app/ui/ScanCode")
                                    .withString("group_id", d.group_list[0].group_id).withString("is_admin", is_admin)
                                    .withString("order_id", mOrderId).navigation(this, REQUEST_CODE)
                        }
                    }
                }
            } else if (tag == "3") {
                // Tag "3" opens InventoryCheck and tag "5" opens InventoryResult. Both use
                // REQUEST_CODE, so onActivityResult decides whether the activity stays open.
                ARouter.getInstance().build("/app/ui/InventoryCheck").withString("order_id", mOrderId).navigation(this, REQUEST_CODE)
            } else if (tag == "5") {
                ARouter.getInstance().build("/app/ui/InventoryResult").withString("order_id", mOrderId).navigation(this, REQUEST_CODE)
            }
        }
    }

    // Asks how many items the next group should have. The title numbers the group as one past the
    // current count, so two groups give NumberToString.foematInteger(3). The hint shows last_num.
    internal fun setNewGroupOrderAlert(d: DataBean) {
        val title = String.format(getString(R.string.add_inventory_group_input_title), NumberToString.foematInteger(d.group_list.size + 1))
        val hint = String.format(getString(R.string.add_inventory_group_input_hint), d.last_num)
        openCommonEditTextAlert(this,
                title,
                getString(R.string.add_inventory_group_input_ctx),
                hint, InputType.TYPE_CLASS_NUMBER
        ) { et, alert ->
            if (et.text == null || et.text.isEmpty()) {
                // Returning without dismissing keeps the dialog open so the user can type again.
                toast(getString(R.string.add_inventory_group_input_hint4))
                return@openCommonEditTextAlert
            }
            // Text that does not convert becomes 0 and is rejected by the check below.
            val actually = Converter.toInt(et.text.toString()) ?: 0
            // If last_num does not convert, it becomes 0. Any positive entry is then reset to "0",
            // and pressing again fails the <= 0 check.
            val lastNum = Converter.toInt(d.last_num) ?: 0
            if (actually <= 0) {
                toast(getString(R.string.add_inventory_group_input_hint3))
                return@openCommonEditTextAlert
            }
            // Worked example: with last_num "40" and an entry of "55", the field is reset to "40"
            // and the dialog stays open. Pressing again submits "40".
            if (actually > lastNum) {
                et.setText(lastNum.toString())
                toast(String.format(getString(R.string.add_inventory_group_input_hint2), lastNum))
            } else {
                alert.dismiss()
                // The raw text is sent, not the parsed number.
                mPersenter.getInventoryAddGroup(mOrderId, et.text.toString())
            }
        }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.inventory_order_nave_title)).builder()
    }

    override fun start() {
        initData()
    }

    // Any result other than RESULT_OK for REQUEST_CODE finishes this activity, and that includes
    // backing out of the scan screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                val results = data.getStringExtra("data")
                // The returned DataBean replaces the stored one, and its codes replace the list at
                // once, before the reload below completes.
                val obj = JSON.parseObject(results, DataBean::class.java)
                msv_inventory_order.tag = obj
                // 加载扫描后的数据
                mDatas.clear()
                val codes = obj.code_list
                for ((_, value) in codes) {
                    mDatas.add(value)
                }
                mAdapter.setData(mDatas)
            }
            // Reloads after every OK result, even when no data came back.
            mPersenter.getInventoryOrder(mOrderId, request_type = "2")

        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in the init block.
        mPersenter.detachView()
    }


    /**
     * 查看盘点单数据 Success
     */
    @SuppressLint("SetTextI18n")
    override fun showSuccess(res: InventoryOrder) {
        // Only return_code "000000" updates the screen. Any other code just toasts the server's
        // message.
        if ("000000" == res.return_code) {
            val obj = res.data
            // After this, a load that was started by order_sn continues with id-based requests.
            mOrderId = obj.order_id
            mHeadView.findViewById<TextView>(R.id.tv_inventory_order_code).text =
                    "【" + obj.status_name + "】" + obj.order_sn
            mHeadView.findViewById<TextView>(R.id.tv_inventory_position_val).text = obj.position_list
            mHeadView.findViewById<TextView>(R.id.tv_inventory_founder_val).text =
                    obj.admin_user_name + " " + obj.create_datetime
            mHeadView.findViewById<TextView>(R.id.tv_inventory_end_dt_vel).text = obj.update_datetime
            mHeadView.findViewById<TextView>(R.id.tv_inventory_un_check_num).text = obj.uncheck_num
            mHeadView.findViewById<TextView>(R.id.tv_inventory_should_num).text = obj.hand_num
            mHeadView.findViewById<TextView>(R.id.tv_inventory_actually_num).text = obj.real_num
            mHeadView.findViewById<TextView>(R.id.tv_inventory_loss_num).text = obj.loss_num

            // 存放图片引用
            var levers = R.mipmap.btn_start
            // 如果是管理员身份判断
            if ("1" == obj.is_admin) {
                val ib = ib_inventory_action

                // Admin table. Status "1" keeps the btn_start image and sets tag "1" with no
                // groups or "2" with groups. Status "2" sets tag "5", uses the result image, hides
                // cancel, and also hides the button when loss_status is "3". Status "3" sets tag
                // "3" with the check image. Any other status sets tag "4" and hides both buttons.
                when (obj.status) {
                    "1" -> {
                        val groups = obj.group_list
                        if (groups == null || groups.isEmpty()) {
                            /**
                             * 只有发布，没有扫描
                             */
                            ib.tag = "1"
                        } else {
                            /**
                             * 已经有扫描
                             */
                            ib.tag = "2"
                        }
                    }
                /**
                 * 盘点单 已结束
                 */
                    "2" -> {
                        ib.tag = "5"
                        btn_inventory_order_cancel.visibility = View.GONE
                        if ("3" == obj.loss_status) {
                            ib.visibility = View.GONE
                        }
                        levers = R.mipmap.btn_result
                    }

                    "3" -> {
                        ib.tag = "3"
                        btn_inventory_order_cancel.visibility = View.GONE
                        levers = R.mipmap.btn_check
                    }

                    else -> {
                        ib.tag = "4"
                        /**
                         * 隐藏掉按钮
                         */
                        ib.visibility = View.GONE
                        btn_inventory_order_cancel.visibility = View.GONE
                    }
                }
                // The image is set even when the branch has hidden the button.
                ib.setImageResource(levers)
            } else {
                // 如果不是管理员身份隐藏按钮
                btn_inventory_order_cancel.visibility = View.GONE
                // Non-admins with source_type "1" get no action button. Otherwise they follow the
                // admin table without its "3" case, so status "3" falls into the hidden "4"
                // branch.
                if ("1" == obj.source_type) {
                    ib_inventory_action.visibility = View.GONE
                } else {
                    val ib = ib_inventory_action
                    when (obj.status) {
                        "1" -> {
                            val groups = obj.group_list
                            if (groups == null || groups.isEmpty()) {
                                ib.tag = "1"
                            } else {
                                ib.tag = "2"
                            }
                        }
                    /**
                     * 盘点单 已结束
                     */
                        "2" -> {
                            ib.tag = "5"
                            btn_inventory_order_cancel.visibility = View.GONE
                            if ("3" == obj.loss_status) {
                                ib.visibility = View.GONE
                            }
                            levers = R.mipmap.btn_result
                        }

                        else -> {
                            ib.tag = "4"
                            /**
                             * 隐藏掉按钮
                             */
                            ib.visibility = View.GONE
                            btn_inventory_order_cancel.visibility = View.GONE
                        }
                    }
                    ib.setImageResource(levers)
                }
            }

            // 加载批次
            val go_list = obj.group_list
            // Rebuilds the batch radio buttons and shows the first batch in the header.
            initGroupListNav(mHeadView, go_list)

            // 如果后台返回来的数据里面包含 codes 字段，更新 adapter
            is_admin = obj.is_admin
            // With no codes in the response, the previously stored DataBean's code_list is copied
            // onto obj. The tag then keeps the last scanned codes, and mDatas stays as it was.
            if (res.data.code_list != null && res.data.code_list.isNotEmpty()) {
                mDatas.clear()
                val codes = res.data.code_list
                for ((_, value) in codes) {
                    mDatas.add(value)
                }
                mAdapter.setData(mDatas)
            } else {
                val tag = msv_inventory_order.tag
                if (tag != null) {
                    // 从后台添加批次数据获取到的对象
                    val previous = tag as DataBean
                    obj.code_list = previous.code_list
                }
            }
            // 加载到界面上
            msv_inventory_order.tag = obj
            // The empty state is shown only when mDatas has no rows after the steps above.
            if (mDatas.isEmpty()) {
                mLayoutStatusView?.showEmpty()
            }

            // isAuth overrides every visibility choice made above. For example, with isAuth "1" an
            // admin order in status "2" shows the cancel button again, and with any other value
            // both buttons are hidden.
            btn_inventory_order_cancel.visibility = if ("1" == res.data.isAuth) View.VISIBLE else View.GONE
            ib_inventory_action.visibility = if ("1" == res.data.isAuth) View.VISIBLE else View.GONE

        } else {
            toast(res.return_message)
        }
    }

    // Status view mapping: request error shows the no-network state, loading shows the loading
    // state, and dismissal shows the content.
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
     * 设置盘点单批次
     */
    @SuppressLint("InflateParams")
    private fun initGroupListNav(vg: View, navs: ArrayList<GroupListBean>) {
        // The container is hidden on every call. When navs is empty, the method returns before
        // clearing the old radio buttons.
        val container = vg.findViewById<LinearLayout>(R.id.ll_inventory_order_batch_container)
        container.visibility = View.GONE
        if (navs.isEmpty())
            return
        val rg = vg.findViewById<RadioGroup>(R.id.rg_inventory_order_batch)
        // The old listener is removed before rebuilding, so the rg.check call below does not run a
        // stale handler.
        if (rg.childCount > 0) {
            rg.removeAllViews()
            rg.setOnCheckedChangeListener(null)
        }
        val size = navs.size
        var i = 0
        while (i < size) {
            val radioButton = LayoutInflater.from(this).inflate(R.layout.layout_scan_group_nav_radio, rg, false) as RadioButton
            // The numeric group_id becomes the view id, with 0 when Converter.toInt returns null.
            // Looking up the checked button relies on these ids being distinct.
            radioButton.id = Converter.toInt(navs[i].group_id) ?: 0
            radioButton.tag = navs[i]
            radioButton.text = "批次" + navs[i].group_number
            rg.addView(radioButton)
            // The first batch is checked and made bold. The listener is attached only after the
            // loop, so this check does not fire it, and setGroupNavData fills the fields directly
            // instead.
            if (i == 0) {
                rg.check(radioButton.id)
                radioButton.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            i++
        }
        setGroupNavData(navs[0])

        // Resets every button to normal weight, bolds the checked one, shows its batch, and
        // scrolls so that batch is in view. The scroll offset is tracked in the scroll view's tag.
        rg.setOnCheckedChangeListener { group, _ ->
            var i = 0
            val count = group.childCount
            while (i < count) {
                val childAt = group.getChildAt(i)
                (childAt as RadioButton).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                i++
            }

            val cView = vg.findViewById<HorizontalScrollView>(R.id.hsv_inventory_order_nav_group)
            val childrenW = cView.width
            // A missing tag counts as offset 0.
            val left = Converter.toInt(cView.tag ?: "0", 0)!!
            val checkBtn = group.findViewById<RadioButton>(group.checkedRadioButtonId)
            if (checkBtn != null) {
                checkBtn.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setGroupNavData(checkBtn.tag as GroupListBean)

                // Worked example: with a width of 300, a stored offset of 0 and a checked button
                // whose right edge is at 420, the view scrolls by 120 and stores 120. A later
                // button with its left edge at 50 then triggers the backward case below.
                if (left + childrenW < checkBtn.right) {
                    val right = checkBtn.right - (left + childrenW)
                    val hsc = vg.findViewById<HorizontalScrollView>(R.id.hsv_inventory_order_nav_group)
                    hsc.smoothScrollBy(right, 0)
                    val hscc = vg.findViewById<HorizontalScrollView>(R.id.hsv_inventory_order_nav_group)
                    hscc.tag = left + right
                }
                // If the checked button starts left of the stored offset, the view scrolls back by
                // checkBtn.left - left (negative) and stores the new offset.
                if (checkBtn.left < left) {
                    val scrollLeft = checkBtn.left - left
                    val hsc = vg.findViewById<HorizontalScrollView>(R.id.hsv_inventory_order_nav_group)
                    hsc.smoothScrollBy(scrollLeft, 0)
                    val hscc = vg.findViewById<HorizontalScrollView>(R.id.hsv_inventory_order_nav_group)
                    hscc.tag = left + scrollLeft
                }
            }
        }
    }

    /**
     * 设置批次文字
     */
    private fun setGroupNavData(groupData: GroupListBean) {
        // Fills the batch fields. The detail button is enabled only for status "1".
        mHeadView.findViewById<TextView>(R.id.tv_inventory_order_create_dt).text = groupData.create_datetime
        mHeadView.findViewById<TextView>(R.id.tv_inventory_order_should).text = groupData.hand_num
        mHeadView.findViewById<TextView>(R.id.tv_inventory_order_actually).text = groupData.real_num
        mHeadView.findViewById<Button>(R.id.btn_group_detail).isEnabled = "1" == groupData.status
        // The listener is replaced on every call, so it always opens the batch currently shown.
        mHeadView.findViewById<Button>(R.id.btn_group_detail).setOnClickListener {
            // For example, group_number "2" passes foematInteger(2) into the title format. A
            // group_number that does not convert uses 0.
            val batchNum = NumberToString.foematInteger(Converter.toInt(groupData.group_number) ?: 0)
            val title = String.format(getString(R.string.inventory_detail_nav_title), batchNum)
            ARouter.getInstance().build("/app/ui/InventoryDetail").withString("title", title)
                    .withString("group_id", groupData.group_id).navigation()
        }
    }


    /**
     * 加载批次 开始loading
     */
    override fun showAddGroupLoading() {
        // Non-cancelable, and the same dialog is used for save-order.
        mLoading.startPregress()
        mLoading.setCancelable(false)
    }

    /**
     * 加载批次 结束loading
     */
    override fun dismissAddGroupLoading() {
        mLoading.stopPregress()
    }

    override fun showAddGroupError() {}

    /**
     * 加载批次 请求数据成功。 跳到扫描页面
     */
    override fun showAddGroupSuccess(res: AddGroup) {
        // The new group id comes from the response. The order handed to DataHolder is the DataBean
        // that the last showSuccess or onActivityResult stored.
        if ("000000" == res.return_code) {
            val obj = msv_inventory_order.tag as DataBean
            // 准备跳转扫描页面
            val rxPermissions = RxPermissions(this@InventoryOrderActivity)
            rxPermissions.setLogging(true)
            rxPermissions.request(Manifest.permission.CAMERA).subscribe { aBoolean ->
                if (aBoolean) {
                    DataHolder.setBean(obj)
                    ARouter.getInstance().build("/app/ui/ScanCode")
                            .withString("order_id", mOrderId).withString("is_admin", is_admin).withString("group_id", res.data.group_id).navigation(this@InventoryOrderActivity, REQUEST_CODE)
                } else {
                    // A denied camera reloads the order instead of scanning.
                    mPersenter.getInventoryOrder(mOrderId, request_type = "2")
                }
            }
        } else {
            toast(res.return_message)
        }
    }

    override fun showSaveOrderLoading() {
        mLoading.startPregress()
        mLoading.setCancelable(false)
    }

    override fun dismissSaveOrderLoading() {
        mLoading.stopPregress()
    }

    override fun showSaveOrderError() {}

    // The server message is shown either way. Only return_code "000000" closes the screen.
    override fun showSaveOrder(res: BaseJson) {
        toast(res.return_message)
        if ("000000" == res.return_code) {
            // 取消成功
            finish()
        }
    }

}
