/*
 * Shows an order's review details and lets the user agree to it or return it with a reason. The
 * order id, type id and title arrive as ARouter extras, which are injected in layoutId. initData
 * asks the presenter for the details, and showSuccess fills the title, the status row and the
 * list. The two buttons send a confirmation with different codes, and a successful confirmation
 * hands RESULT_OK back to the caller and closes. The presenter is attached when the object is
 * built and detached in onDestroy.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.net.bean.ReviewDetails
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.adpater.ReviewDetailsAdapter
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ReviewDetailsContract
import com.fenrivel.mvp.presenter.ReviewDetailsPresenter
import kotlinx.android.synthetic.main.activity_review_detail.*

@Route(path = "/app/ui/ReviewDetail")
class ReviewDetailActivity : BaseSkinActivity(), ReviewDetailsContract.View {
    /**
     * 父页面传过来的Orderid
     */
    @JvmField
    @Autowired(name = "order_id")
    var order_id = ""
    /**
     * 父页面传过来的title
     */
    @JvmField
    @Autowired(name = "title")
    var title = ""
    /**
     * 父页面传过来的OrderType
     */
    @JvmField
    @Autowired(name = "order_type_id")
    var order_type_id = ""
    // Built in initTitle and read again in showSuccess to replace the nav title text.
    private lateinit var bar: DefaultNavigationBar
    // The same list instance backs the adapter, so rows are added here rather than in a new list.
    private var mDatas = ArrayList<ReviewDetails.DataBean.Review>()
    private val mAdapter: ReviewDetailsAdapter by lazy { ReviewDetailsAdapter(this, mDatas, R.layout.item_review_item) }
    // Lazy, but the init block touches it at construction, so it is created with the activity.
    internal val mPresenter: ReviewDetailsPresenter by lazy { ReviewDetailsPresenter() }

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        // Fills the @Autowired fields from the intent extras, so order_id and order_type_id stay
        // empty until layoutId has run.
        ARouter.getInstance().inject(this)
        return R.layout.activity_review_detail
    }

    override fun initData() {
        // Asks for the details; showSuccess or showError is called back with the result.
        mPresenter.getOrderCheckDetail(order_id, order_type_id)
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_review_detail)
        rl_review_details.layoutManager = LinearLayoutManager(this)
        rl_review_details.adapter = mAdapter
        btn_review_agree.setOnClickListener {
            // Sends the order with code "1" and no reason.
            mPresenter.getReviewConfirmOrder(order_id, order_type_id, "1")
        }
        btn_review_refuse.setOnClickListener {
            val hint = getString(R.string.admin_review_detail_btn_return_hint)
            openTextReturnAlert(this, hint) { reason ->
                if (reason.isNotEmpty())
                    // Only a non-empty reason is sent, with code "4"; an empty reason sends
                    // nothing and the screen stays as it is.
                    mPresenter.getReviewConfirmOrder(order_id, order_type_id, "4", reason.toString())
            }
        }
    }

    override fun initTitle() {
        bar = DefaultNavigationBar.Builder(this).setTitle("审核详情").builder()
    }

    override fun showSuccess(res: ReviewDetails) {
        // Only return code "000000" fills the screen; any other code just toasts the server
        // message.
        if ("000000" == res.return_code) {
            tv_review_title.text = res.data.title
            // The status row is only shown when status is 3; otherwise it keeps its layout
            // visibility.
            if (res.data.status == 3) ll_review_status.visibility = View.VISIBLE
            // Rows are appended, so a second successful load adds to the rows already shown.
            mDatas.addAll(res.data.list)
            mAdapter.setData(mDatas)
            bar.findViewByID<TextView>(R.id.text_def_nav_title).text = res.data.view_title
        } else toast(res.return_message)
    }

    /**
     * 审核订单
     */
    override fun showConfirmOrderSuccess(res: BaseJson) {
        // On "000000" the caller gets RESULT_OK with an empty Intent; any other code shows the
        // message and keeps the screen open.
        if ("000000" == res.return_code) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else toast(res.return_message)
    }

    override fun showConfirmOrderError() {
    }

    override fun showError() {
        // The status view may be null, in which case nothing is shown.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the base teardown so late presenter callbacks no longer reach this view.
        mPresenter.detachView()
    }
}
