/*
 * Screen that looks up customer form rows for a phone number, lets the user edit them in a list,
 * and hands a customer back to the caller as JSON. The router fills Phone, initData asks the
 * presenter to search, and showSuccess swaps in the returned rows and shop list, plus the existing
 * customer when the first row already has content. Tapping a row opens an editor picked by the
 * row's type code, and the editor writes its result into that row. The confirm button returns the
 * found customer at once if it has a telephone. Otherwise it validates the rows and asks the
 * presenter to add them, and showAddSuccess finishes with RESULT_OK or shows the server message.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.SaleCostomerContract
import com.fenrivel.mvp.model.bean.AddSaleCustomer
import com.fenrivel.mvp.model.bean.SaleCustomerInfo
import com.fenrivel.mvp.presenter.SaleCostomerPresenter
import com.fenrivel.ui.adpter.SaleCustomerAdapter
import kotlinx.android.synthetic.main.activity_sale_customer.*

import java.util.ArrayList
import java.util.HashMap

@Route(path = "/app/ui/SaleCustomer")
class SaleCustomerActivity : BaseSkinActivity(), SaleCostomerContract.View {
    @Autowired(name = "phone")
    @JvmField
    var Phone = ""
    internal var ShopList: ArrayList<SaleCustomerInfo.DataBean.MerchantShopList> = ArrayList()
    /**
     * Stays a fresh empty object unless showSuccess finds content in the first row; the confirm
     * button tests its telephone to choose between returning it and adding a new customer.
     */
    private var customer = SaleCustomerInfo.DataBean.Customer()
    internal var mDatas: ArrayList<SaleCustomerInfo.DataBean.CustomerInfoList> = ArrayList()
    private val mLoading: Loading by lazy { Loading.init(this) }
    private val mPresenter by lazy { SaleCostomerPresenter() }
    internal val mAdapter: SaleCustomerAdapter by lazy {
        object : SaleCustomerAdapter(this, mDatas, R.layout.activity_edit_customer_item) {
            override fun onitemClickListener(position: Int) {
                // Type "1" opens a text prompt, "2" a date picker seeded with the row hint or "",
                // "3" a gender choice, and "4" the shop list; any other code does nothing. Each
                // editor stores its result as the row content and redraws the list.
                val type = mDatas[position].type
                when (type) {
                    "1" -> openCommonAlert(this@SaleCustomerActivity, mData[position].title, null, mData[position].subTitle) { customer_name ->
                        mData[position].content = customer_name.toString()
                        mAdapter.notifyDataSetChanged()
                    }
                    "2" -> openDateTimeAlert(this@SaleCustomerActivity, if (mData[position].hint != null) mData[position].hint else "") { birthday ->
                        mData[position].content = birthday.toString()
                        mAdapter.notifyDataSetChanged()
                    }
                    "3" -> openGenderAlert(this@SaleCustomerActivity, { sex ->
                        mData[position].content = sex.text.toString()
                        mAdapter.notifyDataSetChanged()
                    })

                    "4" -> openChildFindAlert(ShopList, callbock = { data ->
                        mData[position].content = data
                        mAdapter.notifyDataSetChanged()
                    })
                }
            }
        }
    }

    /**
     * Runs at construction, so the presenter is attached before initData sends the search.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun showError() {

    }

    override fun showAddError() {

    }

    override fun layoutId(): Int {
        // Phone is filled here, as a side effect of supplying the layout.
        ARouter.getInstance().inject(this)
        return R.layout.activity_sale_customer
    }

    override fun initData() {
        mPresenter.getSaleCustomerSearch(Phone)
    }

    override fun initView() {
        rl_sale_customer.layoutManager = LinearLayoutManager(this)
        rl_sale_customer.adapter = mAdapter
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle("顾客信息")
                .setRightTitle("确定")
                .setRightOnClickListener(View.OnClickListener {
                    // A non-null telephone means the search found this customer, so it is returned
                    // as is instead of being added again.
                    if (customer.telephone != null) {
                        val json = JSON.toJSONString(customer)
                        val intent = Intent()
                        intent.putExtra("json", json)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        saveCustomer()
                    }
                }).builder()
    }

    override fun start() {

    }

    override fun showSuccess(res: SaleCustomerInfo) {
        mDatas = res.data.list
        // Content in the first row is taken to mean the search found an existing customer.
        if (mDatas[0].content != null) {
            customer=res.data.customer
        }
        ShopList = res.data.merchant_shop_list
        // The adapter was built around the old list instance, so the new rows must be handed to it
        // explicitly.
        mAdapter.setData(mDatas)
    }

    override fun showLoading() {
        mLoading.startPregress()
        mLoading.setCancelable(false)
    }

    override fun dismissLoading() {
        mLoading.stopPregress()
    }

    /**
     * 选择门店
     */
    internal fun openChildFindAlert(mData: ArrayList<SaleCustomerInfo.DataBean.MerchantShopList>, callbock: (data: String) -> Unit) {
        // Captured so the layout manager and adapter inside the run block use this activity.
        val context: Context = this
        val dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_common_list)
                .show()
        dialog.getView<android.support.v7.widget.RecyclerView>(R.id.rc_alert_common_list).run {
            layoutManager = LinearLayoutManager(context)
            adapter = object : CommonAdapter<SaleCustomerInfo.DataBean.MerchantShopList>(context, mData, R.layout.item_dialog_common_list) {
                override fun bindData(holder: ViewHolder, data: SaleCustomerInfo.DataBean.MerchantShopList, position: Int) {
                    holder.setText(R.id.tv_dialog_common_list_text, data.name)
                    holder.setOnItemClickListener(View.OnClickListener {
                        // Only the shop name reaches the caller, and the dialog closes after each
                        // pick.
                        callbock(data.name)
                        dialog.dismiss()
                    })
                }
            }
        }
        // Closes the dialog without choosing a shop.
        dialog.getView<Button>(R.id.btn_dialog_common_list).setOnClickListener({ dialog.dismiss() })
    }


    /**
     * 添加顾客
     */
    private fun saveCustomer() {
        val map: HashMap<String, String> = java.util.HashMap()
        // Stops at the first failing row. A required empty field is reported before the
        // 11-character phone length check, which an untouched (null) phone row skips. With no
        // rows, the map goes out empty, without "sale_type".
        for (i in 0..(mDatas.size - 1)) {
            // A star of "1" marks a required row, and a missing value toasts that row's subtitle.
            if (mDatas[i].star == "1" && (mDatas[i].content == null || mDatas[i].content.isEmpty())) {
                toast(mDatas[i].subTitle)
                return
            }
            // For example, a phone row holding 10 characters is rejected and one holding 11
            // passes.
            if (mDatas[i].title == "手机号码" && mDatas[i].content != null && 11 != mDatas[i].content.length) {
                toast(getString(R.string.edit_customer_phone_len))
                return
            }
            if (mDatas[i].content != null) {
                // Keys come from each row's server field, so two rows sharing a server name leave
                // only the later value.
                map.put(mDatas[i].server, mDatas[i].content)
            } else {
                map.put(mDatas[i].server, "")
            }
            // Written on each pass with the same value, so it is sent whenever at least one row
            // exists.
            map.put("sale_type", "1")
        }
        mPresenter.getServerAddCustomer(map)
    }

    /**
     * 添加顾客结果
     */
    override fun showAddSuccess(editCustomer: AddSaleCustomer) {
        // Code "000000" is success. The new customer's info goes back under the same "json" key as
        // the confirm path, so the caller reads both results the same way.
        if (editCustomer.return_code == "000000") {
            val json = JSON.toJSONString(editCustomer.data.info)
            val intent = Intent()
            intent.putExtra("json", json)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            toast(editCustomer.return_message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attachView made in init.
        mPresenter.detachView()
    }
}
