/*
 * Screen that builds an inventory-count order from a JSON list of search categories, lets the user
 * pick a value for each row on a detail screen, and submits the choices. ARouter injects mList,
 * initData parses it into mDatas for the adapter, and tapping a row opens the detail route with
 * request code 1, whose result writes the chosen name, id and tag back into that row. Submitting
 * checks required rows, sends a type_id/id array through the presenter, and showSuccess then moves
 * on, asks to resubmit with flag "1", or shows the server message. The loading callbacks disable
 * the button while a request runs.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.Button
import android.widget.TextView
import cn.qqtheme.framework.util.ConvertUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.fenrivel.R
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.AddInventoryContract
import com.fenrivel.mvp.model.bean.Inventory
import com.fenrivel.mvp.model.bean.InventoryOrder
import com.fenrivel.mvp.presenter.AddInventoryPresenter
import com.fenrivel.ui.adpter.AddInventoryOrderAdapter
import kotlinx.android.synthetic.main.activity_add_inventory.*
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**添加盘点订单**/
@Route(path = "/app/ui/AddInventory")
class AddInventoryActivity : BaseSkinActivity(), AddInventoryContract.View {

    override fun start() {}

    /**
     * Created lazily but first touched in the init block, so it exists and is attached to this
     * view from construction; it is detached in onDestroy.
     */
    private val mPersenter: AddInventoryPresenter by lazy { AddInventoryPresenter() }
    private val mAdapter: AddInventoryOrderAdapter by lazy {
        object : AddInventoryOrderAdapter(this@AddInventoryActivity,
                mDatas, R.layout.item_add_inventory_order) {
            /**
             * Opens the detail screen for the tapped row with its current choice; the pick comes
             * back through onActivityResult, keyed by the same position.
             */
            override fun onitemClickListener(childList: ArrayList<Inventory.DataBean.StatusListBean>, position: Int) {
                ARouter.getInstance()
                        .build("/app/ui/AddInventoryDetail")
                        .withObject("data", childList)
                        .withInt("position", position)
                        .withString("isChooseId", mData[position].isChooseId)
                        .withString("isChoose", mData[position].isChoose)
                        .withString("tag", mData[position].tag)
                        .navigation(this@AddInventoryActivity, 1)
            }
        }
    }
    private val mLoading: Loading by lazy { Loading.init(this) }
    /**
     * Rows shown by the adapter; initData replaces the list object, and onActivityResult edits its
     * rows in place.
     */
    var mDatas = ArrayList<Inventory.DataBean.SearchList>()
    /**
     * Filled by ARouter from the "list" extra and must hold JSON for AddSearchListBean by the time
     * initData parses it.
     */
    @JvmField
    @Autowired(name = "list")
    var mList = ""

    init {
        mPersenter.attachView(this)
    }

    override fun layoutId(): Int {
        // Copies intent extras into the @Autowired fields, so mList is set from here on.
        ARouter.getInstance().inject(this)
        return R.layout.activity_add_inventory
    }

    override fun initData() {
        // The parsed bean's search_list becomes the row list.
        val search = Gson().fromJson(mList, Inventory.DataBean.AddSearchListBean::class.java)
        mDatas = search.search_list
        // mDatas is now a different list object from the empty one the adapter was built with, so
        // the adapter is handed the new list explicitly.
        mAdapter.setData(mDatas)
    }

    override fun initView() {
        rv_add_inventory_order_container.layoutManager = LinearLayoutManager(this)
        rv_add_inventory_order_container.adapter = mAdapter

        // "0" marks a first submission; the server prompt in showSuccess resends with "1".
        btn_add_inventory_order.setOnClickListener { getServerAddInventory("0") }
    }

