/*
 * Lets the user send one message to every recipient listed in the comma-separated customer_id,
 * which ARouter injects from the intent extra. sendMessage adds a pending entry with a random uuid
 * to mDatas, shows it at once and passes it to the presenter. showSendMsgSuccess later finds that
 * entry by uuid and marks it sent. Images go from the picker to UCrop, then onActivityResult
 * compresses and uploads them on a worker thread with the token from initData, and sends the
 * result as type 12. The presenter is attached in init and detached in onDestroy.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.yalantis.ucrop.UCrop
import com.fenrivel.R
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.commonlib.utils.GetPathFromUri
import com.fenrivel.commonlib.utils.PictureHandleUtils
import com.fenrivel.commonlib.utils.QiniuUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChatContract
import com.fenrivel.mvp.model.bean.ChatMessage
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.Message
import com.fenrivel.mvp.presenter.ChatPresenter
import com.fenrivel.ui.adpter.ChatMessageAdapter
import com.fenrivel.util.ChatUiHelper
import kotlinx.android.synthetic.main.activity_chat_group.*

import java.io.File
import java.util.UUID

/**
 * @Classname ChatGroupActivity
 */
@Route(path = "/app/ui/Chat/Group")
class ChatGroupActivity : BaseSkinActivity(), View.OnClickListener, ChatContract.View {

    /**
     * Filled with the "customer_id" intent extra by the injector; initView splits it on commas, so
     * "a,b,c" counts as 3 recipients.
     */
    @Autowired(name = "customer_id")
    @JvmField
    var customer_id: String = ""

    internal val qiniuUtils: QiniuUtils by lazy { QiniuUtils.init() }
    /**
     * Unchanged until showImgTokenSuccess stores a token; the upload in onActivityResult reads
     * whatever value it holds at that moment.
     */
    internal var mImageToken = ""//七牛上传所需的token
    /**
     * The adapter works on this same list, so appends in sendMessage and in-place edits in
     * showSendMsgSuccess only show up after a notify call.
     */
    internal var mDatas = ArrayList<ChatMessage.DataBean.Chat>()
    private val mPresenter: ChatPresenter by lazy { ChatPresenter() }


