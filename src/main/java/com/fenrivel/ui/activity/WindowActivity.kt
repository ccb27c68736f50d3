/*
 * Shows the online showcase list and lets the user rename the showcase, delete selected items, add
 * goods and share items that are still in stock. WindowPresenter loads the list, and
 * showcaseListSuccess replaces mDatas, resets the name baseline showcase_name and refreshes the
 * adapter. The title bar's right button switches the shared isEdit flag, which also decides
 * whether item clicks open details. Leaving edit mode sends a rename only when the trimmed name
 * differs from the baseline. The list reloads on initData, onNewIntent, after a successful delete,
 * and on onResume when BaseSkinActivity.ADD is set.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.WindowContract
import com.fenrivel.mvp.model.bean.WindowList
import com.fenrivel.mvp.presenter.WindowPresenter
import com.fenrivel.ui.adpter.WindowAdapter

import kotlinx.android.synthetic.main.activity_window.*

import org.json.JSONArray

@Route(path = "/admin/ui/window")
class WindowActivity : BaseSkinActivity(), WindowContract.View {

    companion object {
        /**
         * Set true only in add, just before opening the goods index, and cleared in onDestroy.
         */
        var WINDOW: Boolean = false
        /**
         * Kept in the companion, so every instance shares it; onDestroy resets it so a later
         * screen starts outside edit mode.
         */
        var isEdit = false
    }

    private lateinit var bar: DefaultNavigationBar

    /**
     * The name the server is known to hold. It is set on each list load and each successful
     * rename, compared when edit mode ends, and restored when a rename fails.
     */
    private var showcase_name: String = ""

    /**
     * Row i of the adapter's selection flags refers to mDatas[i], so deletion can map checked rows
     * back to ids.
     */
    var mDatas = ArrayList<WindowList.DataBean.Window>()

    private val mPresenter: WindowPresenter by lazy { WindowPresenter() }
    private val mAdapter by lazy {
        object : WindowAdapter(this, mDatas, R.layout.activity_window_item) {
            /**
             * Clicks do nothing in edit mode. Only stock_type "1" opens the detail page; any other
             * type shows a toast instead.
             */
            override fun onItemClickListener(position: Int) {
                if (!isEdit) {
                    if (mData[position].stock_type == "1") {
                        ARouter.getInstance().build("/app/ui/GoodsDetail").withString("goods_id", mDatas[position].goods_id).navigation()
                    } else {
                        toast("一码多货商品暂时不支持查看详情")
                    }
                }

            }

        }

    }

    override fun layoutId(): Int = R.layout.activity_window

    /**
     * Attaching in the constructor gives the presenter a view before initData issues the first
     * list request.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
        mPresenter.getShowcaseList()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mPresenter.getShowcaseList()
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_window)
        rl_window.layoutManager = LinearLayoutManager(this)
        rl_window.adapter = mAdapter

        //删除按钮
        ll_remove.setOnClickListener {

            // Collects the ids of checked rows in list order. For example, rows 0 and 2 checked
            // gives [id0, id2], sent as a JSON string. With no rows checked, only a toast is shown
            // and no request is made.
            val items = mAdapter.selectLists
            val ids = JSONArray()
            for (i in 0 until mDatas.size) {
                if (items[i]) ids.put(mDatas[i].id)
            }

            if (ids.length() == 0) {
                toast("请至少选择一件商品")
            } else {
                mPresenter.deleteShowcase(ids.toString())
            }
        }

        // Tapping the sold-out count scrolls to the last row; nothing happens on an empty list.
        tv_sold_out_num.setOnClickListener {
            if (mAdapter.itemCount > 0)
                rl_window.scrollToPosition(mAdapter.itemCount - 1)
        }
    }

    override fun initTitle() {
        bar = DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.work_columns_window)).setRightTitle("管理").setRightOnClickListener {

                    // Finishing an edit requires a non-blank trimmed name. A blank name keeps edit
                    // mode, the field and the counts unchanged.
                    if (isEdit) {
                        val newName = tv_online_showcase_name.text.toString().trim()
                        if (newName == "") {
                            toast("请填写橱窗名称")
                        } else {
                            (bar.findViewByID(R.id.text_def_nav_right_text) as TextView).text = "管理"
                            ll_remove.visibility = View.GONE//删除
                            ll_edit.visibility = View.VISIBLE

                            tv_online_showcase_name.isFocusable = false

                            // The white field background is restored only when there are rows; an
                            // empty list keeps the field's edit-mode shade.
                            if (mDatas.isNotEmpty()) {
                                //背景色
                                tv_online_showcase_name.setBackgroundColor(Color.parseColor("#ffffff"))
                            }

                            isEdit = false


                            // The rename request is sent only when the name differs from the last
                            // one the server holds.
                            if (showcase_name != newName) {
                                mPresenter.updateOnlineShowcaseName(tv_online_showcase_name.text.toString().trim())
                            }

                            tv_total_num.visibility = View.VISIBLE
                            tv_sold_out_num.visibility = View.VISIBLE

                        }
                    } else {
                        (bar.findViewByID(R.id.text_def_nav_right_text) as TextView).text = "完成"
                        ll_remove.visibility = View.VISIBLE//删除
                        ll_edit.visibility = View.GONE
                        tv_online_showcase_name.setBackgroundColor(Color.parseColor("#FFF4F4F4"))
                        isEdit = true
                        tv_online_showcase_name.isFocusable = true
                        tv_online_showcase_name.isFocusableInTouchMode = true
                        tv_online_showcase_name.requestFocus()

                        tv_total_num.visibility = View.GONE
                        tv_sold_out_num.visibility = View.GONE

                    }
                    // Runs on every tap, including the blank-name case, so checked rows are always
                    // cleared and redrawn for the current mode.
                    mAdapter.selectLists.clear()
                    mAdapter.notifyDataSetChanged()


                }.builder()
    }

    override fun onDestroy() {
        // Both companion flags are reset before teardown, and the presenter is detached last.
        WINDOW = false
        isEdit = false
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun start() {
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showcaseListError() {//List请求失败
    }

    override fun showcaseNameError() { //修改橱窗名称失败

        toast("更改橱窗名称失败!")

        // A failed rename restores the last name the server holds (loaded or renamed).
        tv_online_showcase_name.setText(showcase_name)

    }

    override fun showDeletecaseError() { //删除失败
    }

    fun share(view: View) {


        // Shares only rows whose count is not "0". For example, counts "2", "0" and "5" pass two
        // items, serialized with fastjson, to the list page.
        if (mDatas.size == 0) {
            toast("请先添加橱窗商品")
            return
        }

        val list = mDatas.filter { it.count != "0" }
        if (list.isNotEmpty()) ARouter.getInstance().build("/admin/ui/windowList").withString("list", JSON.toJSONString(list)).navigation()
        else {
            toast("橱窗商品已售罄")
        }

    }

    override fun onResume() {
        super.onResume()
        // ADD is read and then cleared, so one set of the flag causes one reload.
        if (BaseSkinActivity.ADD)
            mPresenter.getShowcaseList()
        BaseSkinActivity.ADD = false

    }

    fun add(view: View) {

        // Adding is blocked once the list holds 20 items.
        if (mDatas.size == 20) {
            toast("橱窗商品数量已超限，请整理后再添加商品")
            return

        }
        WINDOW = true

        ARouter.getInstance().build("/app/ui/GoodsIndex").navigation()
    }

    @SuppressLint("SetTextI18n")
    override fun showcaseListSuccess(res: WindowList) {
        // Only return code "000000" updates the screen; any other code leaves the current rows and
        // name in place.
        if ("000000" == res.return_code) {
            // Clearing before addAll replaces the rows instead of appending to them.
            mDatas.clear()
            tv_online_showcase_name.setText(res.data.online_showcase_name)
            showcase_name = res.data.online_showcase_name
            mDatas.addAll(res.data.list)

            // An empty list shows the no-data hint on a grey background.
            if (mDatas.isEmpty()) {//无数据相关背景设置
                ll_window.visibility = View.VISIBLE//提示无数据
                rl_window_main.setBackgroundColor(Color.parseColor("#FFF2F2F2"))
            } else {
                ll_window.visibility = View.GONE//提示无数据
                rl_window_main.setBackgroundColor(Color.parseColor("#ffffff"))
                tv_online_showcase_name.setBackgroundColor(Color.parseColor("#ffffff"))
            }


            mAdapter.setData(mDatas)

            // Both counts come from the server's totals, not from the size of mDatas.
            tv_total_num.text = "共有" + res.data.total_num + "件"

            tv_sold_out_num.text = "已售罄" + res.data.sold_out_num + "件"


        }

    }

    override fun showDeletecase(res: BaseJson) {
        if ("000000" == res.return_code) {
            toast("删除成功!")
            // Flags are cleared before the reload so old checks cannot attach to the new rows at
            // the same positions.
            mAdapter.selectLists.clear()
            mPresenter.getShowcaseList()
        } else {
            toast(res.return_message)
        }
    }

    override fun showcaseNameSuccess(res: BaseJson) {
        if ("000000" == res.return_code) {

            toast("更改橱窗名称成功!")
            // The baseline is taken from the field's text when the response arrives.
            showcase_name = tv_online_showcase_name.text.toString().trim()

        } else {
            toast(res.return_message)
        }
    }


}
