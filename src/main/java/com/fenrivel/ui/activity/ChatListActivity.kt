/*
 * Shows the user's chat contacts and keeps their rows current from a WebSocket. The presenter
 * fetches the contact list on resume, on pull-to-refresh and on search, and sends it back through
 * showSuccess or showError. startSocket opens the socket, sends a bind frame with the stored user
 * id, and starts a ping timer. On failure it waits for a repeating 20-second timer, which calls
 * startSocket again until a socket opens. Incoming frames go to socketMessage, which updates the
 * matching row on the main thread or asks for the whole list again.
 */
package com.fenrivel.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fenrivel.R
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ChatContactListContract
import com.fenrivel.mvp.model.bean.ChatList
import com.fenrivel.mvp.model.bean.SocketMessage
import com.fenrivel.mvp.presenter.ChatContactListPresenter
import com.fenrivel.ui.adpter.ChatListAdapter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_chat_list.*

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * ARouter opens this screen by this path string rather than by class.
 */
@Route(path = "/app/ui/ChatList")
class ChatListActivity : BaseSkinActivity(), ChatContactListContract.View {

    private val mPresenter: ChatContactListPresenter by lazy { ChatContactListPresenter() }
    /**
     * The adapter holds this same list instance, so every update edits the list in place and then
     * notifies the adapter instead of assigning a new list.
     */
    lateinit var mDatas: ArrayList<ChatList.DataBean.Chat>
    private lateinit var mOkHttpClient: OkHttpClient
    private var mWebSocket: WebSocket? = null
    /**
     * Built on first use in initView, and it reads mDatas, which init has already filled with an
     * empty list.
     */
    private val mAdapter: ChatListAdapter by lazy {
        ChatListAdapter(this, mDatas, R.layout.activity_chat_list_item)
    }

    /**
     * Read through the Preference delegate under the key "user_id" and sent as "uid" in the bind
     * frame.
     */
    val user_id: String by Preference("user_id", "")

    /**
     * Runs at construction, before any lifecycle callback, so the presenter already has its view
     * when initView or onResume calls it.
     */
    init {
        mDatas = arrayListOf()
        mPresenter.attachView(this)
    }

