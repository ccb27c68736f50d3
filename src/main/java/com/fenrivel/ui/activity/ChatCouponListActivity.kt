/*
 * Shows a list of coupons loaded through the presenter, lets the user pick one, and sends it to a
 * customer as a message. layoutId injects customer_id from the intent, then initData asks the
 * presenter for the list, and showSuccess appends the rows. Tapping a row records clickPosition
 * and highlights it. The confirm button sends message type "13" with the chosen coupon's id and
 * disables itself until a send callback re-enables it. On a successful send the activity returns
 * the message JSON with result code 13 and finishes.
 */
package com.fenrivel.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChatCouponListContract
import com.fenrivel.mvp.model.bean.ChatCouponList
import com.fenrivel.mvp.model.bean.Message
import com.fenrivel.mvp.presenter.ChatCouponListPresenter
import com.fenrivel.ui.adpter.ChatCouponListAdapter

import kotlinx.android.synthetic.main.activity_chat_coupon_list.*

@Route(path = "/app/ui/ChatCouponList")
class ChatCouponListActivity : BaseSkinActivity(), ChatCouponListContract.View {

    private lateinit var bar: DefaultNavigationBar
    // Index into mDatas of the selected row; it stays 0 until a row is tapped.
    internal var clickPosition: Int = 0
    internal var mDatas = ArrayList<ChatCouponList.DataBean.ChatCoupon>()
    private val mPresenter by lazy { ChatCouponListPresenter() }
    @Autowired(name = "customer_id")
    @JvmField
    var customer_id: String = ""

    // The adapter shares the mDatas list, so rows added in showSuccess become visible once setData
    // is called.
    private val mAdapter: ChatCouponListAdapter by lazy {
        object : ChatCouponListAdapter(this, mDatas, R.layout.activity_chat_coupon_list_item) {
            override fun onItemClickListener(position: Int) {
                clickPosition = position
                mAdapter.setSelectedIndex(position)
            }

        }
    }

    // The presenter is attached when the activity is constructed, so it has a view before initData
    // requests coupons; onDestroy detaches it.
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        // Injection fills customer_id from the launching intent, which sendMessage and the
        // returned result both rely on.
        ARouter.getInstance().inject(this)
        return R.layout.activity_chat_coupon_list
    }

    override fun initData() {
        mPresenter.getCouponList()
    }

    override fun start() {

    }

    override fun initView() {
        // Routing the status view through mLayoutStatusView lets showLoading, showError and
        // dismissLoading switch chat_statis between its loading, no-network and content states.
        mLayoutStatusView = chat_statis
        rl_chat_coupon.layoutManager = LinearLayoutManager(this)
        rl_chat_coupon.adapter = mAdapter
    }

    override fun initTitle() {
        bar = DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.chat_coupon_select))
                .setRightTitle(getString(R.string.zbe_common_sure))
                .setRightOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // clickPosition starts at 0, so confirming without tapping a row
                                // sends the first coupon's id; with no coupons nothing is sent.
                                if (mDatas.isEmpty()) return
                                mPresenter.sendMessage(customer_id, "13", mDatas[clickPosition].id)
                                val text_def_nav_right_text = bar.findViewByID<TextView>(R.id.text_def_nav_right_text)
                                // Disabling the button blocks repeated sends while a request is
                                // pending; showSendMsgSuccess or showSendMsgError re-enables it.
                                text_def_nav_right_text.isClickable = false

                            }
                        }).builder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showSuccess(res: ChatCouponList) {
        // Only code "0" adds rows; any other code leaves the list unchanged and shows nothing to
        // the user.
        if (res.code == "0") {
            mDatas.addAll(res.data.list)
            mAdapter.setData(mDatas)
        }
    }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showSendMsgSuccess(res: Message) {
        if (res.code == "0") {
            toast("发送优惠券成功!")
            val intent = Intent()
            intent.putExtra("msg", JSON.toJSONString(res.data.message))
            intent.putExtra("customer_Id", customer_id)
            // Result code 13 carries the sent message as JSON under "msg" and the customer under
            // "customer_Id" (capital I) back to the caller.
            setResult(13, intent)
            finish()
        } else {
            toast(res.msg)

        }
        // The button is re-enabled on both outcomes; after a success the activity is already
        // finishing.
        val text_def_nav_right_text = bar.findViewByID<TextView>(R.id.text_def_nav_right_text)
        text_def_nav_right_text.isClickable = true
    }

    override fun showSendMsgError() {
        val text_def_nav_right_text = bar.findViewByID<TextView>(R.id.text_def_nav_right_text)
        text_def_nav_right_text.isClickable = true

    }
}
