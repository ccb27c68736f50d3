/*
 * Lets the user pick chat customers from a list and forward one message to all of them. ARouter
 * fills msg_type and content, initData asks the presenter for customers, and showSuccess appends
 * them to mDatas, the list the adapter also shows. The send button joins the selected customer ids
 * with commas and passes them to the presenter. On a successful send the screen returns the
 * message and ids to its caller and closes.
 */
package com.fenrivel.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChatCustomerListContract
import com.fenrivel.mvp.model.bean.ChatCustomerList
import com.fenrivel.mvp.model.bean.Message
import com.fenrivel.mvp.presenter.ChatCustomerListPresenter
import com.fenrivel.ui.adpter.ChatCustomerListAdapter

import kotlinx.android.synthetic.main.activity_chat_forward.*

import kotlin.jvm.JvmField

@Route(path = "/app/ui/ChatForward")
class ChatForwardActivity : BaseSkinActivity(), ChatCustomerListContract.View {


    /**
     * Filled from the "msg_type" extra; initData turns 21 into 11 and 22 into 12, and other values
     * are sent unchanged.
     */
    @Autowired(name = "msg_type")
    @JvmField
    var msg_type: Int = 0
    @Autowired(name = "content")
    @JvmField
    var content: String = ""
    /**
     * The adapter holds this same list, so a position here is also a key in the adapter's
     * selection map.
     */
    private var mDatas: ArrayList<ChatCustomerList.DataBean.Chat> = arrayListOf()
    private var customer:String =""
    private val mAdapter by lazy { ChatCustomerListAdapter(this, mDatas, R.layout.activity_chat_forward_item) }
    private val mPresenter by lazy { ChatCustomerListPresenter() }

    init {
        // Runs at construction, so the presenter has a view before initData sends the first
        // request.
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        // Injection happens when the layout is requested, which fills msg_type and content from
        // the route's extras.
        ARouter.getInstance().inject(this)
        return R.layout.activity_chat_forward
    }

    override fun initData() {
        if (msg_type == 21) msg_type = 11
        if (msg_type == 22) msg_type = 12
        mPresenter.getCustomerList()
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.chat_forward_statis);
        rl_forward.layoutManager = LinearLayoutManager(this)
        rl_forward.adapter = mAdapter

        btn_forward_send.setOnClickListener {
            val selectItemList = mAdapter.getSelectLists()
            val list = arrayListOf<String>()
            val con = StringBuilder()
            (0 until mDatas.size).filter { selectItemList[it] }.forEach {
                mDatas[it].let {
                    list.add(it.id)
                }
            }
            if (list.isNotEmpty()) {
                (0 until list.size).forEach {
                    con.append(list[it])
                    con.append(",")
                }
                // Drops the trailing comma, so ids a and b give "a,b". This branch runs only when
                // at least one id was added.
                customer = con.toString().substring(0, con.toString().length - 1)
                // The joined ids are kept in customer so showSendMsgSuccess can return them.
                mPresenter.sendMessage(customer,msg_type.toString(),content)
            } else {
                toast("请选择要转发的客户!")
            }

        }

        ck_forward.setOnClickListener {
            mAdapter.getSelectLists()
            if (ck_forward.isChecked) select(true)
            else select(false)
        }
    }


    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.chat_forward))
                .builder()
    }

    //全选或全不选
    fun select(status: Boolean) {
        val selectItemList = mAdapter.getSelectLists()
        (0 until mDatas.size).forEach {
            // Sets every loaded row to the check box state, which selects all rows or clears all
            // of them.
            selectItemList.put(it, status)
        }
        mAdapter.setSelectLists(selectItemList)
    }

    override fun start() {}

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    //加载数据
    override fun showSuccess(res: ChatCustomerList) {
        if (res.code == "0") {
            // Appends rather than replaces, and a non-"0" code adds nothing.
            mDatas.addAll(res.data.list)
            mAdapter.setData(mDatas)
        }
    }

    override fun showError() {
       mLayoutStatusView?.showNoNetwork()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showSendMsgSuccess(res: Message) {
        if (res.code == "0") {
            toast("转发消息成功!")
            val intent = Intent()
            intent.putExtra("msg",JSON.toJSONString(res.data.message))
            intent.putExtra("customer_Id",customer)
            // Returns result code 15 with the sent message as JSON under "msg" and the
            // comma-joined ids under "customer_Id".
            setResult(15,intent)
            finish()
        } else toast(res.msg)
    }

    override fun showSendMsgError() {

    }



}
