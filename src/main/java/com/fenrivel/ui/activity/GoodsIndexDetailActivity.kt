/*
 * Shows child entries, received as a JSON array string, as a multi-select list and returns the
 * chosen names, ids and positions to the calling activity. initView parses the JSON and restores
 * earlier picks from the comma-separated tag positions into the adapter's selection map. Each item
 * click rebuilds name, id and Tag as comma-joined strings from that map. The confirm button wired
 * in initData reads those three fields at click time and sends them back as RESULT_OK with the
 * incoming position, then finishes.
 */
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
import com.fenrivel.mvp.model.bean.GoodsIndex
import com.fenrivel.ui.adpter.GoodsIndexDetailAdapter
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_goods_index_detail.*

@Route(path = "/app/ui/IndexDetail")
class GoodsIndexDetailActivity : BaseSkinActivity() {
    @Autowired(name = "mChilds")
    @JvmField
    var mList: String = ""
    @Autowired(name = "title")
    @JvmField
    var title:String=""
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

    // Pending result fields: they start from the incoming isChooseId, isChoose and tag values and
    // are rewritten on every item click.
    private var id: String? = null
    private var name: String? = null
    private var Tag: String? = null
    internal var mChilds = ArrayList<GoodsIndex.DataBean.SearchListBean.ListBean>()
    // Filled with one entry per selected item during a click; only whether it is empty is used
    // afterwards.
    private val list = ArrayList<Boolean>()
    // First touched in initView after mChilds has been replaced by the parsed list, so it is built
    // with that list.
    private val goodsIndexDetailAdapter by lazy {
        GoodsIndexDetailAdapter(this, mChilds, R.layout.activity_add_inventory_detail_item)
    }

    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_goods_index_detail
    }

    override fun initData() {

        // position is the injected value, returned unchanged next to the current selection.
        btn_goods_index_detail.setOnClickListener { v ->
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
        // Replaces mChilds with the objects parsed from the mList JSON string.
        mChilds = JSONObject.parseArray(mList, GoodsIndex.DataBean.SearchListBean.ListBean::class.java) as ArrayList<GoodsIndex.DataBean.SearchListBean.ListBean>
        rv_goods_index_detail.layoutManager = LinearLayoutManager(this)
        rv_goods_index_detail.adapter = goodsIndexDetailAdapter
        goodsIndexDetailAdapter.setData(mChilds)
        val selectLists = goodsIndexDetailAdapter.selectLists
        // tag holds the comma-separated positions of the preselected items
        if (tag != null && tag != "") {
            // For example, tag "0,2" yields ["0","2"] and marks positions 0 and 2 as selected.
            // Each piece must be an integer string, or Integer.valueOf throws.
            val str = tag.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (aStr in str) {
                selectLists.put(Integer.valueOf(aStr), true)
            }


        }
        // Until the user clicks an item, the pending result equals the incoming selection.
        tv_goods_index_detail.text = isChoose
        id = isChooseId
        name = isChoose
        Tag = tag

        goodsIndexDetailAdapter.selectLists = selectLists
        goodsIndexDetailAdapter.setOnItemClickListener(object :GoodsIndexDetailAdapter.OnItemClickListener{
            override fun onItemContentClick(view: View?, position: Int) {
                list.clear()

                val selectLists = goodsIndexDetailAdapter.selectLists
                var buffer = StringBuffer()
                val ids = StringBuffer()
                val tag = StringBuffer()

                // Walks items in list order, so the joined strings follow position order whatever
                // the click order: picking item 2 and then item 0 builds tag "0,2,".
                for (i in mChilds.indices) {
                    if (selectLists[i]) {
                        buffer.append(mChilds[i].name + ",")
                        ids.append(mChilds[i].id.toString() + ",")
                        tag.append(i.toString() + ",")
                        list.add(selectLists[i])
                    }
                }

                if (buffer.toString() != "") {
                    // Removes the trailing comma from each buffer, e.g. "A,B," becomes "A,B". This
                    // only runs when at least one item was appended.
                    buffer = StringBuffer(buffer.substring(0, buffer.length - 1))
                    name = buffer.toString()
                    id = ids.substring(0, ids.length - 1)
                    Tag = tag.substring(0, tag.length - 1)
                    tv_goods_index_detail.text = name
                }

                // When nothing is selected, all three values and the label are cleared, so
                // confirming returns empty strings.
                if (list.isEmpty()) {
                    name = ""
                    id = ""
                    Tag = ""
                    tv_goods_index_detail.text = ""
                }
            }

        })
    }

    override fun initTitle() {
        // The heading is a fixed prefix followed by the injected title.
        DefaultNavigationBar.Builder(this)
                .setTitle("选择$title")
                .builder()
    }


    override fun start() {

    }


}
