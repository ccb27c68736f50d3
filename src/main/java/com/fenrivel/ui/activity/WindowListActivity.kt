/*
 * Shows a checkable list of window items passed in as JSON and forwards the chosen ids to the
 * share-edit screen. layoutId runs ARouter injection so mList holds the "list" extra, and initData
 * parses it into mDatas, which the adapter shares. poster reads the adapter's selection flags by
 * position and sends the selected ids under "ids".
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.model.bean.WindowList
import com.fenrivel.ui.adpter.WindowListAdapter

import org.json.JSONArray

@Route(path = "/admin/ui/windowList")
class WindowListActivity : BaseSkinActivity() {
    @JvmField
    @Autowired(name = "list")
    var mList: String = ""
    /**
     * This same list instance backs the adapter, so items added in initData are what it displays.
     */
    internal var mDatas = ArrayList<WindowList.DataBean.Window>()
    private val mAdapter by lazy { WindowListAdapter(this, mDatas, R.layout.activity_window_item) }

    override fun layoutId(): Int {
        // Injection fills mList from the intent, and initData relies on it having run first.
        ARouter.getInstance().inject(this)
        return R.layout.activity_window_list
    }

    override fun start() {

    }

    override fun initData() {
        val list = JSON.parseArray(mList, WindowList.DataBean.Window::class.java)
        mDatas.addAll(list)
        mAdapter.setData(mDatas)

    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rl_window_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rl_window_list).adapter = mAdapter
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.work_columns_window))
                .builder()
    }

    @Suppress("UNUSED_PARAMETER")
    fun poster(view: View) {
        val selecteds = mAdapter.selectLists
        Log.e("selecteds", selecteds.toString())
        val array = JSONArray()

        // selectLists is read by position, parallel to mDatas; flags [true, false, true] over ids
        // 7, 8, 9 give "[7,9]".
        for (index in 0 until mDatas.size) {
            if (selecteds[index]) {
                val bean = mDatas[index]
                array.put(bean.id)
            }
        }

        // With nothing selected, a toast is shown and no navigation happens.
        if (array.length() == 0) {
            toast("请至少选择一件橱窗商品")
            return
        }

        ARouter.getInstance()
                .build("/admin/ui/ShareEdit")
                .withString("ids", array.toString())
                .navigation()
    }
}