    internal val mAdapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter(mDatas)
    }

    /**
     * Reading mPresenter here creates it while the activity is being constructed, so it is ready
     * before any lifecycle callback runs.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        // customer_id is only filled by this injection, so any code that reads it must run after
        // layoutId.
        ARouter.getInstance().inject(this)
        return R.layout.activity_chat_group
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.chat_group))
                .builder()
    }


    override fun initData() {
        //图片上传token
        mPresenter.getImgToken()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        et_chat_input.requestFocus()
        ll_chat_coupon.setOnClickListener(this)
        ll_chat_phone.setOnClickListener(this)
        ll_chat_photo.setOnClickListener(this)
        ll_chat_template.setOnClickListener(this)
        btn_chat_send.setOnClickListener(this)
        val mLayoutManager = LinearLayoutManager(this)
        rl_chat_message.layoutManager = mLayoutManager
        rl_chat_message.adapter = mAdapter

        mRootView.setFitsSystemWindows(true)
        //初始化聊天界面
        initChatUi()
        //聊天详情图片查看点击事件
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                //发送的图片
                R.id.iv_chat_msg_send_pic -> ARouter.getInstance()
                        .build("/app/ui/ChatPhotoView")
                        .withString("url", mDatas[i].content)//消息的图片地址
                        .navigation()
                //接收的图片
                R.id.iv_chat_msg_recevice_pic -> ARouter.getInstance()
                        .build("/app/ui/ChatPhotoView")
                        .withString("url", mDatas[i].content)// 消息的图片地址
                        .navigation()
                else -> {
                }
            }
        }
        mAdapter.startUpFetchPosition = 0
        mAdapter.setUpFetchListener {
        }

        // For example "7,9" splits into two ids and the label reads 2.
        val customer_id_array = customer_id.split(",")
        tv_select.text ="已选择${customer_id_array.size}人"

    }

    /**
     * 设置聊天界面布局
     */
    fun initChatUi() {
       val uihelper =  ChatUiHelper.with(this)
       uihelper
                //绑定内容布局
                .bindContentLayout(ll_chat_message)
                //绑定发送按钮
                .bindttToSendButton(btn_chat_send)
                //绑定编辑框
                .bindEditText(et_chat_input)
                //绑定底部工具布局
                .bindBottomLayout(bottom_layout)
                //绑定添加其它表情或更多布局
                .bindAddLayout(llAdd)
                //绑定加号按钮
                .bindToAddButton(tv_chat_add)


        // 列表项布局发生改变
        rl_chat_message.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom < oldBottom) {
                // A smaller bottom means the list got shorter, as when the keyboard or bottom
                // panel opens; post waits for layout to finish before scrolling.
                rl_chat_message.post {
                    // With no items, itemCount - 1 would be -1, which is not a valid position.
                    if (mAdapter.itemCount > 0) {
                        rl_chat_message.smoothScrollToPosition(mAdapter.itemCount - 1)
                    }

                }
            }
        }

        //点击空白区域关闭键盘
        rl_chat_message.setOnTouchListener { v, event ->
            uihelper.hideBottomLayout(false)
            uihelper.hideSoftInput()
            et_chat_input.clearFocus()
            // Returning false leaves the touch unconsumed, so the list can still scroll.
            false
        }

    }

    //裁剪回调处理，获得图片uri，并压缩上传
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only finished crops are handled; cancelled or failed crops are ignored.
        if (UCrop.REQUEST_CROP == requestCode && resultCode == RESULT_OK) {
            val uri = UCrop.getOutput(data!!)

            // Compression and upload run off the main thread.
            object : Thread() {
                override fun run() {
                    super.run()
                    // nanoTime gives each crop its own file name, so earlier files are not
                    // overwritten.
                    val pictureName = Storage.STORAGE_PICTURE + "zbe_" + System.nanoTime() + ".jpg"
                    val compress = PictureHandleUtils.compressPicture(GetPathFromUri.getPath(this@ChatGroupActivity, uri!!),
                            pictureName, 50)
                    try {
                        // Only a "1" result leads to an upload; any other result ends the thread
                        // without sending or showing a message.
                        if ("1" == compress) {
                            qiniuUtils.upload(pictureName, File(pictureName).name, mImageToken,
                                    {
                                        // The upload callback gets the uploaded name; sendMessage
                                        // adds the image host prefix only to the local copy.
                                        val headUrl = it
                                        //发送图片消息
                                        Handler().post { sendMessage(12, headUrl) }
                                    },
                                    { toast("消息发送失败,请检查网络!") },
                                    { })

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast("消息发送失败,请检查网络!")
                    }

                }
            }.start()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun showError() {

    }


    //点击事件
    override fun onClick(v: View) {
        when (v.id) {
            //发送文本消息
            R.id.btn_chat_send -> {
                // Type 11 is used for text and 12 for images in this screen.
                sendMessage(11, et_chat_input.text.toString())
                et_chat_input.setText("")
            }
        //打开相册发送图片消息
            R.id.ll_chat_photo -> openPictureChooseAlert({ path: String, _: String ->
                val uri = Uri.fromFile(File(path))
                // Both picker callbacks send the chosen file to cropping, and this one ignores its
                // second argument.
                startUCrop(uri)
            }, { path: String ->
                val uri = Uri.fromFile(File(path))
                startUCrop(uri)
            })
            else -> {
            }
        }
    }

    //发送消息接口回调
    override fun showSendMsgSuccess(res: Message) {
        // Code "0" means success; for any other code the server's msg is shown instead.
        if (res.code == "0") {
            //根据消息的uuid匹配数据集中相同的消息，并更新它的状态与时间
            for (i in 0 until mDatas.size) {
                // The server echoes the uuid sendMessage gave the local entry, so only that entry
                // is updated, not repeated identical texts.
                if (res.data.message.uuid == mDatas[i].uuid) {
                    mDatas[i].setDate(res.data.message.date)
                    // This clears the pending flag that sendMessage set to true.
                    mDatas[i].setSend(false)
                    mDatas[i].setMsg_status(res.data.message.msg_status.toInt())
                    mAdapter.notifyItemChanged(i)
                }
            }
        } else {
            toast(res.msg)
        }
    }

    //发送消息失败回调
    override fun showSendMsgError() {
        toast("消息发送失败,请检查网络!")
    }


    //七牛上传token回调
    override fun showImgTokenSuccess(res: ImgToken) {
        // The token is stored only for return_code "000000"; otherwise the previous value stays.
        if ("000000" == res.return_code) {
            mImageToken = res.data.token
        }
    }

    override fun showSuccess(res: ChatMessage) {

    }

    /**
     * 发送消息
     */
    fun sendMessage(msg_type: Int, content: String) {
        val chat = ChatMessage.DataBean.Chat()
        val uuid = UUID.randomUUID()

        chat.setContent(if (msg_type == 12) "http://images.example/$content" else content)
        chat.setMsg_type(msg_type)
        chat.setDate(getFormatedDateTime())
        chat.setUuid(uuid.toString())
        chat.setSend(true)
        // Status 1 marks the entry as sent locally; showSendMsgSuccess replaces it with the
        // server's status.
        chat.setMsg_status(1)
        mDatas.add(chat)
        // Scroll only after the notify so that the new last position is part of the adapter.
        mAdapter.notifyDataSetChanged()
        rl_chat_message.scrollToPosition(mAdapter.itemCount - 1)
        // The same uuid goes to the server so that its reply can be matched to this local entry.
        mPresenter.sendMessage(customer_id, msg_type.toString(), content, uuid.toString())
    }

    override fun start() {

    }

}