    override fun start() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_chat_list
    }

    override fun initData() {
        startSocket()
    }

    override fun initView() {
        mLayoutStatusView = msv_chat_list
        rl_chat_list.layoutManager = LinearLayoutManager(this)
        rl_chat_list.adapter = mAdapter
        // The search button sends the typed text as the filter, while refresh and onResume send
        // "".
        tv_search_chat.setOnClickListener {
            mPresenter.getLastContactList(et_goods_index_input.text.toString())

        }
        // Load-more is off, so onLoadMore is never triggered and stays empty.
        sr_chat_list_refresh.setEnableLoadMore(false)
        sr_chat_list_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPresenter.getLastContactList("")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
            }

        })
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.chat_center))
                .builder()
    }

    /**
     * A code of "0" replaces the whole list. Any other code keeps the old rows and shows res.msg.
     * Either way the pull-to-refresh spinner is stopped.
     */
    override fun showSuccess(res: ChatList) {
        if (res.code == "0") {
            mDatas.clear()
            mDatas.addAll(res.data.list)
            mAdapter.notifyDataSetChanged()
        } else {
            toast(res.msg)
        }
        if (sr_chat_list_refresh.isRefreshing)
            sr_chat_list_refresh.finishRefresh()
    }

    override fun showError() {
        mLayoutStatusView?.showEmpty()
        if (sr_chat_list_refresh.isRefreshing)
            sr_chat_list_refresh.finishRefresh()
    }

    /**
     * While the pull-to-refresh spinner is showing, the status view's loading state is skipped, so
     * only one indicator appears.
     */
    override fun showLoading() {
        if (!sr_chat_list_refresh.isRefreshing)
            mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    /**
     * Reloads the list every time the screen comes back to the front, not only on first open.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getLastContactList("")
    }

    /**
     * Handles for the reconnect and ping timers, kept so that onOpen, onFailure and onDestroy can
     * stop them.
     */
    var reconnectDisposable: Disposable? = null
    var pingDisposable: Disposable? = null

    /**
     * 开启webSocket
     */
    fun startSocket() {
        //获取OkHttp实例
        mOkHttpClient = OkHttpClient()
        //创建Request
        val chatListSocketUrl: String by Preference("chatListSocketUrl", "wss://chat.example:1443")
        // The URL is read through the Preference delegate under the key "chatListSocketUrl".
        val request = Request.Builder().url(chatListSocketUrl).build()
        //创建WebSocketListener
        val webSocketListener = object : WebSocketListener() {
            // OkHttp calls this on its own thread. socketMessage moves the work to the main thread
            // before it touches mDatas or the adapter.
            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Log.e("onMessage", text)
                socketMessage(text)

            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.e("onOpen", "onOpen")

                // Once a socket is open, the pending reconnect timer is stopped so it makes no
                // further startSocket calls.
                if (reconnectDisposable != null) reconnectDisposable!!.dispose()

                super.onOpen(webSocket, response)

                // The frame sent is {"data":{"type":"bind","uid":user_id}}.
                val obj = JSONObject()
                val json = JSONObject()
                obj.put("type", "bind")
                obj.put("uid", user_id)
                json.put("data", obj)

                webSocket.send(json.toJSONString())
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Log.e("onClosed", "onClosed")

            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                Log.e("onFailure", "onFailure")

                // Both timers are stopped first. This way a failed socket leaves at most the new
                // reconnect timer running.
                if (pingDisposable != null) pingDisposable!!.dispose()
                if (reconnectDisposable != null) reconnectDisposable!!.dispose()

                if (!isDestroyed) {


                    // The interval repeats every 20 seconds. Each tick runs a full startSocket
                    // with a new client, socket and ping timer, until some onOpen disposes
                    // reconnectDisposable.
                    Observable.interval(20, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<Long> {
                                override fun onSubscribe(d: Disposable) {
                                    reconnectDisposable = d
                                }

                                override fun onNext(aLong: Long) {
                                    startSocket()

                                }

                                override fun onError(e: Throwable) {

                                }

                                override fun onComplete() {

                                }
                            })
                }

            }
        }

        //创建WebSocket
        mWebSocket = mOkHttpClient.newWebSocket(request, webSocketListener)
        //触发执行newWebSocket后，会立即执行，后续不再需要调用
        mOkHttpClient.dispatcher().executorService().shutdown()
        // Sends "ping" every 100 seconds for as long as this socket is current. Each startSocket
        // call starts a new timer, so its handle goes into pingDisposable, letting onFailure and
        // onDestroy stop the old one before another is made.
        Observable.interval(100, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        pingDisposable = d
                    }

                    // mWebSocket always refers to the socket from the latest startSocket call, so
                    // pings go only to that one.
                    override fun onNext(aLong: Long) {
                        if (mWebSocket != null)
                            mWebSocket!!.send("ping")
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }


    fun socketMessage(text: String) {
        Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(res: String) {
                        try {
                            // Frames whose text does not contain "body" are ignored.
                            if (res.contains("body")) {
                                val frame = JSON.parseObject(res)
                                // The "data" field is read as a string and parsed a second time
                                // into SocketMessage.
                                val messageObj = frame.getString("data")
                                val socketMessage = JSON.parseObject(messageObj, SocketMessage::class.java)
                                // Each row whose id equals the sender gets the message body, the
                                // time and is_read = false, and the adapter is notified for each
                                // match.
                                for (i in 0 until mDatas.size) {
                                    if (socketMessage.from_user == mDatas[i].id) {
                                        mDatas[i].content = socketMessage.body
                                        mDatas[i].date = socketMessage.cerate_datetime
                                        mDatas[i].is_read = false
                                        mAdapter.notifyDataSetChanged()
                                    }
                                }
                                // If no contact has the sender's id, the whole contact list is
                                // fetched again.
                                if (mDatas.none { it.id == socketMessage.from_user }) {
                                    mPresenter.getLastContactList("")
                                }
                            }
                        } catch (e: Exception) {
                            // A frame that fails to parse is logged and dropped, and the list
                            // stays as it was.
                            e.printStackTrace()
                        }

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })


    }

    /**
     * The presenter is detached first so that late results do not reach this view. The socket is
     * closed with code 1000, the normal-closure code of the WebSocket standard, then cancelled,
     * and both timers are disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        if (mWebSocket != null) {
            mWebSocket?.close(1000, null)
            mWebSocket?.cancel()
        }

        if (reconnectDisposable != null) reconnectDisposable!!.dispose()


        if (pingDisposable != null) pingDisposable!!.dispose()
    }
}
