/*
 * Shows a goods search screen whose criteria list comes from GoodsIndexPresenter and lives in
 * mDatas, which the adapter shares by reference. Each criterion is filled in one of two ways: a
 * detail screen opened for a result, whose reply onActivityResult writes back, or a min-max dialog
 * that writes back through a callback. The search button turns each criterion's chosen id into a
 * JSON entry and routes to the goods list. The clear button resets every selection. Typed text and
 * camera scans route to the same list as a search code. The presenter is attached when the
 * activity is constructed and detached in onDestroy.
 */
package com.fenrivel.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fenrivel.R
import com.fenrivel.baselib.ui.dialog.AlertDialog
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.baselib.view.ViewHolder
import com.fenrivel.baselib.view.recyclerview.adapter.CommonAdapter
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.scan.ScanCodeUtils
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.framelib.ui.view.RecyclerView
import com.fenrivel.mvp.contract.GoodsIndexContract
import com.fenrivel.mvp.model.bean.GoodsIndex
import com.fenrivel.mvp.presenter.GoodsIndexPresenter
import com.fenrivel.ui.adpter.GoodsIndexAdapter
import cn.qqtheme.framework.util.ConvertUtils
import org.json.JSONArray
import org.json.JSONObject

@Route(path = "/app/ui/GoodsIndex")
class GoodsIndexActivity : BaseSkinActivity(), GoodsIndexContract.View {

    /**
     * Created on first access, which is the init block below, so it exists before any lifecycle
     * callback can use it.
     */
    private val mPresenter: GoodsIndexPresenter by lazy { GoodsIndexPresenter() }

