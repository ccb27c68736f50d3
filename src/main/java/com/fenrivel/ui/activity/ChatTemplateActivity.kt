/*
 * Loads chat message templates through a presenter and shows them as a grouped list, with each
 * group holding its templates as sub-items. The presenter is attached when the activity is
 * constructed, asked for the list in initData, and answers through showSuccess, showError and the
 * loading callbacks, which switch the status view. When a later screen returns result code 14, its
 * message is passed back to this activity's caller together with customer_id, and the activity
 * finishes.
 */
package com.fenrivel.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenrivel.R
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChatMessageTemplateContract
import com.fenrivel.mvp.model.bean.ChatTemplate
import com.fenrivel.mvp.presenter.ChatMessageTemplatePresenter
import com.fenrivel.ui.adpter.ChatTemplateAdapter

import kotlin.jvm.JvmField

/**
 *for:聊天模板选取
 **/
@Route(path = "/app/ui/ChatTemplate")
class ChatTemplateActivity : BaseSkinActivity(), ChatMessageTemplateContract.View {
    /**
     * Filled by the ARouter inject call from the "customer_id" extra; stays "" when the extra is
     * absent.
     */
    @Autowired(name = "customer_id")
    @JvmField var customer_id: String = ""
    /**
     * Lazy, so the adapter reads customer_id at first use instead of at construction, when it is
     * still "".
     */
    private val mAdapter by lazy { ChatTemplateAdapter(mDatas, customer_id) }
    /**
     * The adapter is given this same list object, so showSuccess appends to it and then notifies
     * the adapter.
     */
    private var mDatas = ArrayList<MultiItemEntity>()
    private val mPresenter: ChatMessageTemplatePresenter by lazy { ChatMessageTemplatePresenter() }

    /**
     * Attached at construction so the presenter can call back from the start; onDestroy detaches
     * it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_chat_template
    }

    override fun initData() {
        mPresenter.getMessageTemplateList()
    }

    override fun initView() {
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.msv_chat_template)
        val rl_template = findViewById<RecyclerView>(R.id.rl_template)
        rl_template.layoutManager = LinearLayoutManager(this)
        rl_template.adapter = mAdapter
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
            .setTitle(getString(R.string.chat_template))
            .builder()
    }

    // 将每个分组及其模板转换为可展开列表的数据
    fun getData(chats: List<ChatTemplate.DataBean.Chat>): ArrayList<MultiItemEntity> {
        val res = ArrayList<MultiItemEntity>()
        for (i in chats.indices) {
            val groupName = chats[i].group_name
            val templates = chats[i].templates
            val chat = ChatTemplate.DataBean.Chat(groupName, templates)
            // Each sub-item records its group index i and its position j, so the second template
            // of the first group gets (0, 1).
            for (j in chats[i].templates.indices) {
                chat.addSubItem(ChatTemplate.DataBean.Chat.Template(chats[i].templates[j].id, chats[i].templates[j].title, chats[i].templates[j].preview_url, i, j))
            }
            res.add(chat)
        }
        return res
    }

    override fun start() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Any other result code is ignored and the activity stays open.
            14 -> {
                val intent = Intent()
                intent.putExtra("msg", data?.getStringExtra("msg"))
                intent.putExtra("customer_Id",customer_id)
                setResult(14, intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showSuccess(res: ChatTemplate) {
        if (res.code == "0") {
            // Results are appended, so a second successful load would list the groups twice.
            mDatas.addAll(getData(res.data.list))
            mAdapter.notifyDataSetChanged()
        }else{
            toast(res.msg)
        }
    }

    override fun showError() {
        // The safe call is needed because mLayoutStatusView may be null.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }
}
