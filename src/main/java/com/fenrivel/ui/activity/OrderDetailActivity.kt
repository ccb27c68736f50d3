/*
 * Shows the details of one order. The screen is opened through ARouter with an order id and asks
 * the presenter for that order in initData. The presenter answers through showLoading,
 * dismissLoading, showSuccess or showError. The response fills header text views and three
 * recycler lists (goods, new goods and old goods), each with its own adapter. The presenter is
 * attached at construction and detached in onDestroy.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.OrderDetailContract
import com.fenrivel.mvp.model.bean.Detail
import com.fenrivel.mvp.presenter.OrderDetailPresenter
import com.fenrivel.ui.adpter.OrderDetalGoodsAdapter
import com.fenrivel.ui.adpter.OrderDetalNewAdapter
import com.fenrivel.ui.adpter.OrderDetalOldAdapter
import kotlinx.android.synthetic.main.activity_order_detail.*
import kotlin.jvm.JvmField


@Route(path = "/app/ui/OrderDetail")
class OrderDetailActivity : BaseSkinActivity(), OrderDetailContract.View {

    @JvmField
    @Autowired(name = "url")
    var mUrl: String = ""

    /**
     * Copied from the "order_id" extra by the injection in layoutId, then sent to the presenter by
     * initData.
     */
    @JvmField
    @Autowired(name = "order_id")
    var order_id: String = ""


    private val mPresenter: OrderDetailPresenter by lazy {
        OrderDetailPresenter()
    }
    lateinit var mGoodsDatas: ArrayList<Detail.DataBean.GoodsListBean>
    lateinit var mNewDatas: ArrayList<Detail.DataBean.NewGoodsListBean>
    lateinit var mOldDatas: ArrayList<Detail.DataBean.OldGoodsListBean>


    /**
     * Built on first access in initView, so it captures whatever list mGoodsDatas holds at that
     * moment; the other two adapters behave the same way.
     */
    private val mGoodsAdapter: OrderDetalGoodsAdapter by lazy {
        OrderDetalGoodsAdapter(this, mGoodsDatas, R.layout.activity_order_detail_goods)
    }
    private val mNewAdapter: OrderDetalNewAdapter by lazy {
        OrderDetalNewAdapter(this, mNewDatas, R.layout.activity_order_detail_new)
    }
    private val mOldAdapter: OrderDetalOldAdapter by lazy {
        OrderDetalOldAdapter(this, mOldDatas, R.layout.activity_order_detail_old)
    }

    /**
     * Runs at construction, before any lifecycle callback, so the lists exist before the lazy
     * adapters read them and the presenter is attached before initData makes the request.
     */
    init {
        mGoodsDatas = ArrayList()
        mOldDatas = ArrayList()
        mNewDatas = ArrayList()
        mPresenter.attachView(this@OrderDetailActivity)
    }

    override fun layoutId(): Int {
        // Injection is placed here so the extras are copied into mUrl and order_id; initData needs
        // order_id to be set.
        ARouter.getInstance().inject(this)
        return R.layout.activity_order_detail
    }

    override fun initData() {
        mPresenter.GetOrderDetail(order_id)
    }

    override fun initView() {
        // The status view comes from the layout and backs the loading, content and error states;
        // their safe calls do nothing while it is null.
        mLayoutStatusView = multiplestatisDetallView
        ry_goods_list.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        ry_goods_list.adapter = mGoodsAdapter
        ry_new_goods_list.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        ry_new_goods_list.adapter = mNewAdapter
        ry_old_goods_list.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        ry_old_goods_list.adapter = mOldAdapter
    }

    override fun initTitle() {
        DefaultNavigationBar
                .Builder(this)
                .setTitle(getString(R.string.order_record_button_text))
                .builder()
    }


    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }


    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showSuccess(res: Detail) {
        tv_order_sn.text = res.data.order_sn
        tv_goods_num.text = res.data.goods_num
        tv_order_amount.text = res.data.order_amount
        tv_old_amount.text = res.data.old_amount
        tv_all_amount.text = res.data.all_amount
        tv_pay_amount.text = res.data.pay_amount
        tv_sale_time.text = res.data.sale_time
        // The fields now point at the response lists, while the adapters still hold the first
        // empty lists until the setData calls below.
        mGoodsDatas = res.data.goods_list
        mOldDatas = res.data.old_goods_list
        mNewDatas = res.data.new_goods_list
        // An empty old or new list hides that section's title and container; the goods section is
        // never hidden here.
        if (res.data.old_goods_list.isEmpty()) {
            tv_old.visibility = View.GONE
            rl_old.visibility = View.GONE

        }
        if (res.data.new_goods_list.isEmpty()) {
            tv_new.visibility = View.GONE
            rl_new.visibility = View.GONE
        }
        mGoodsAdapter.setData(mGoodsDatas)
        mNewAdapter.setData(mNewDatas)
        mOldAdapter.setData(mOldDatas)

    }

    override fun showError() {
        mLayoutStatusView?.showError()
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