    private val mAdapter: GoodsIndexAdapter by lazy {
        // Anonymous GoodsIndexAdapter subclass over mDatas. Only its click callback is customised,
        // to choose how a criterion gets its value.
        object : GoodsIndexAdapter(this, mDatas, R.layout.item_goods_index) {
            override fun itemClickCallBack(parentId: String, parentIndex: Int, childId: String, childIndex: Int, mChilds: ArrayList<GoodsIndex.DataBean.SearchListBean.ListBean>) {

                // Criteria of type "1" open the detail screen with request code 1 and pass their
                // index as "position", so onActivityResult can find the entry again. Every other
                // type gets the range dialog.
                if (mDatas[parentIndex].type == "1") {
                    ARouter.getInstance()
                            .build("/app/ui/IndexDetail")
                            .withString("mChilds", Gson().toJson(mChilds))//子数据
                            .withString("title", mDatas[parentIndex].name)
                            .withInt("position", parentIndex)
                            //已选择的Id值
                            .withString("isChooseId", mData[parentIndex].isChooseId)
                            //已选择的name值
                            .withString("isChoose", mData[parentIndex].isChoose)
                            //标识
                            .withString("tag", mData[parentIndex].tag)
                            .navigation(this@GoodsIndexActivity, 1)
                } else {
                    // The dialog's callback stores the joined range, such as "10-20", as the
                    // entry's isChooseId, so the search button sends that range as this
                    // criterion's id.
                    openSectionAlert(mData[parentIndex].isChoose, parentIndex) { value, index ->
                        mDatas[index].isChooseId = value
                        mData[index].isChoose = value
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
    /**
     * Filled only by showSuccess. It is then changed in place by the dialogs, activity results and
     * the clear button, and the adapter reads the same list.
     */
    private var mDatas: ArrayList<GoodsIndex.DataBean.SearchListBean> = arrayListOf()

    /**
     * Runs during construction, before initView or initData.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
        // The success path appends with addAll rather than replacing, so every successful response
        // adds its criteria to those already listed.
        mPresenter.getGoodsIndex()
    }

    override fun initView() {
        // Kept in the base class field so the show* callbacks below can switch the status view.
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.msv_goods_index)
        findViewById<RecyclerView>(R.id.rv_goods_index).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_goods_index).layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btn_goods_index_search).setOnClickListener {
            val jsonArray = JSONArray()
            // The range is empty when mDatas is empty, so the search then sends "[]".
            for (i in 0..(mDatas.size - 1)) {
                val jsonObject = JSONObject()
                // Keeps list order. For criteria with ids "3" and "7", where only the first has
                // "10-20" chosen, the result is
                // [{"type_id":"3","id":"10-20"},{"type_id":"7","id":""}].
                jsonObject.put("type_id", mDatas[i].id)
                jsonObject.put("id", if (mDatas[i].isChooseId != "") mDatas[i].isChooseId else "")
                jsonArray.put(i, jsonObject)
            }
            ARouter.getInstance().build("/app/ui/GoodsList").withString("search_list", jsonArray.toString()).navigation()
        }
        findViewById<Button>(R.id.btn_goods_index_clear).setOnClickListener {
            // Clears tag as well, because tag is passed to the detail screen and would otherwise
            // keep an old selection alive there.
            for (i in 0..(mDatas.size - 1)) {
                mDatas[i]. isChoose = ""
                mDatas[i].isChooseId = ""
                mDatas[i].tag = ""
            }
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_search_goods).setOnClickListener {
            // Navigates only on non-empty input and sends the text untrimmed.
            if (!findViewById<EditText>(R.id.et_goods_index_input).text.isNullOrEmpty()) {
                ARouter.getInstance().build("/app/ui/GoodsList").withString("search_code", findViewById<EditText>(R.id.et_goods_index_input).text.toString()).navigation()
            }
        }

    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.goods_index_nav_title))
                .setRightIcon(ContextCompat.getDrawable(this@GoodsIndexActivity, R.mipmap.icon_scan))
                .setRightOnClickListener(View.OnClickListener {
                    // Scanning starts only after the camera permission is granted. When the
                    // scanner returns an empty result, nothing happens.
                    val rxPermissions = RxPermissions(this)
                    rxPermissions?.setLogging(true)
                    rxPermissions?.request(Manifest.permission.CAMERA)?. subscribe({ isOk ->
                        if (isOk) {
                            ScanCodeUtils.init(this)
                                    .setTitle(getString(R.string.scan_code_nav_title))
                                    .setResultCall {
                                        if (it.isNotEmpty()) ARouter.getInstance().build("/app/ui/GoodsList").withString("search_code", it).navigation()
                                    }
                                    .builder()
                        }
                    })
                }
                )
                .builder()
    }

    override fun start() {
        mPresenter.getGoodsIndex()
    }

    override fun layoutId(): Int {
        return R.layout.activity_goods_index
    }

    override fun showSuccess(res: GoodsIndex) {
        // Only a return_code equal to this literal counts as success. Any other code shows
        // return_message and leaves the list unchanged.
        if ("000000" == res.return_code) {
            mDatas.addAll(res.data.search_list)
            // An empty response switches to the empty state, while setData still hands the adapter
            // the same list.
            if (mDatas.isEmpty()) mLayoutStatusView?.showEmpty()
            mAdapter.setData(mDatas)

        } else toast(res.return_message)
    }

    override fun showError() {
        // Any failure reported by the presenter is shown as the no-network state.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter drop its reference to this destroyed view.
        mPresenter.detachView()
    }

    private fun openChildFindAlert(mData: ArrayList<GoodsIndex.DataBean.SearchListBean.ListBean>, callbock: (Int, Int) -> Unit) {
        val mAlert = AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_common_list)
                .show()

        with(mAlert.getView<android.support.v7.widget.RecyclerView>(R.id.rc_alert_common_list)) {
            layoutManager = LinearLayoutManager(this@GoodsIndexActivity)
            adapter = object : CommonAdapter<GoodsIndex.DataBean.SearchListBean.ListBean>(
                    this@GoodsIndexActivity, mData, R.layout.item_dialog_common_list) {
                override fun bindData(holder: ViewHolder, data: GoodsIndex.DataBean.SearchListBean.ListBean, position: Int) {
                    holder.setText(R.id.tv_dialog_common_list_text, data.name)
                    holder.getView<TextView>(R.id.tv_dialog_common_list_text)?.apply {
                        text = data.name
                        tag = data.id
                    }
                    holder.setOnItemClickListener {
                        callbock(ConvertUtils.toInt(data.id), position)
                        mAlert.dismiss()
                    }
                }
            }
        }
        mAlert.getView<Button>(R.id.btn_dialog_common_list).setOnClickListener {
            mAlert.dismiss()
        }
    }

    /**
     * Takes the entry's current "min-max" text and its index, and calls callbock with a new joined
     * range and the same index when the user confirms.
     */
    fun openSectionAlert(value: String, position: Int, callbock: (String, Int) -> Unit) {

        val mAlert = AlertDialog.Builder(this)
                .setContentView(R.layout.activity_goods_index_dialog)
                .show()
        // Not cancelable, so only the two buttons can close the dialog.
        mAlert.setCancelable(false)
        val btnCancel = mAlert.getView<Button>(R.id.btn_dialog_cancle)
        val btnOk = mAlert.getView<Button>(R.id.btn_dialog_determine)
        val title = mAlert.getView<TextView>(R.id.tv_dialog_title)
        val min_value = mAlert.getView<EditText>(R.id.et_min_value)
        val max_value = mAlert.getView<EditText>(R.id.et_max_value)
        // Prefills from a stored "min-max" value, e.g. "10-20" gives 10 and 20, "-5-10" gives -5
        // and 10: the separator is the first dash after the minimum's own sign.
        if (value.isNotEmpty()) {
            val dash = value.indexOf('-', 1)
            min_value.setText(value.substring(0, dash))
            max_value.setText(value.substring(dash + 1))
        }
        // Looks the entry up in mDatas by position, so the title names that criterion.
        val data = mDatas[position]
        title.setText("设置" + data.name)
        btnCancel.setOnClickListener {
            mAlert.dismiss()
        }
        btnOk.setOnClickListener {
            // The checks run in order: minimum present, then maximum present, then the numeric
            // comparison. The first one that fails shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(min_value.text)) {
                toast("请输入最小值")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(max_value.text)) {
                toast("请输入最大值")
                return@setOnClickListener
            }
            // Only min > max is rejected, so equal bounds pass; for example, 5 and 5 gives "5-5".
            if (min_value.text.toString().toFloat() > max_value.text.toString().toFloat()) {
                toast("最小值应该小于最大值")
                return@setOnClickListener
            }
            // Joins the bounds with a dash, for example 10 and 20 give "10-20", which the prefill
            // above splits back apart when the dialog reopens.
            callbock("${min_value.text}-${max_value.text}", position)
            mAlert.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies that carry an Intent update anything. The entry is picked by the
        // "position" extra, with 0 used if that extra is absent, and its name, id and tag are
        // copied from the extras before the list is redrawn.
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                val position = it.getIntExtra("position", 0)
                mDatas[position].isChoose = it.getStringExtra("name")
                mDatas[position].isChooseId = it.getStringExtra("id")
                mDatas[position].tag = it.getStringExtra("tag")
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
