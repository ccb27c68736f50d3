/*
 * Shows an editable list of customer fields loaded by the presenter, lets the user fill each row
 * through a dialog chosen by the row's type, and submits the values as a key-value map. initView
 * attaches the adapter and requests the field list. showInfoSuccess swaps in the rows and the shop
 * list, and the adapter's click handler writes each chosen value into that row's hint. The toolbar
 * save action checks the rows before calling the presenter, and a successful showSuccess closes
 * the screen with RESULT_OK.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.EditCustomerContract
import com.fenrivel.mvp.model.bean.CustomerInfo
import com.fenrivel.mvp.model.bean.CustomerInfo.DataBean.CustomerInfoList
import com.fenrivel.mvp.model.bean.CustomerInfo.DataBean.MerchantShopList
import com.fenrivel.mvp.presenter.EditCustomerPresenter
import com.fenrivel.ui.adpter.EditCustomerAdapter
import kotlinx.android.synthetic.main.activity_edit_customer.*

@Route(path = "/app/ui/EditCustomer")
class EditCustomerActivity : BaseSkinActivity(), EditCustomerContract.View {
    override fun layoutId(): Int = R.layout.activity_edit_customer
    private val mLoading: Loading by lazy { Loading.init(this) }
    // Rows to edit. Each row's hint holds the user's value, and its server field is the key the
    // value is sent under. showInfoSuccess replaces the whole list.
    internal var mDatas = ArrayList<CustomerInfoList>()
    // Shop entries offered by the type "4" picker. The list stays empty until the info request
    // succeeds.
    internal var ShopList = ArrayList<MerchantShopList>()
    private val mPresenter: EditCustomerPresenter by lazy { EditCustomerPresenter() }
    override fun start() {}
    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.edit_customer_index_title))
                .setRightTitle(getString(R.string.edit_customer_save))
                .setRightOnClickListener(View.OnClickListener {
                    saveCustomer()
                }).builder()
    }

    // Checks the rows in order and stops at the first failure with a toast, so nothing is sent.
    // Rows with star "1" need a non-empty hint, while other rows with a null hint are sent as "".
    // Rows that share a server key overwrite earlier ones in the map.
    private fun saveCustomer() {
        val map = HashMap<String, String>()
        for (i in 0 until mDatas.size) {
            if ("1" ==mDatas[i].star) {
                if (mDatas[i].hint == null || mDatas[i].hint.isEmpty()) {
                    toast(mDatas[i].subTitle)
                    return
                }
            }
            if (mDatas[i].title == "\u624b\u673a\u53f7\u7801") {
                // A null hint gives a null length, which is not 11, so an unfilled row with this
                // title also fails. A 10-character hint shows the length toast.
                if (11 != mDatas[i].hint?.length) {// 验证客户手机号
                    toast(getString(R.string.edit_customer_phone_len))
                    return
                }
            }
            if (mDatas[i].hint != null) {
                map.put(mDatas[i].server, mDatas[i].hint)
            } else {
                map.put(mDatas[i].server, "")
            }
        }
        mPresenter.getServerAddCustomer(map)
    }

    private val mAdapter: EditCustomerAdapter by lazy {
        object : EditCustomerAdapter(this@EditCustomerActivity, mDatas, R.layout.activity_edit_customer_item) {
            /**
             * Picks the dialog by the row's type, and types other than "1" to "4" do nothing. Each
             * callback stores the result as the row's hint and redraws the list.
             */
            override fun onitemClickListener(position: Int) {
                when (mDatas[position].type) {
                //弹出一个软键盘输入
                    "1" -> openCommonAlert(this@EditCustomerActivity, mData[position].title, null, mData[position].subTitle, isPassword = false,callback = {
                        mData[position].hint = it.toString()
                        mAdapter.notifyDataSetChanged()
                    })
                //弹出一个时间选择
                    "2" -> openDateTimeAlert(this@EditCustomerActivity, if (mData[position].hint != null) mData[position].hint else "", isPassword = false, callback = {
                        mData[position].hint = it.toString()
                        mAdapter.notifyDataSetChanged()
                    })
                //弹出一个用户性别选项选择
                    "3" -> openGenderAlert(this@EditCustomerActivity, callback = {
                        mData[position].hint = it.text.toString()
                        mAdapter.notifyDataSetChanged()
                    })

                //弹出一个用户引流门店选项选择列表
                    "4" -> openChildFindAlert(ShopList, callbock = {
                        mData[position].hint = it
                        mAdapter.notifyDataSetChanged()
                    })
                }
            }
        }
    }

    // Runs at construction, before any lifecycle callback, so the presenter already has its view
    // when initView makes the first request.
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
    }

    override fun initView() {
        rl_customer_info.layoutManager = LinearLayoutManager(this)
        rl_customer_info.adapter = mAdapter
        mPresenter.getAddCustomerInfo()
    }

    override fun showSuccess(editCustomer: BaseJson) {
        // Only return code "000000" counts as saved. Any other code shows the server's message and
        // keeps the screen open.
        if ("000000" == editCustomer.return_code) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else
            toast(editCustomer.return_message)
    }

    override fun showError() {}
    override fun showLoading() {
        mLoading.startPregress()
        // Set right after the progress starts, so the user cannot cancel it while the request
        // runs.
        mLoading.isCancelable = false
    }

    override fun dismissLoading() {
        mLoading.stopPregress()
    }

    override fun showInfoSuccess(editCustomer: CustomerInfo) {
        mDatas = editCustomer.data.list
        ShopList = editCustomer.data.merchant_shop_list
        mAdapter.setData(mDatas)
    }

    override fun showInfoError() {}

    // Lists the shops by name in a dialog. Tapping one passes its name to callbock and closes the
    // dialog, and the button closes it without a choice.
    fun openChildFindAlert(mData: ArrayList<MerchantShopList>, callbock: (String) -> Unit) {
        AlertDialog.Builder(this).setContentView(R.layout.dialog_common_list).show().apply {
            val rc_dialog_common_list = getView(R.id.rc_alert_common_list) as RecyclerView
            rc_dialog_common_list.layoutManager = LinearLayoutManager(this@EditCustomerActivity)
            rc_dialog_common_list.adapter = object : CommonAdapter<MerchantShopList>(this@EditCustomerActivity, mData, R.layout.item_dialog_common_list) {
                override fun bindData(holder: ViewHolder, data: MerchantShopList, position: Int) {
                    val name = data.name
                    holder.setText(R.id.tv_dialog_common_list_text, name)
                    holder.setOnItemClickListener(View.OnClickListener {
                        callbock(name)
                        dismiss()
                    })
                }
            }

            val btn_dialog_common_list = getView(R.id.btn_dialog_common_list) as Button
            btn_dialog_common_list.setOnClickListener {
                dismiss()
            }
        }
    }

}
