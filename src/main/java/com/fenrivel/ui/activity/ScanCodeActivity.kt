/*
 * Runs a barcode stocktake screen for one order, where camera scans and typed codes both go
 * through onAnalyzeSuccess. onAnalyzeSuccess pauses recognition, sends the code to the presenter
 * and shows a blocking progress dialog. The presenter answers through the View callbacks:
 * showScanSucess puts the returned item at the top of mDatas and shows a result popup,
 * showRecordsSucess fills or extends the list page by page using mCursor, and showModifySucess
 * updates a row's counted quantity. Recognition stays paused while a request or popup is pending
 * and resumes when the reply arrives or the popup is dismissed.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.fenrivel.R
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.commonlib.cast.Converter
import com.fenrivel.commonlib.utils.DensityUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.framelib.ui.view.RecyclerView
import com.fenrivel.mvp.contract.ScanCodeContract
import com.fenrivel.mvp.model.bean.DataHolder
import com.fenrivel.mvp.model.bean.Records
import com.fenrivel.mvp.model.bean.ScanCode
import com.fenrivel.mvp.model.bean.ScanRecord
import com.fenrivel.mvp.presenter.ScanCodePresenter
import com.fenrivel.ui.adpter.ScanCodeAdapter

import java.io.IOException

@Route(path = "/app/ui/ScanCode")
class ScanCodeActivity : BaseSkinActivity(), ScanCodeContract.View, QRCodeView.Delegate {
    /**
     * Paging cursor from the last records reply; only the load-more handler sends it, while the
     * first load in initData goes without one.
     */
    private var mCursor: Long = 0
    /**
     * Attached in init, so the presenter has its view before any lifecycle callback, and detached
     * in onDestroy.
     */
    private val mPresenter by lazy { ScanCodePresenter() }
    /**
     * Blocking progress dialog, started by scan and quantity-change requests and stopped in each
     * of their reply callbacks.
     */
    private val mLoading by lazy { Loading.init(this) }
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Applied to both the left and right channels of the beep in initBeepSound.
     */
    private var mBeepVolume = 0.1f
    /**
     * Replaced by a new instance on every showPopupWindow call; the initial empty one only answers
     * the isShowing checks made before the first popup.
     */
    private var mPopupWindow = PopupWindow()
    /** Counts the popups shown, so a popup's timer knows whether a newer one replaced it. */
    private var mPopupCount = 0
    /**
     * Holds the last scanned or typed code. The failure popup shows this value as the code.
     */
    private var tempScanCode: String? = ""
    /**
     * Rows on screen: cleared and refilled by a first-page reply, extended by load more, and given
     * a new first row by each successful scan.
     */
    private var mDatas = ArrayList<Records.DataBean.Datas>()

    /**
     * Filled by the ARouter inject call in layoutId; the records and scan requests are all made
     * for this order.
     */
    @Autowired(name = "order_id")
    @JvmField
    var mOrderId: Int = 0

    @Autowired(name = "group_id")
    @JvmField
    var mGroupId = ""

    @Autowired(name = "group_num")
    @JvmField
    var mGroupNum = ""

    @Autowired(name = "is_admin")
    @JvmField
    var is_admin: String = ""




    /**
     * Runs at construction, before any lifecycle method, so presenter replies always find a view.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        // The order screen holds its order in DataHolder while the scanner is open and takes it back as "data".
        setResult(Activity.RESULT_OK, Intent().putExtra("data", JSON.toJSONString(DataHolder.getBean())))
        // Keeps the display on while the scanner is open.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return R.layout.activity_inventory_scan_code
    }

    /**
     * Asks for the first page of records with no cursor; start() repeats the same request.
     */
    override fun initData() {
        mPresenter.orderRecords(mOrderId)
    }

    /**
     * Registers this activity as the ZBarView delegate so camera results arrive in
     * onScanQRCodeSuccess.
     */
    override fun initView() {
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.msv_inventory_scan_code)
        //二维码识别
        findViewById<ZBarView>(R.id.inventory_zbar_view).setDelegate(this)


        initBeepSound()

        findViewById<RecyclerView>(R.id.rv_inventory_scan_code_container).layoutManager =
            LinearLayoutManager(this)

        // First access here creates the lazy adapter over mDatas.
        findViewById<RecyclerView>(R.id.rv_inventory_scan_code_container).adapter = mAdapter

        // Pull-to-refresh is off; only load more is enabled, and it continues from mCursor.
        findViewById<SmartRefreshLayout>(R.id.srl_scan).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl_scan).setOnLoadMoreListener(OnLoadMoreListener {
            mPresenter.orderRecords(mOrderId, mCursor)
        })


    }


    /**
     * The right title button opens manual code entry.
     */
    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
            .setTitle(getString(R.string.scan_code_inventory_nav_title))
            .setRightTitle(
                getString(R.string.scan_code_inventory_right_nav_title)
            )
            .setRightOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Recognition pauses while the entry dialog is open; the callback restarts it
                    // whether the user confirms or cancels.
                    findViewById<ZBarView>(R.id.inventory_zbar_view).stopSpot()
                    openCommonAlert2(
                        this@ScanCodeActivity,
                        getString(R.string.scan_code_inventory_right_nav_title),
                        null,
                        "请输入商品条码",
                        null,
                        null,
                        InputType.TYPE_NULL,
                        false,
                        positiveCallback = { isConfirm: Boolean, t: CharSequence ->
                            findViewById<ZBarView>(R.id.inventory_zbar_view).startSpot()
                            if (isConfirm) {
                                // Only a confirmed entry is used, upper-cased first, so "ab12" is
                                // sent as "AB12"; typed codes get no beep or vibration.
                                onAnalyzeSuccess(t.toString().toUpperCase())
                            }

                        }
                    )

                }
            }).builder()

    }

    override fun start() {
        initData()
    }


    override fun onStart() {
        super.onStart()
        // The camera opens each time the screen becomes visible and closes in onStop, so it is not
        // held in the background.
        findViewById<ZBarView>(R.id.inventory_zbar_view).startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        findViewById<ZBarView>(R.id.inventory_zbar_view).startSpotAndShowRect() // 显示扫描框，并开始识别

    }

    override fun onStop() {
        findViewById<ZBarView>(R.id.inventory_zbar_view).stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    /**
     * Frees the scanner and the beep player, and closes a popup that is still on screen.
     */
    override fun onDestroy() {
        // 销毁二维码扫描控件
        findViewById<ZBarView>(R.id.inventory_zbar_view).onDestroy()
        mediaPlayer?.release()
        super.onDestroy()
        mPresenter.detachView()
        if (mPopupWindow.isShowing) {
            mPopupWindow.dismiss()
        }
    }

    /**
     * Camera results beep and vibrate first, then follow the same path as typed codes.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        // 震动提醒
        playBeepSoundAndVibrate()
        onAnalyzeSuccess(result)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {

    }

    /**
     * The result is stored first so a failure popup can show the code that was tried.
     */
    private fun onAnalyzeSuccess(result: String?) {
        tempScanCode = result
        if (mPopupWindow.isShowing) {
            // Dismissing triggers the popup's dismiss listener, which restarts recognition; the
            // stopSpot call must come after it, or scanning would resume while the request is
            // pending.
            mPopupWindow.dismiss()

        }
        findViewById<ZBarView>(R.id.inventory_zbar_view).stopSpot()
        result?.let {
            mPresenter.scanRecord(mOrderId, it)
        }

        mLoading.startPregress()
        mLoading.setCancelable(false)

    }


    /**
     * Routes the volume keys to the music stream, the same stream the beep plays on.
     */
    private fun initBeepSound() {
        // 设置播放声音控制
        volumeControlStream = AudioManager.STREAM_MUSIC

        mediaPlayer = MediaPlayer()
        // 设置媒体的类型为音乐，即播放的是音乐
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // 播放完毕后回到开始
        mediaPlayer?.setOnCompletionListener(beepListener)

        val file = resources.openRawResourceFd(R.raw.beep)
        try {
            // 设置数据源
            mediaPlayer?.setDataSource(file.fileDescriptor, file.startOffset, file.length)
            file.close()
            // 设置音量
            mediaPlayer?.setVolume(mBeepVolume, mBeepVolume)
            mediaPlayer?.prepare()
        } catch (e: IOException) {
            // On an IOException the player is dropped, so playBeepSoundAndVibrate only vibrates.
            mediaPlayer = null
        }
    }

    /**
     * 播放响铃提示并且来一个短震动
     */
    private fun playBeepSoundAndVibrate() {
        // beepListener seeks back to 0 after each play, so every start plays the beep from its
        // beginning.
        mediaPlayer?.start()

        val vibrator = getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
        // 震动200毫秒
        vibrator.vibrate(200)
    }

    /**
     * 播放完毕后回到开始
     */
    private var beepListener = MediaPlayer.OnCompletionListener { mp -> mp.seekTo(0) }

    override fun showError() {
        mLayoutStatusView?.showNoNetwork()
    }

    /**
     * During load more the footer spinner is the only indicator; the full-screen loading state is
     * shown only for a first-page load.
     */
    override fun showLoading() {
        if (!findViewById<SmartRefreshLayout>(R.id.srl_scan).isLoading) {
            mLayoutStatusView?.showLoading()
        }

    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun showSuccess(res: ScanCode) {

    }

    /**
     * Reply to a scan request: recognition resumes here, but showPopupWindow pauses it again until
     * the popup is dismissed.
     */
    override fun showScanSucess(res: ScanRecord) {
        mLoading.stopPregress()
        findViewById<ZBarView>(R.id.inventory_zbar_view).startSpot()
        // Only the "000000" code adds a row; any other code shows the failure popup with
        // return_message.
        if ("000000" == res.return_code) {
            val data = res.data
            // Copies the scan reply field by field into a list row type.
            val record = Records.DataBean.Datas()
            record.id = data.id
            record.goods_name = data.goods_name
            record.stock_code = data.stock_code
            record.goods_type_name = data.goods_type_name
            record.library_name = data.library_name
            record.gold_weight = data.gold_weight
            record.weight = data.weight
            record.main_stone_weight = data.main_stone_weight
            record.sale_labour_price = data.sale_labour_price
            record.label_price = data.label_price
            record.real_num = data.real_num
            record.remarks = data.remarks
            record.stock_type = data.stock_type
            record.pic_url = data.pic_url
            // Index 0 puts the newest scan on top; a code scanned twice adds a second row, as no
            // check against existing ids is made here.
            mDatas.add(0,record)
            if (mDatas.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ll_order).visibility = View.GONE
            }
            mAdapter.notifyDataSetChanged()
            showPopupWindow(res.return_code, data.stock_code, data.remarks, data.stock_type)
        } else {
            showPopupWindow(res.return_code, remarks = res.return_message)

        }

    }

    /**
     * A failed scan request only ends the progress dialog and resumes scanning; no popup is shown.
     */
    override fun showScanError() {

        mLoading.stopPregress()
        findViewById<ZBarView>(R.id.inventory_zbar_view).startSpot()


    }

    /**
     * Whether the page is appended or replaces the list depends on whether a load more is running:
     * during one, rows are added; otherwise mDatas is cleared first.
     */
    override fun showRecordsSucess(res: Records) {
        if ("000000" == res.return_code) {
            val total = res.data.page.count
            mCursor = res.data.page.cursor
            findViewById<LinearLayout>(R.id.ll_order).visibility = View.GONE
            if (findViewById<SmartRefreshLayout>(R.id.srl_scan).isLoading) {
                findViewById<SmartRefreshLayout>(R.id.srl_scan).finishLoadMore()
            } else {
                mDatas.clear()
            }
            // A count of 0 turns load more off; any other count, such as 20, leaves it on.
            findViewById<SmartRefreshLayout>(R.id.srl_scan).setEnableLoadMore(total != 0)
            mDatas.addAll(res.data.datas)
            mAdapter.setData(mDatas)
            // The empty placeholder is hidden above and shown again only when no rows remain after
            // the merge.
            if (mDatas.isEmpty()) {
                findViewById<LinearLayout>(R.id.ll_order).visibility = View.VISIBLE
            }


        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_scan).finishLoadMore()
            toast(res.return_message)
        }

    }

    /**
     * Only ends the load-more spinner, leaving the current rows in place.
     */
    override fun showRecordsError() {
        findViewById<SmartRefreshLayout>(R.id.srl_scan).finishLoadMore()

    }

    /**
     * Every row with the returned id gets the new real_num, so repeated rows from duplicate scans
     * all show the same count.
     */
    override fun showModifySucess(res: ScanRecord) {
        mLoading.stopPregress()
        if ("000000" == res.return_code) {
            mDatas.forEach {
                if (it.id == res.data.id) {
                    it.real_num = res.data.real_num
                }
            }
            mAdapter.notifyDataSetChanged()
        } else {
            toast(res.return_message)
        }

    }

    override fun showModifyError() {
        toast("修改条码实盘数量失败！")
        mLoading.stopPregress()
    }

    /**
     * 展示弹窗
     */
    fun showPopupWindow(
        return_code: String,
        stock_code: String = "",
        remarks: String,
        stock_type: Int = 1
    ) {
        // Recognition stays paused while the popup is up; the dismiss listener below restarts it.
        findViewById<ZBarView>(R.id.inventory_zbar_view).stopSpot()
        val handler = Handler()
        // Auto-dismisses after 3000 ms, unless a newer popup has replaced this one by then.
        val popupNo = ++mPopupCount
        // Example: popup A takes number 1 and popup B number 2 within 3 s; A's timer then sees 1 ≠
        // 2 and leaves B open, while B's timer closes B.
        handler.postDelayed({
            if (popupNo == mPopupCount) mPopupWindow.dismiss()
        }, 3000)
        val view = LayoutInflater.from(this).inflate(R.layout.activity_inventory_scan_window, null)
        val closeBt = view.findViewById<ImageView>(R.id.iv_window_close)
        val iconIv = view.findViewById<ImageView>(R.id.iv_window_icon)
        val scanCodeTv = view.findViewById<TextView>(R.id.tv_window_code)
        val scanStatusTv = view.findViewById<TextView>(R.id.tv_window_status)
        val scanMsgTv = view.findViewById<TextView>(R.id.tv_window_message)
        // The timer reads mPopupWindow when it fires, so it acts on whichever popup is current,
        // which is why it needs the number check.
        mPopupWindow = PopupWindow(view)
        if ("000000" == return_code) {
            iconIv.setBackgroundResource(R.mipmap.iv_success)
            scanStatusTv.setTextColor(Color.parseColor("#55CE46"))
            scanStatusTv.setText("扫码成功")
            scanCodeTv.setText(stock_code)

            // Type 1 hides the message line, type 2 shows a fixed hint to change the counted
            // quantity in the list, and any other type shows the reply's remarks.
            when (stock_type) {
                1 -> {
                    scanMsgTv.visibility = View.GONE
                }
                2 -> {
                    scanMsgTv.visibility = View.VISIBLE
                    scanMsgTv.setText("一码多货商品请在盘点列表修改实盘数量")
                }
                else -> {
                    scanMsgTv.visibility = View.VISIBLE
                    scanMsgTv.setText(remarks)
                }
            }

        } else {
            iconIv.setBackgroundResource(R.mipmap.iv_error)
            scanStatusTv.setTextColor(Color.parseColor("#FF5656"))
            // The failure reply carries no stock code, so the stored scanned or typed code is
            // shown instead.
            scanCodeTv.setText(tempScanCode)
            scanMsgTv.visibility = View.VISIBLE
            scanMsgTv.setText(remarks)
            scanStatusTv.setText("扫码失败")
        }

        mPopupWindow.isOutsideTouchable = false
        // Neither focusable nor dismissed by outside touches, so the screen behind keeps its input
        // and the popup closes only by timer, close button or replacement.
        mPopupWindow.isFocusable = false

        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow.width = DensityUtils.dp2px(this, 210.0f)
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Centred, 210 dp wide, and moved 70 dp down from the centre.
        mPopupWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, DensityUtils.dp2px(this, 70.0f))
        closeBt.setOnClickListener {
            mPopupWindow.dismiss()
            findViewById<ZBarView>(R.id.inventory_zbar_view).startSpot()
        }
        // Every dismissal, whether by timer, close button or onAnalyzeSuccess, restarts
        // recognition.
        mPopupWindow.setOnDismissListener {
            findViewById<ZBarView>(R.id.inventory_zbar_view).startSpot()

        }
    }

    /**
     * Each row's quantity action opens a numeric input; when Converter.toInt returns null for the
     * text, 1 is sent as the counted quantity, and the row's id is read from mDatas at confirm
     * time.
     */
    private val mAdapter: ScanCodeAdapter by lazy {
        object : ScanCodeAdapter(
            this,
            mDatas,
            R.layout.item_inventory_scan_code
        ) {

            override fun afterTextChanged(position: Int) {
                openCommonInputAlert(
                    this@ScanCodeActivity,
                    titleStr = getString(R.string.zbe_common_number_input_title),
                    msg = getString(R.string.scan_code_inventory_alert_hint7),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    positiveCallback = {
                        val realNum = Converter.toInt(it) ?: 1
                        mPresenter.modifyRecord(mDatas[position].id, realNum)
                        mLoading.startPregress()
                        mLoading.setCancelable(false)
                    })
            }


        }
    }
}
