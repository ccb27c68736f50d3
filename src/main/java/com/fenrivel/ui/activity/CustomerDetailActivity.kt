/*
 * Shows one customer's details in five panels (profile fields, contact log, bonus, coupons and
 * earnings), switched by a radio group, and talks to CustomerDetailPresenter through the MVP
 * contract. layoutId injects the route extras, initView wires the adapters and buttons, and
 * initData requests the customer by id and phone. showSuccess fills the log and profile lists,
 * applies the header, then requests the record lists, which arrive in showRecordSuccess. Profile
 * edits and new log entries go back through the presenter, but only when the server reported
 * isAuth "1". The presenter is attached at construction and detached in onDestroy.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.commonlib.utils.BeanUtil
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.contract.CustomerDetailContract
import com.fenrivel.mvp.model.bean.AddCustomerLog
import com.fenrivel.mvp.model.bean.CustomerDetail
import com.fenrivel.mvp.model.bean.MultiRecord
import com.fenrivel.mvp.presenter.CustomerDetailPresenter
import com.fenrivel.ui.adpter.CustomerDetailBonusAdapter
import com.fenrivel.ui.adpter.CustomerDetailCouponAdapter
import com.fenrivel.ui.adpter.CustomerDetailEarningAdapter
import com.fenrivel.ui.adpter.CustomerDetailInfoAdapter
import com.fenrivel.ui.adpter.CustomerDetailLogAdapter
import kotlinx.android.synthetic.main.activity_customer_detail.*

@Route(path = "/app/ui/CustomerDetail")
class CustomerDetailActivity : BaseSkinActivity(), CustomerDetailContract.View {
    // Built in initTitle. The failure branch of showSuccess reads it, so that branch needs
    // initTitle to have run.
    private lateinit var bar: DefaultNavigationBar


    // Starts as the route extra, and setCustomerInfo replaces it with the server's info.id. The
    // edit and log callbacks use it with !!, so a null id throws there.
    @Autowired(name = "customer_id")
    @JvmField
    var mCustomerId: String? = ""

    // Used only in the initial getCustomerInfo request.
    @Autowired(name = "customer_phone")
    @JvmField
    var mCustomerPhone: String? = ""

    // "1" opens the log panel first; any other value, including null, opens the profile panel.
    @Autowired(name = "choose")
    @JvmField
    var mRadioButtonChoose: String? = ""

    // Number handed to the dialer; showSuccess replaces it with the server's telephone.
    @Autowired(name = "phone")
    @JvmField
    var mPhone: String? = ""

    // Route extra: "1" shows the full telephone in the header, and it is forwarded to the chat
    // route. The call button checks info.bind_status instead.
    @Autowired(name = "bind_status")
    @JvmField
    var bind_status:String? =""
    // Set to info.id (not info.user_id) in setCustomerInfo and sent as the chat route's
    // customer_id. It stays empty until the detail has loaded.
    private var user_id: String = ""
    private var subscribe: String = ""

    // Although lazy, the init block touches it, so it is created with the activity.
    private val mPresenter by lazy { CustomerDetailPresenter() }
    // Backing list of the log adapter. showSuccess appends to it, and showAddLogSuccess inserts at
    // index 0 so the newest entry comes first.
    private val mDatas by lazy {
        ArrayList<CustomerDetail.DataBean.LogListBean>()
    }

    private val mAdapter by lazy {
        CustomerDetailLogAdapter(this, mDatas, R.layout.item_customer_detail_log)
    }

    private val bonusAdapter by lazy {
        CustomerDetailBonusAdapter(this, mBonus, R.layout.item_customer_detail_bonus)
    }

    private val couponAdapter by lazy {
        CustomerDetailCouponAdapter(this, mCoupon, R.layout.item_customer_detail_coupon)
    }

    private val earningAdapter by lazy {
        CustomerDetailEarningAdapter(this, mEarning, R.layout.item_customer_detail_earning)
    }

    // The three record lists are cleared and refilled on each showRecordSuccess, so their contents
    // always match the latest response.
    private val mBonus by lazy {
        ArrayList<MultiRecord.DataBean.Bonus>()
    }
    private val mCoupon by lazy {
        ArrayList<MultiRecord.DataBean.Coupon>()
    }
    private val mEarning by lazy {
        ArrayList<MultiRecord.DataBean.Earning>()
    }

    internal var infoList = ArrayList<CustomerDetail.DataBean.InfoListBean>()
    // Stays "" until showSuccess, so profile rows ignore clicks before the detail loads.
    internal var isAuth = ""
    // Each row's type picks its editor: 1 text, 2 date, 3 gender, 4 nothing. Each edit changes the
    // row locally, redraws the list, then sends the row's server key with the new value.
    internal val infoAdapter: CustomerDetailInfoAdapter by lazy {
        object : CustomerDetailInfoAdapter(this, infoList, R.layout.activity_customer_detail_item) {
            override fun onitemClickListener(position: Int) {
                if (isAuth != "1") {
                    return
                }
                // 1: free text, 2: date, 3: gender
                when (infoList[position].type) {
                    "1" -> {
                        // The row is changed before the server replies, and showModifySuccess only
                        // shows the returned message.
                        this@CustomerDetailActivity.openCommonAlert(infoList[position].title, null, "请输入${infoList[position].title}") {
                            infoList[position].content = it.toString()
                            infoAdapter.notifyDataSetChanged()
                            mPresenter.getServerModifyCustomer(mCustomerId!!, infoList[position].server, it.toString())

                        }
                    }
                    "2" -> {
                        this@CustomerDetailActivity.openDateTimeAlert(infoList[position].content.toString()) {
                            // Types 2 and 3 write into the adapter's mData row at this position,
                            // while type 1 writes into infoList; all three read the server key
                            // from infoList.
                            val customerInfoDataBean = mData[position]
                            customerInfoDataBean.content = it.toString()
                            infoAdapter.notifyDataSetChanged()
                            mPresenter.getServerModifyCustomer(mCustomerId!!, infoList[position].server, it.toString())
                        }
                    }
                    "3" -> {
                        // The gender dialog returns a view, and its text is both stored and sent.
                        this@CustomerDetailActivity.openGenderAlert {
                            val customerInfoDataBean = mData[position]
                            customerInfoDataBean.content = it.text.toString()
                            infoAdapter.notifyDataSetChanged()
                            mPresenter.getServerModifyCustomer(mCustomerId!!, infoList[position].server, it.text.toString())
                        }
                    }
                    "4" -> {

                    }
                }
            }
        }
    }

    // Attaches at construction, before any lifecycle callback, so presenter results can reach this
    // view as soon as requests start.
    init {
        mPresenter.attachView(this)
    }


    // Shows the returned message whatever the outcome code.
    override fun showModifySuccess(mData: BaseJson) {
        toast(mData.return_message)
    }

    override fun showAddLogSuccess(mData: AddCustomerLog) {
        // "000000" marks success for this response and for the detail response; the record
        // response uses "0" instead.
        if ("000000" == mData.return_code) {
            // Converts the returned log into the list's row type so it can sit alongside the
            // loaded entries.
            val bean = BeanUtil.copy(mData.data, CustomerDetail.DataBean.LogListBean::class.java)
            mDatas.add(0, bean)
            if (mDatas.isEmpty()) {
                ll_empty.visibility = View.VISIBLE
                rv_customer_log.visibility = View.GONE
            } else {
                ll_empty.visibility = View.GONE
                rv_customer_log.visibility = View.VISIBLE
            }
            mAdapter.setData(mDatas)
        } else {
            toast(mData.return_message)
        }
    }

    override fun showSuccess(mCustomerDetail: CustomerDetail) {
        if ("000000" == mCustomerDetail.return_code) {
            // Record data is requested with the server's customer id, not the route extra, so it
            // works even when the screen was opened by phone only.
            mPresenter.getMultiRecord(mCustomerDetail.data.info.id)
            mDatas.addAll(mCustomerDetail.data.log_list)
            mAdapter.setData(mDatas)
            infoList.addAll(mCustomerDetail.data.info_list)
            infoAdapter.setData(infoList)
            // From here on, the dial button uses the server's number rather than the route extra.
            mPhone = mCustomerDetail.data.info.telephone
            if (mDatas.isEmpty()) {
                ll_empty.visibility = View.VISIBLE
                rv_customer_log.visibility = View.GONE
            } else {
                ll_empty.visibility = View.GONE
                rv_customer_log.visibility = View.VISIBLE
            }
            // Both the add-log button and profile editing depend on isAuth being "1".
            btn_customer_detail_log.visibility = if (mCustomerDetail.data.isAuth != "1") View.GONE else View.VISIBLE
            isAuth = mCustomerDetail.data.isAuth
            setCustomerInfo(mCustomerDetail.data.info)
        } else {
            // On failure, shows the empty state and greys out and disables the order-record text
            // in the title bar.
            toast(mCustomerDetail.return_message)
            mLayoutStatusView?.showEmpty()
            (bar.findViewByID(R.id.text_def_nav_right_text) as TextView).isEnabled = false
            (bar.findViewByID(R.id.text_def_nav_right_text) as TextView).setTextColor(Color.parseColor("#f5f5f5"))
        }
    }

    // Unlike a failed response, this leaves the title-bar action enabled.
    override fun showError() {
        mLayoutStatusView?.showEmpty()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun layoutId(): Int {
        // Injection fills the five route fields that initData, initView and setCustomerInfo read;
        // those reads see the extras only if this runs first.
        ARouter.getInstance().inject(this)
        return R.layout.activity_customer_detail
    }

    override fun initData() {
        // Either argument may be null or empty, depending on which extras the caller passed.
        mPresenter.getCustomerInfo(mCustomerId, mCustomerPhone)
    }

    override fun initView() {
        mLayoutStatusView = msv_customer_detail
        // Each lazy adapter is created here on first access, wrapping its backing list.
        rv_customer_log.adapter = mAdapter
        rv_customer_log.layoutManager = LinearLayoutManager(this)
        rv_customer_info.adapter = infoAdapter
        rv_customer_info.layoutManager = LinearLayoutManager(this)
        rv_customer_bonus.adapter = bonusAdapter
        rv_customer_bonus.layoutManager = LinearLayoutManager(this)
        rv_customer_coupon.adapter = couponAdapter
        rv_customer_coupon.layoutManager = LinearLayoutManager(this)
        rv_customer_earning.adapter = earningAdapter
        rv_customer_earning.layoutManager = LinearLayoutManager(this)
        // Hides all five panels and then shows the one for the checked id, so at most one is
        // visible.
        rg_customer_detail_choose.setOnCheckedChangeListener { group, checkedId ->
            sv_customer_info.visibility = View.GONE
            ll_customer_log.visibility = View.GONE
            sv_customer_bonus.visibility = View.GONE
            ll_customer_coupon.visibility = View.GONE
            ll_customer_earning.visibility = View.GONE
            when (checkedId) {
                R.id.rb_customer_nav1 -> {
                    sv_customer_info.visibility = View.VISIBLE
                }
                R.id.rb_customer_nav2 -> {
                    ll_customer_log.visibility = View.VISIBLE
                }
                R.id.rb_customer_nav3 -> {
                    sv_customer_bonus.visibility = View.VISIBLE
                }
                R.id.rb_customer_nav4 -> {
                    ll_customer_coupon.visibility = View.VISIBLE
                }
                R.id.rb_customer_nav5 -> {
                    ll_customer_earning.visibility = View.VISIBLE
                }
            }
        }
        // The listener is installed before this call, so a selection change made here goes through
        // it.
        rg_customer_detail_choose.check(if (("1" == mRadioButtonChoose)) R.id.rb_customer_nav2 else R.id.rb_customer_nav1 )
        btn_customer_detail_log.setOnClickListener {
            // Blank input sends nothing. Written notes use kind "0", while the call button logs
            // kind "1" with empty text.
            openTextBoxAlert {
                if (it.isNotEmpty()) {
                    mPresenter.getServerAddLog(mCustomerId!!, it.toString(), "0")
                }
            }
        }
        bt_customer_detail_click.setOnClickListener {
            // The call is logged before the dialer opens, once a customer id is known. ACTION_DIAL
            // only fills in the number and does not place the call.
            mCustomerId?.let { mPresenter.getServerAddLog(it, "", "1") }
            val intent = Intent(Intent.ACTION_DIAL)
            // setCustomerInfo disables this button unless the server gave a telephone and
            // info.bind_status is "1".
            intent.data = Uri.parse("tel:$mPhone")
            startActivity(intent)
        }
        bt_customer_detail_wehact_click.setOnClickListener {
            // Sends the user_id, bind_status and subscribe values filled in by setCustomerInfo,
            // with a fixed single-space chat name.
            ARouter.getInstance().build("/app/ui/Chat")
                    .withString("customer_id", user_id)
                    .withString("chat_name", " ")
                    .withString("bind_status",bind_status)
                    .withString("subscribe",subscribe)
                    .navigation()
        }
    }

    override fun initTitle() {
        // mCustomerId is read when the title is tapped, so after loading the order list gets the
        // server id.
        bar = DefaultNavigationBar.Builder(this).setTitle(getString(R.string.customer_detail_nav_title)).setRightTitle(getString(R.string.customer_detail_right_nav)).setRightOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/app/ui/OrderRecord")
                    .withString("customer_id", mCustomerId)
                    .withString("flag", "0")
                    .navigation()
        }).builder()
    }

    override fun start() {
        // Repeats the same request as the initial load.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the base teardown so no later result reaches the destroyed view.
        mPresenter.detachView()
    }

    @SuppressLint("SetTextI18n")
    private fun setCustomerInfo(info: CustomerDetail.DataBean.InfoBean) {
        // Replaces the route id, so later edits, logs, chat and order navigation use the server's
        // id.
        mCustomerId = info.id
        subscribe = info.subscribe
        user_id = info.id
        // Without both conditions, characters 3 to 6 are masked, for example "12345678901" becomes
        // "123****8901". Numbers shorter than 7 characters are shown unmasked.
        if (info.telephone != "" && bind_status == "1") {
            tv_customer_detail_name.text = "${info.name} (${info.telephone})"
        } else {
            // mask the middle digits of the phone number
            tv_customer_detail_name.text = "${info.name} (${if (info.telephone.length >= 7) info.telephone.replaceRange(3, 7, "****") else info.telephone})"
        }
        tv_customer_detail_class.text = "${info.level} ${info.level_name}"
        // When user_id is "0", the fans label is hidden and the chat button is greyed and
        // disabled; nothing here enables either again.
        if (info.user_id != "0") {
            tv_customer_detail_fans.visibility = View.VISIBLE
        } else {
            tv_customer_detail_fans.visibility = View.GONE
            bt_customer_detail_wehact_click.setBackgroundResource(R.mipmap.no_wechat)
            bt_customer_detail_wehact_click.isEnabled = false
        }
        // Checks the server's bind_status, unlike the header, which checks the route extra.
        if (info.telephone != "" && info.bind_status=="1") {
            bt_customer_detail_click.setBackgroundResource(R.mipmap.phone)

        } else {
            bt_customer_detail_click.setBackgroundResource(R.mipmap.no_phone)
            bt_customer_detail_click.isEnabled = false

        }
        // Any sex value other than "1", including empty, shows the female icon.
        iv_customer_detail_sex.setImageResource(if (("1" == info.sex)) R.mipmap.gender_male else R.mipmap.gender_female)
        // Shows the head placeholder until the image loads, centre-cropped, with memory and full
        // disk caching at high priority.
        GlideApp.with(this).load(info.headimg_url)
                .placeholder(R.mipmap.head_default)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(iv_customer_detail_head)
    }

    // The earnings total is set as text straight from the response before the three lists are
    // rebuilt.
    override fun showRecordSuccess(res: MultiRecord) {
        if ("0" == res.code) {
            mBonus.clear()
            mEarning.clear()
            mCoupon.clear()
            tv_customer_detail_earning.text = res.data.earning_amount
            mBonus.addAll(res.data.bonus_record)
            mEarning.addAll(res.data.earning_record)
            mCoupon.addAll(res.data.coupon_record)
            bonusAdapter.setData(mBonus)
            couponAdapter.setData(mCoupon)
            earningAdapter.setData(mEarning)
        } else {
            toast(res.msg)
        }
    }

    // Leaves the record panels with whatever they showed before.
    override fun showRecordError() {

    }
}