    /**
     * Builds the request body as one object per row, in list order; for example, two rows with
     * type ids 3 and 5 give an array whose first object pairs 3 with the first row's chosen id and
     * whose second pairs 5 with the second row's.
     */
    fun getServerAddInventory(re_add_order: String) {
        val jsonArray = JSONArray()
        val strAddJson = StringBuilder("[")
        for (i in 0 until mDatas.size) {
            // The first required row without a choice stops the whole submission with a prompt
            // naming that row, and nothing is sent.
            if (mDatas[i].is_must == true) {
                if (mDatas[i].isChooseId.isNullOrEmpty()) {
                    toast("请选择${mDatas[i].name}")
                    return
                }
            }
            val jsonObject = JSONObject()
            jsonObject.put("type_id", mDatas[i].id)
            jsonObject.put("id", if (mDatas[i].isChooseId != "") mDatas[i].isChooseId else "")
            // Index i equals the row position, so the array order follows mDatas.
            jsonArray.put(i, jsonObject)

            strAddJson.append("{\"type_id\":" + mDatas[i].id + ",\"id\":" + mDatas[i].isChooseId + "},")
        }
        strAddJson.deleteCharAt(strAddJson.length - 1)
        strAddJson.append("]")
        Log.e("++++++++", jsonArray.toString())
        mPersenter.getServerAddInventory(jsonArray.toString(), re_add_order)
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.add_inventory_order_nav_title))
                .builder()
    }


    override fun onDestroy() {
        super.onDestroy()
        mPersenter.detachView()
    }

    override fun showSuccess(res: InventoryOrder) {
        // "000000" counts as success: the returned order goes to the order screen and this screen
        // closes.
        if ("000000" == res.return_code) {
            ARouter.getInstance().build("/app/ui/InventoryOrder").withObject("res", res).navigation()
            finish()
        } else if ("104004" == res.return_code) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("温馨提示")
            builder.setMessage(res.return_message)
            builder.setCancelable(true)
            builder.setPositiveButton("继续盘点") { di, i ->
                getServerAddInventory("1")
                di.dismiss()
            }
            builder.setNegativeButton("重新筛选") { di, i ->
                di.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        } else {
            // Any other code just shows the server message.
            toast(res.return_message)
        }

    }

    override fun showError() {
        // Turns the button back on so the user can retry after a failure.
        btn_add_inventory_order.isEnabled = true
    }

    override fun showLoading() {
        // A disabled button stops a second tap from sending a duplicate request while one is
        // pending.
        btn_add_inventory_order.isEnabled = false
        mLoading.startPregress()
    }

    override fun dismissLoading() {
        btn_add_inventory_order.isEnabled = true
        mLoading.stopPregress()
    }

    private fun openChildFindAlert(mData: ArrayList<Inventory.DataBean.StatusListBean>, callbock: ((id: Int, position: Int) -> Unit)) {
        val window = com.fenrivel.baselib.ui.dialog.AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_common_list)
                .show()
        val rcAlertInventoryList = window.getView<android.support.v7.widget.RecyclerView>(R.id.rc_alert_common_list)
        rcAlertInventoryList.layoutManager = LinearLayoutManager(this)
        rcAlertInventoryList.adapter = object : CommonAdapter<Inventory.DataBean.StatusListBean>(this, mData, R.layout.item_dialog_common_list) {
            override fun bindData(holder: ViewHolder, data: Inventory.DataBean.StatusListBean, position: Int) {
                holder.setText(R.id.tv_dialog_common_list_text, data.name)
                holder.getView<TextView>(R.id.tv_dialog_common_list_text).text = data.name
                holder.getView<TextView>(R.id.tv_dialog_common_list_text).tag = data.id
                holder.setOnItemClickListener {
                    callbock(ConvertUtils.toInt(data.id), position)
                    window.dismiss()
                }
            }
        }
        val btnDialogInventoryListCancle = window.getView<Button>(R.id.btn_dialog_common_list)
        btnDialogInventoryListCancle.setOnClickListener { window.dismiss() }
    }

    /**
     * Any OK result that carries data is applied, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val nameStr = intent.getStringExtra("name")
            val idStr = intent.getStringExtra("id")
            val tag = intent.getStringExtra("tag")
            // A missing extra falls back to row 0, so the detail screen must send back the
            // position it was given.
            val position = intent.getIntExtra("position", 0)
            mDatas[position].setIsChoose(nameStr)
            mDatas[position].setIsChooseId(idStr)
            mDatas[position].setTag(tag)
            // A full refresh makes the row show its new choice.
            mAdapter.notifyDataSetChanged()
        }
    }

}
