/*
 * Runs a one-to-one chat screen with a single customer, pairing a presenter with an OkHttp
 * WebSocket. The presenter handles paged history, sending, and the image upload token; the socket
 * delivers live incoming messages. initData fetches the token and the newest page, then opens the
 * socket. showSuccess then replaces mDatas or prepends to it, and stores last_id so the next
 * scroll to the top asks for older messages. Outgoing messages appear in the list at once, tagged
 * with a fresh UUID, and showSendMsgSuccess later finds them by that UUID to copy the server's
 * date and status.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yalantis.ucrop.UCrop
import com.fenrivel.R
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.commonlib.utils.DensityUtils
import com.fenrivel.commonlib.utils.GetPathFromUri
import com.fenrivel.commonlib.utils.MediaManager
import com.fenrivel.commonlib.utils.PictureHandleUtils
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.commonlib.utils.QiniuUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChatContract
import com.fenrivel.mvp.model.bean.ChatMessage
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.Message
import com.fenrivel.mvp.model.bean.SocketMessage
import com.fenrivel.mvp.presenter.ChatPresenter
import com.fenrivel.ui.adpter.ChatMessageAdapter
import com.fenrivel.util.ChatUiHelper

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_chat.*

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

@Route(path = "/app/ui/Chat")
class ChatActivity : BaseSkinActivity(), View.OnClickListener, ChatContract.View {

    /**
     * Created lazily, but first touched in init, so the presenter exists from construction until
     * detachView in onDestroy.
     */
    private val mPresenter: ChatPresenter by lazy { ChatPresenter() }
    /**
     * Subscription of the periodic ping stream started in startSocket; it is disposed in onDestroy
     * and again when the socket fails.
     */
    private var disposables: Disposable? = null
    /**
     * Paging cursor from the last history response. While it is empty, showSuccess treats the
     * response as the first page and replaces the list instead of prepending.
     */
    private var last_id = ""
    /** True while an older page is on its way, so scrolling to the top asks for it only once. */
    private var fetching = false
    private lateinit var bar: DefaultNavigationBar
    /**
     * Customer id taken from the server's to_info and passed to the customer detail screen; it is
     * separate from customer_id, which comes from routing.
     */
    var customerUser_id: String = ""
    /**
     * Phone number from to_info; while it is empty, the phone button shows a hint instead of
     * dialing.
     */
    private var cellphone: String = ""
    private lateinit var mOkHttpClient: OkHttpClient
    /**
     * Null until startSocket runs; the ping timer also sends through it.
     */
    private var mWebSocket: WebSocket? = null


    /* 路由参数自动注入,配置保存的键值*/
    @Autowired(name = "customer_id")
    @JvmField
    var customer_id: String = ""
    @Autowired(name = "chat_name")
    @JvmField
    var chat_name: String = ""
    @Autowired(name = "bind_status")
    @JvmField
    var bind_status: String? = ""
    @Autowired(name = "subscribe")
    @JvmField
    var subscribe: String? = ""

    /**
     * Backing list shared with mAdapter, ordered oldest first: new messages are appended and older
     * pages are inserted at index 0.
     */
    val mDatas = ArrayList<ChatMessage.DataBean.Chat>()
    val mAdapter: ChatMessageAdapter by lazy { ChatMessageAdapter(mDatas) }
    /**
     * Upload token, set only by showImgTokenSuccess; any picture sent before that response uses
     * the initial value.
     */
    internal var mImageToken: String = ""
    internal val qiniuUtils: QiniuUtils by lazy { QiniuUtils.init() }
    /**
     * Indicator of the audio message now playing, kept so the next tap can reset its animation to
     * the still frame.
     */
    internal var ivAudio: ImageView? = null        //播放音频的View
    /**
     * Read through the Preference delegate and sent as uid in the socket bind frame.
     */
    private val user_id by Preference("user_id", "")

    /**
     * Attaching in init, before any lifecycle callback, means presenter callbacks can reach this
     * view as soon as the object exists.
     */
    init {
        mPresenter.attachView(this)
    }


    /**
     * Static, so every instance shares the avatars of the most recently loaded conversation;
     * showSuccess overwrites both on each successful response.
     */
    companion object {
        //自己的头像
        var MY_HEADIMH = ""

        //对方的头像
        var TO_HEADIMH = ""
    }

    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_chat
    }

    override fun start() {
    }

    override fun initView() {

        et_chat_input.requestFocus()
        ll_chat_coupon.setOnClickListener(this)
        ll_chat_phone.setOnClickListener(this)
        ll_chat_photo.setOnClickListener(this)
        ll_chat_template.setOnClickListener(this)
        btn_chat_send.setOnClickListener(this)

        //聊天消息栏
        val layoutManager = LinearLayoutManager(this)
        // Default vertical layout, so items appear in mDatas order with the oldest at the top.
        rl_chat_message.layoutManager = layoutManager
        rl_chat_message.adapter = mAdapter
        mRootView.fitsSystemWindows = true

        //显示位置
        initChatUi()

        //图片和语音点击事件
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Audio bubble tap: a previously held indicator is first reset to its still frame.
                // The tapped bubble's indicator then runs the animation drawable while
                // MediaManager plays the message content; on completion the still frame returns
                // and the player is released.
                R.id.rl_chat_msg_receive_audio -> {
                    if (ivAudio != null) {
                        ivAudio?.setBackgroundResource(R.mipmap.audio_animation_4)
                        ivAudio = null
                        MediaManager.reset()
                        ivAudio = view.findViewById(R.id.iv_Audio);

                        //播放音频
                        MediaManager.reset()
                        ivAudio?.setBackgroundResource(R.drawable.audio_animation)
                        // The cast holds because audio_animation was set as the background on the
                        // line above; the animation only runs after start().
                        val mAnimationDrawable = ivAudio?.background as AnimationDrawable
                        mAnimationDrawable.start()
                        MediaManager.playSound(this, mDatas[position].content, MediaPlayer.OnCompletionListener {
                            ivAudio?.setBackgroundResource(R.mipmap.audio_animation_4)
                            MediaManager.release()
                        })
                    } else {
                        // No clip was held, so only the new indicator is set up; the remaining
                        // steps match the other branch.
                        ivAudio = view.findViewById(R.id.iv_Audio);

                        //播放音频
                        MediaManager.reset()
                        ivAudio?.setBackgroundResource(R.drawable.audio_animation)
                        val mAnimationDrawable = ivAudio?.background as AnimationDrawable
                        mAnimationDrawable.start()
                        MediaManager.playSound(this, mDatas[position].content, MediaPlayer.OnCompletionListener {
                            ivAudio?.setBackgroundResource(R.mipmap.audio_animation_4)
                            MediaManager.release()
                        })
                    }
                }

                // Received and sent pictures both open the full-screen viewer with the message
                // content, which for type 12 is the image URL.
                R.id.iv_chat_msg_recevice_pic, R.id.iv_chat_msg_send_pic -> {
                    //打开大图显示
                    ARouter.getInstance().build("/app/ui/ChatPhotoView")
                            .withString("url", mDatas[position].content)
                            .navigation()
                }
            }
        }

        //长按复制，转发
        mAdapter.onItemChildLongClickListener = BaseQuickAdapter.OnItemChildLongClickListener { _, view, position ->
            when (view.id) {
                // A long press on a text or picture bubble shows a copy/forward popup anchored to
                // that bubble.
                R.id.iv_chat_msg_recevice_pic, R.id.iv_chat_msg_send_pic, R.id.tv_chat_msg_receive_content, R.id.tv_chat_msg_send_content -> {
                    // The popup is focusable, so it takes key and touch focus.
                    val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    val rootView = LayoutInflater.from(this).inflate(R.layout.layout_chat_popupwindow, null)
                    window.contentView = rootView
                    // Setting a background drawable lets a touch outside dismiss the popup on
                    // older platform versions.
                    window.setBackgroundDrawable(BitmapDrawable())
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    val popupHeight = DensityUtils.measureSpec(rootView)[1]
                    val viewHeight = view.height
                    // showAsDropDown places the popup below its anchor by default. The y offset
                    // -(popupHeight + viewHeight) lifts it to sit above the bubble, and -80 shifts
                    // it left. For a 120px bubble and a 100px popup, y is -220.
                    window.showAsDropDown(view, -80, -(popupHeight + viewHeight))
                    // For msg_type 12 (the picture type used by sendMessage) or 22, the copy
                    // action and its divider are hidden, leaving only forward.
                    if (mDatas[position].msg_type == 12 || mDatas[position].msg_type == 22) {
                        val tv_chat_msg_copy = rootView.findViewById<TextView>(R.id.tv_chat_msg_copy)
                        tv_chat_msg_copy.visibility = View.GONE
                        val tv_chat_msg_line = rootView.findViewById<View>(R.id.tv_chat_msg_line)
                        tv_chat_msg_line.visibility = View.GONE
                    }
                    //复制到剪切板
                    rootView.findViewById<TextView>(R.id.tv_chat_msg_copy).setOnClickListener {
                        // Copies the raw message content to the clipboard as plain text labelled
                        // "text".
                        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val code = mDatas[position].content
                        val code_copy = ClipData.newPlainText("text", code)
                        manager.primaryClip = code_copy
                        toast(getString(R.string.chat_msg_copy_code_hint))
                        window.dismiss()
                    }

                    rootView.findViewById<TextView>(R.id.tv_chat_msg_forward).setOnClickListener {
                        // Request code 69 equals UCrop.REQUEST_CROP, so the forward result arrives
                        // in that branch of onActivityResult and is told apart from a crop by its
                        // result code.
                        ARouter.getInstance().build("/app/ui/ChatForward")
                                .withString("content", mDatas[position].content)
                                .withInt("msg_type", mDatas[position].msg_type)
                                .navigation(this, 69)
                        // The popup is dismissed right after navigation starts, so it is not
                        // showing when the user comes back.
                        window.dismiss()
                    }
                }
            }
            // Returning true consumes the long press, so no click follows the popup.
            true
        }

        // Up-fetch fires when position 0 comes into view, that is, when the user scrolls to the
        // top of the history.
        mAdapter.setStartUpFetchPosition(0)
        mAdapter.setUpFetchListener {
            if (!fetching) {
                fetching = true
                // Sends the stored last_id so the server returns the page before the oldest loaded
                // message.
                mPresenter.getMessageList(customer_id, last_id)
            }
        }
    }

    /**
     * chat的界面处理
     */
    fun initChatUi() {
        // ChatUiHelper is given the content area, input, send and add buttons and both bottom
        // panels, so it can toggle them together.
        val mUiHelper = ChatUiHelper.with(this)

        // 主要Bottom的显示或隐藏，
        mUiHelper.bindContentLayout(ll_chat_message)
                .bindttToSendButton(btn_chat_send)
                .bindEditText(et_chat_input)
                .bindBottomLayout(bottom_layout)
                .bindAddLayout(llAdd)
                .bindToAddButton(tv_chat_add)

        //添加布局监听，处理聊天消息显示位置
        rl_chat_message.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // A smaller bottom means the list shrank, for example when the keyboard or panel
                // opens. The scroll is posted so it runs after the layout pass, and the guard
                // keeps an empty list from asking for position -1.
                rl_chat_message.post {
                    if (mAdapter.itemCount > 0) {
                        rl_chat_message.smoothScrollToPosition(mAdapter.itemCount - 1)
                    }
                }
            }
        }

        //点击消息列表，底部显示状态变成初始
        rl_chat_message.setOnTouchListener { _, _ ->
            mUiHelper.hideBottomLayout(false)
            // Touching the list closes the panel and the keyboard; returning false still lets the
            // list handle the touch for scrolling.
            mUiHelper.hideSoftInput()
            et_chat_input.clearFocus()
            false
        }
    }

    override fun initTitle() {

        // The title starts as chat_name from routing and is replaced with to_info.name in
        // showSuccess.
        bar = DefaultNavigationBar.Builder(this)
                .setTitle(chat_name)
                .setRightIcon(ContextCompat.getDrawable(this, R.mipmap.customer_info))
                .setRightOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Reads customerUser_id and cellphone from the latest history response, so
                        // both are empty if tapped before the first page arrives.
                        ARouter.getInstance().build("/app/ui/CustomerDetail")
                                .withString("customer_id", customerUser_id)
                                .withString("customer_phone", cellphone)
                                .withString("phone", cellphone)
                                .navigation()

                    }

                })
                .builder()
        //不显示右侧文字
        bar.findViewByID<TextView>(R.id.text_def_nav_right_text).visibility = View.GONE

        // bind_status  : 是否为绑定的顾客
        ll_chat_bottom.visibility = if (bind_status == "1" && subscribe == "1") View.VISIBLE else View.GONE
    }

    /**
     * Asks for the upload token first, then the first page while last_id is still empty, then
     * opens the socket.
     */
    override fun initData() {
        mPresenter.getImgToken()
        mPresenter.getMessageList(customer_id, last_id)
        startSocket()
    }

    /**
     * Compression and upload run on a new thread so the main thread stays free. compressPicture,
     * called with 50, writes to a new file named with System.nanoTime, so repeated sends never
     * share a name. Upload starts only when it returns "1", and the uploaded key is then posted to
     * sendMessage as type 12.
     */
    fun sendPicture(picPath: String) {
        object : Thread() {
            override fun run() {
                super.run()
                val compress_picpath = Storage.STORAGE_PICTURE + "zbe_" + System.nanoTime() + ".jpg"
                val compress = PictureHandleUtils.compressPicture(picPath, compress_picpath, 50)
                try {
                    if ("1" == compress) {
                        // The success callback gets the uploaded key. The failure callback shows a
                        // network hint, and the progress callback does nothing.
                        qiniuUtils.upload(compress_picpath, File(compress_picpath).name, mImageToken, { picUrl ->
                            Handler().post { sendMessage(12, picUrl) }
                        }, { key -> toast("消息发送失败,请检查网络!") }, { percent -> })
                    }
                } catch (e: Exception) {
                    // Any exception from the upload call is logged and reported with the same hint
                    // as an upload failure.
                    e.printStackTrace()
                    toast("消息发送失败,请检查网络!")
                }
            }
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 69 is shared by the cropper and the routed screens, so the result code
            // decides which case applies.
            UCrop.REQUEST_CROP -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // RESULT_OK comes from the cropper: its output URI is resolved to a file
                        // path, then compressed and uploaded exactly as in sendPicture.
                        val resultUri = UCrop.getOutput(data!!)
                        object : Thread() {
                            override fun run() {
                                super.run()
                                val compress_picpath = Storage.STORAGE_PICTURE + "zbe_" + System.nanoTime() + ".jpg"
                                val mPicPath = GetPathFromUri.getPath(this@ChatActivity, resultUri!!)
                                val compress = PictureHandleUtils.compressPicture(mPicPath, compress_picpath, 50)
                                try {
                                    if ("1" == compress) {
                                        qiniuUtils.upload(compress_picpath, File(compress_picpath).name, mImageToken, { picUrl ->
                                            Handler().post { sendMessage(12, picUrl) }
                                        }, { key -> toast("消息发送失败,请检查网络!") }, { percent -> })
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    toast("消息发送失败,请检查网络!")
                                }
                            }
                        }.start()
                    }
                    // Result codes 13, 14 and 15 carry an already-sent message as JSON in "msg".
                    // It is shown only when the returned customer_Id string contains this chat's
                    // customer_id; for example, "101,205" contains "205".
                    13, 14, 15 -> {
                        val msg = data?.getStringExtra("msg")
                        val chat = JSON.parseObject(msg, ChatMessage.DataBean.Chat::class.java)
                        val customer_Id = data?.getStringExtra("customer_Id")
                        if (customer_Id?.contains(customer_id)!!) {
                            mDatas.add(chat)
                            rl_chat_message.scrollToPosition(mAdapter.itemCount - 1)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

    }

    /**
     * The presenter is detached so late responses stop reaching this view. The socket then gets a
     * normal close with code 1000, is cancelled, and the ping timer is disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        mWebSocket?.close(1000, null)
        mWebSocket?.cancel()
        disposables?.dispose()
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.ll_chat_coupon -> {
                // The coupon screen uses request code 69, and its result comes back as result code
                // 13, 14 or 15.
                ARouter.getInstance().build("/app/ui/ChatCouponList").withString("customer_id", customer_id).navigation(this, 69)
            }

            R.id.ll_chat_phone -> {
                // ACTION_DIAL only fills in the dialer, so the user still presses call and no call
                // permission is needed.
                if (cellphone != "") {
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:$cellphone")
                    startActivity(intent)
                } else toast("该会员还未设置手机号!")
            }

            R.id.ll_chat_photo -> {
                // Both callbacks of the chooser end in sendPicture with a file path; the first
                // ignores its second argument.
                openPictureChooseAlert({ picPath, _ -> sendPicture(picPath) }, { sendPicture(it) })
            }

            R.id.ll_chat_template -> {
                ARouter.getInstance().build("/app/ui/ChatTemplate").withString("customer_id", customer_id).navigation(this, 69)
            }

            R.id.btn_chat_send -> {
                val text = et_chat_input.text
                // Type 11 is the text type; the input is cleared only after the local bubble has
                // been added.
                sendMessage(11, text.toString())
                et_chat_input.setText("")
            }
        }
    }

    /**
     * Every response resets fetching, so a later scroll to the top can ask again.
     */
    override fun showSuccess(res: ChatMessage) {
        fetching = false
        // Code "0" means success; any other code only shows the server's msg.
        if (res.code == "0") {
            // First load: the list is replaced. A non-customer gets the photo, template and coupon
            // actions disabled, the right bar text is shown only for customers, and an unbound
            // customer hides the bottom bar.
            if (last_id == "") {
                mDatas.clear()
                mDatas.addAll(res.data.list)
                if (!res.data.to_info.isIs_customer) {
                    iv_chat_msg_photo.setBackgroundResource(R.mipmap.chat_call_disable)
                    iv_chat_msg_temp.setBackgroundResource(R.mipmap.chat_temp_dis)
                    iv_chat_msg_ticket.setBackgroundResource(R.mipmap.chat_ticket_disable)
                    ll_chat_phone.isEnabled = false
                    ll_chat_template.isEnabled = false
                    ll_chat_coupon.isEnabled = false
                    bar.findViewByID<TextView>(R.id.text_def_nav_right_text).visibility = View.GONE
                } else bar.findViewByID<TextView>(R.id.text_def_nav_right_text).visibility = View.VISIBLE
                if (res.data.to_info.isIs_unbind) {
                    ll_chat_bottom.visibility = View.GONE
                    toast("该顾客已与您解除绑定!")
                }
                // The scroll comes before notifyDataSetChanged, and both use the new itemCount
                // because the adapter reads mDatas directly.
                rl_chat_message.scrollToPosition(mAdapter.itemCount - 1)
                mAdapter.notifyDataSetChanged()
            } else if (res.data.list.isNotEmpty()) mAdapter.addData(0, res.data.list)
            val title = bar.findViewByID<TextView>(R.id.text_def_nav_title)
            title.text = res.data.to_info.name
            // A page of fewer than 15 messages is taken as the end of history: 15 keeps up-fetch
            // on, while 14 turns it off for good.
            mAdapter.setUpFetchEnable(res.data.list.size >= 15)
            customerUser_id = res.data.to_info.customer_id
            // Updated after every successful page, so the next up-fetch continues from the oldest
            // message received.
            last_id = res.data.last_id
            MY_HEADIMH = res.data.my_info.headimg
            // A null avatar is stored as an empty string.
            TO_HEADIMH = if (res.data.to_info.headimg != null) res.data.to_info.headimg else ""
            cellphone = res.data.to_info.telephone
        } else toast(res.msg)
    }

    /**
     * Finds the local bubble by the uuid set in sendMessage, clears its sending flag, copies the
     * server date and status, and redraws only that row.
     */
    override fun showSendMsgSuccess(res: Message) {
        if (res.code == "0") {
            for (i in 0 until mDatas.size) {
                if (res.data.message.uuid == mDatas[i].uuid) {
                    mDatas[i].date = res.data.message.date
                    mDatas[i].send = false
                    mDatas[i].msg_status = res.data.message.msg_status.toInt()
                    mAdapter.notifyItemChanged(i)
                }
            }
        } else toast(res.msg)
    }

    override fun showSendMsgError() {
        toast("消息发送失败,请检查网络!")
    }

    override fun showImgTokenSuccess(res: ImgToken) {
        // Only return_code "000000" stores the token; any other response keeps the previous value.
        if ("000000" == res.return_code) {
            mImageToken = res.data.token
        }
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    /**
     * Resetting fetching after a failed page lets the next scroll to the top retry.
     */
    override fun showError() {
        fetching = false
    }


    /** 链接Socket */
    private fun startSocket() {
        // Each call builds its own client, used only for this socket.
        mOkHttpClient = OkHttpClient()
        // The socket URL is read from preferences, with the given default when none is stored.
        val chatSocketUrl: String by Preference("chatSocketUrl", "wss://socket.example:1443")
        val request = Request.Builder().url(chatSocketUrl).build()
        val listener = object : WebSocketListener() {
            // Called on OkHttp's reader thread; socketMessage moves the handling to the main
            // thread.
            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Log.e("text", text)
                socketMessage(text)
            }

            // Sends the bind frame as soon as the connection opens, built from nested fastjson
            // objects with uid set to the stored user_id.
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                Log.e("text", response.message())
                /** { data:{type:bind,uid:}} */
                val obj = JSONObject()
                val json = JSONObject()
                obj["type"] = "bind"
                obj["uid"] = user_id
                json["data"] = obj
                webSocket.send(json.toJSONString())
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Log.e("onClosed", "onClosed")
            }

            // Failure only stops the ping timer; nothing here opens the socket again.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                disposables?.dispose()
                Log.e("onFailure", "thh onFailure")
            }
        }
        // newWebSocket connects asynchronously, so the listener callbacks above arrive later on
        // another thread.
        mWebSocket = mOkHttpClient.newWebSocket(request, listener)
        /** 关闭 dispatcher 的 executor */
        mOkHttpClient.dispatcher().executorService().shutdown()
        // Sends a "ping" text frame every 100 seconds through the current socket; the first goes
        // out 100 seconds after start, and sends after a failure reach no open connection.
        Observable.interval(100, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposables = d
                    }

                    override fun onNext(aLong: Long) {
                        mWebSocket?.send("ping")
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /** 发送消息
     * 11 文本 12 图片
     */
    fun sendMessage(msg_type: Int, content: String) {
        // The bubble is added before the server replies, with send true and msg_status 1;
        // showSendMsgSuccess later finds it by uuid.
        val bean = ChatMessage.DataBean.Chat()
        val uuid = UUID.randomUUID()
        // For pictures the bubble stores a full URL with a fixed prefix, while the server receives
        // only the uploaded key.
        bean.content = if (msg_type == 12) "http://cdn.example/" + content else content
        bean.msg_type = msg_type
        bean.date = getFormatedDateTime()
        bean.uuid = uuid.toString()
        bean.send = true
        bean.msg_status = 1
        mDatas.add(bean)
        mAdapter.notifyDataSetChanged()
        rl_chat_message.scrollToPosition(mAdapter.itemCount - 1)
        // The same uuid string goes to the presenter so the reply can be matched to this bubble.
        mPresenter.sendMessage(customer_id, msg_type.toString(), content, uuid.toString())
    }

    /** Socket接收消息 */
    fun socketMessage(text: String)
    {
        // mDatas and the views are touched only on the main thread. Frames whose text lacks "body"
        // are ignored.
        Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Observer<String> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(res: String) {
                                if (res.contains("body")) {
                                    // The frame's "data" field is itself a JSON string, parsed a
                                    // second time into SocketMessage.
                                    val frame = JSON.parseObject(res)
                                    val data = frame.getString("data")
                                    val message = JSON.parseObject(data, SocketMessage::class.java)
                                    val bean = ChatMessage.DataBean.Chat()
                                    // Only messages whose from_user equals this chat's customer_id
                                    // are shown; all others are dropped here.
                                    if (message.from_user == customer_id) {
                                        bean.content = message.body
                                        bean.msg_type = message.msg_type.toInt()
                                        // The date comes from the cerate_datetime field as it
                                        // stands; the bubble keeps the default send state, unlike
                                        // sendMessage.
                                        bean.date = message.cerate_datetime
                                        mDatas.add(bean)
                                        mAdapter.notifyDataSetChanged()
                                        rl_chat_message.scrollToPosition(mAdapter.itemCount - 1)
                                    }
                                }
                            }
                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        }
                )
    }
}
