package com.fenrivel.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.model.bean.Inventory
import com.fenrivel.ui.adpter.AddInventoryDetailAdapter
import kotlinx.android.synthetic.main.activity_add_inventory_detail.*

/**
 * The choices of one filter of a new stock check (AddInventoryActivity's rows). Ticks any number
 * of them and returns RESULT_OK with name and id (comma-joined), tag (the ticked rows, for the
 * next visit) and the row's position.
 */
@Route(path = "/app/ui/AddInventoryDetail")
class AddInventoryDetailActivity : BaseSkinActivity() {
    @Autowired(name = "data")
    @JvmField
    var mList: String = ""
    @Autowired(name = "position")
    @JvmField
    var position: Int = 0
    @Autowired(name = "isChooseId")
    @JvmField
    var isChooseId: String = ""
    @Autowired(name = "isChoose")
    @JvmField
    var isChoose: String = ""
    @Autowired(name = "tag")
    @JvmField
    var tag: String = ""

    private var id: String? = null
    private var name: String? = null
    private var Tag: String? = null
    internal var mChilds = ArrayList<Inventory.DataBean.StatusListBean>()
    private val addInventoryDetailAdapter by lazy {
        AddInventoryDetailAdapter(this, mChilds, R.layout.activity_add_inventory_detail_item)
    }

    override fun layoutId(): Int {
        // Injection must run before initView(), which reads mList, tag, isChoose and isChooseId.
        ARouter.getInstance().inject(this)
        return R.layout.activity_add_inventory_detail
    }

    override fun initData() {
        btn_add_inventory_detail.setOnClickListener {
            val intent = Intent()
            intent.putExtra("name", name)
            intent.putExtra("id", id)
            intent.putExtra("tag", Tag)
            intent.putExtra("position", position)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initView() {
        // Parsed before the lazy adapter is first touched, so it is built with this list.
        mChilds = ArrayList(JSONObject.parseArray(mList, Inventory.DataBean.StatusListBean::class.java) ?: listOf())
        rv_add_inventory_detail.layoutManager = LinearLayoutManager(this)
        rv_add_inventory_detail.adapter = addInventoryDetailAdapter
        val selectLists = addInventoryDetailAdapter.selectLists
        // tag holds the comma-separated positions ticked on the last visit, e.g. "0,2"
        if (tag != "") {
            for (aStr in tag.split(",").filter { it.isNotEmpty() }) {
                selectLists.put(Integer.valueOf(aStr), true)
            }
        }
        // The incoming choice is the result until a row is tapped.
        tv_add_inventory_detail.text = isChoose
        id = isChooseId
        name = isChoose
        Tag = tag

        addInventoryDetailAdapter.selectLists = selectLists
        addInventoryDetailAdapter.setOnItemClickListener(object : AddInventoryDetailAdapter.OnItemClickListener {
            override fun onItemContentClick(view: View?, position: Int) {
                val ticked = mChilds.indices.filter { addInventoryDetailAdapter.selectLists[it] }
                // "A,B", "3,7" and "0,2"; all three empty when nothing is ticked
                name = ticked.joinToString(",") { mChilds[it].name }
                id = ticked.joinToString(",") { mChilds[it].id }
                Tag = ticked.joinToString(",")
                tv_add_inventory_detail.text = name
            }
        })
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.add_inventory_detail_nav_title))
                .builder()
    }

    override fun start() {

    }
}
