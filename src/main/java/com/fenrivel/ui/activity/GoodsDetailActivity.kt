/*
 * Shows one goods item fetched through GoodsDetailPresenter and lets the user change or delete its
 * picture, add log entries, open its status list and add it to the showcase. initData and start
 * request an upload token and the detail, and the presenter answers through the show* methods,
 * which fill the views, lists and WebView and choose which action buttons appear from the
 * response's permission flags. A new picture goes from the chooser to UCrop and then to
 * onActivityResult. There a worker thread compresses and uploads it with the stored token, and the
 * returned URL goes to the presenter. Uploading or deleting a picture sets an activity result
 * carrying pic_url and is_showcase and reloads the detail.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.apkfuns.logutils.LogUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCrop
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.commonlib.utils.BeanUtil
import com.fenrivel.commonlib.utils.DensityUtils
import com.fenrivel.commonlib.utils.GetPathFromUri
import com.fenrivel.commonlib.utils.PictureHandleUtils
import com.fenrivel.commonlib.utils.QiniuUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.contract.GoodsDetailContract
import com.fenrivel.mvp.model.bean.AddGoodsLog
import com.fenrivel.mvp.model.bean.GoodsDetail
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.UploadGoodsImages
import com.fenrivel.mvp.presenter.GoodsDetailPresenter
import com.fenrivel.ui.adpter.GoodsDetailInfoAdapter
import com.fenrivel.ui.adpter.GoodsDetailLogAdapter

import java.io.File

import kotlinx.android.synthetic.main.activity_goods_detail.*

import org.json.JSONArray

/**
 * function:商品详情
 */
@Route(path = "/app/ui/GoodsDetail")
class GoodsDetailActivity : BaseSkinActivity(),GoodsDetailContract.View {
    /**
     * Progress dialog created on first use and shared by the presenter's loading callbacks and the
     * picture upload flow.
     */
    private val mAlert by lazy { Loading.init(this) }
    //goods_id
    @JvmField
    @Autowired(name = "goods_id")
    var mGoodsId:String? = ""

    /**
     * Created once and attached in init, then detached in onDestroy.
     */
    private val mPresenter:GoodsDetailPresenter by lazy { GoodsDetailPresenter() }
    //用作上传的图片
    internal var mImageToken : String = ""

    /**
     * Uploader used only from the worker thread started in onActivityResult.
     */
    private val qiniuUtils : QiniuUtils by lazy { QiniuUtils.init() }

    /**
     * Built with the initial empty list; showSuccess hands it each response's list through
     * setData.
     */
    private val mGoodsInfoAdapter : GoodsDetailInfoAdapter by lazy { GoodsDetailInfoAdapter(this,mGoodsInfoData,R.layout.item_goods_detail_info) }

    /**
     * Replaced by the response's goods list in showSuccess and padded there to an even size.
     */
    internal var mGoodsInfoData = ArrayList<GoodsDetail.DataBean.GoodsBean>()

    /**
     * Built with the initial empty list; showSuccess passes it the response's log list through
     * setData.
     */
    private val mGoodsLogAdapter : GoodsDetailLogAdapter by lazy { GoodsDetailLogAdapter(this,mGoodsLogData,R.layout.item_customer_detail_log) }

    /**
     * Replaced by data.log_list in showSuccess; showAddLogSuccess inserts new entries at index 0.
     */
    internal var mGoodsLogData = ArrayList<GoodsDetail.DataBean.LogListBean>()

    /**
     * Delete permission from the last detail response, with null stored as "1"; showUploadSuccess
     * reads it to decide whether the delete button shows.
     */
    private var mIsAuth = ""

    /**
     * Filled from every detail response; only the exact value "0" stops the add button from
     * sending a request.
     */
    private var is_showcase = "0"//是否加入橱窗 [1:是 0:否]

    /**
     * Text toasted when the add to the showcase is blocked.
     */
    private var is_showcase_message = ""//是否加入橱窗提示语

    /**
     * Starts as an empty window so dismiss() can be called before any status list was opened; each
     * tap on the status label replaces it.
     */
    internal var mPopupWindow = PopupWindow()

    /**
     * URL of the current picture, passed to the photo viewer on tap.
     */
    private var pic_url = ""
    /**
     * Set by the last Glide load in setGoodsImage: true after success, false after failure.
     */
    private var pic_tag = false

    init {
        // Attaching in the constructor gives the presenter its view before any lifecycle callback
        // sends a request.
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        //自动注入
        ARouter.getInstance().inject(this)
        return R.layout.activity_goods_detail
    }

    override fun initData() {
        // Token and detail are requested here and again in start; each response overwrites the
        // stored token and the screen.
        mPresenter.getImgToken()
        //请求商品数据
        mPresenter.getGoodsDeatil(mGoodsId?:"")

    }

    override fun initView() {
        rv_goods_detail_info.layoutManager = LinearLayoutManager(this)
        rv_goods_detail_info.adapter = mGoodsInfoAdapter

        rv_goods_detail_log.layoutManager = LinearLayoutManager(this)
        rv_goods_detail_log.adapter = mGoodsLogAdapter

        mLayoutStatusView = msv_goods_detail_status

        //切换信息与日志  RadioGroup
        rg_goods_detail_choose.setOnCheckedChangeListener { _, i ->
            ll_goods_detail_info_container.visibility = View.GONE
            ll_goods_detail_log_container.visibility = View.GONE
            when(i){
                //详情
                R.id.rb_goods_detail_nav1 ->{
                    ll_goods_detail_info_container.visibility = View.VISIBLE
                }
                //日志
                R.id.rb_goods_detail_nav2 ->{
                    ll_goods_detail_log_container.visibility = View.VISIBLE
                }
            }
            // Switching tabs also closes any open status popup.
            mPopupWindow.dismiss()
        }


        // 默认选中商品详情
        rg_goods_detail_choose.check(R.id.rb_goods_detail_nav1)
        // 添加日志
        btn_detail_detail_log.setOnClickListener {
            //弹窗输入添加的内容  GoodsDetailPresenter
            openTextBoxAlert(this,null,{
                // Empty input sends no request.
                if (it.isEmpty()){
                    return@openTextBoxAlert
                }
                //请求网络添加  mGoodsId
                mPresenter.getAddGoodsLog(mGoodsId?:"",it.toString())
            })
        }
        // 删除、更换图片
        btn_goods_detail_del_img.setOnClickListener {
            // The delete request is sent only after the user confirms in the alert.
            openCommonTextHintAlert(this
                    ,getString(R.string.zbe_common_alert_title)
                    ,getString(R.string.goods_detail_btn_del_hint),null,null, {
                mPresenter.getDeleteImages(mGoodsId?:"")
            })
        }
        // 上传图片
        btn_goods_detail_up_load_img.setOnClickListener {
            // Both chooser callbacks pass the chosen file to UCrop, the first ignoring its second
            // argument; the cropped result returns in onActivityResult under UCrop.REQUEST_CROP.
            openPictureChooseAlert(
                    { path, _ ->
                        val startUri = Uri.fromFile(File(path))
                        startUCrop(startUri)
                    },
                    { path ->
                        val startUri = Uri.fromFile(File(path))
                        startUCrop(startUri)
                    })
        }
        // 按钮  添加到橱窗   点击按钮之后  查看是否可以添加橱窗,并提示toast
        btn_goods_detail_add.setOnClickListener {
            // Only "0" blocks the request and toasts the server's message; any other value, empty
            // included, lets the add go ahead.
            if ("0" == is_showcase){
                toast(is_showcase_message)
                return@setOnClickListener
            }
            val array = JSONArray()
            // The id is sent as a one-element JSON array, e.g. id 123 becomes ["123"].
            array.put(mGoodsId)
            // 可以请求网络
            mPresenter.addShowcase(array.toString())
        }
        iv_goods_detail_img.setOnClickListener {
            // The viewer opens only after the current picture has loaded.
            if (pic_tag){
                ARouter.getInstance().build("/app/ui/ChatPhotoView")
                        .withString("url",pic_url)
                        .navigation()
            }
        }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.goods_detail_nav_title))
                .builder()
    }

    /**
     * Repeats the token and detail requests made in initData.
     */
    override fun start() {
        //请求图片token
        mPresenter.getImgToken()
        //请求商品数据
        mPresenter.getGoodsDeatil(mGoodsId?:"")
    }

    //ucrop剪裁出来的数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)

        //拍照或相册  剪裁
        if (UCrop.REQUEST_CROP == requestCode && Activity.RESULT_OK == resultCode){
            mAlert.startPregress()
            mAlert.setCancelable(false)

            //获得剪裁后的图片路径
            val resultUri = UCrop.getOutput(data!!)


            //在子线程中调用上传并压缩图片
            val uploadTask = object : Thread() {
                // Compression and upload run off the main thread; views are changed only inside
                // posted runnables.
                override fun run() {
                    super.run()

                    //文件存储路径
                    val pictureDir = File(Storage.STORAGE_PICTURE)
                    // Creates the picture directory if needed so the compressed file can be
                    // written.
                    if (!pictureDir.exists()) {
                        pictureDir.mkdirs()
                    }
                    //新的文件路径
                    val newPath = Storage.STORAGE_PICTURE + "zbe_" + System.nanoTime() + ".jpg"

                    //压缩图片成功后上传
                    val picturePath = GetPathFromUri.getPath(this@GoodsDetailActivity,resultUri!!)

                    // The cropped file is compressed into a new file named zbe_ plus
                    // System.nanoTime() plus .jpg. Only the return value "1" leads to an upload;
                    // any other value just closes the dialog. The upload sends whatever
                    // mImageToken holds at that moment, which is "" until showImgTokenSuccess has
                    // stored a token.
                    if (PictureHandleUtils.compressPicture(picturePath,newPath,50) == "1"){
                        // The file name serves as the upload key; on success the returned URL goes
                        // to the presenter to be attached to the goods.
                        qiniuUtils.upload(newPath,File(newPath).name,mImageToken
                                ,{ pictureUrl->
                                    // 更新UI
                                    Handler().post(Runnable {
                                        mAlert.stopPregress()
                                        mPresenter.getUploadImages(mGoodsId?:"",pictureUrl)
                                    })
                                },{error->
                                    LogUtils.e(error)
                                    //上传失败,关闭加载框
                                    Handler().post(Runnable {
                                        mAlert.stopPregress()
                                    })
                                },{})
                    }else{
                        // Posts through the main looper because this branch runs on the worker
                        // thread.
                        Handler(Looper.getMainLooper()).post(Runnable {
                            mAlert.stopPregress()
                            //压缩图片失败
                        })
                    }
                }
            }
            uploadTask.start()

        }else if (UCrop.RESULT_ERROR == resultCode) {
            //错误情况
            val cropError = UCrop.getError(data!!)
            // A failed crop is only logged; no progress dialog was started on this path.
            LogUtils.e("-----------------------"+cropError)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init.
        mPresenter.detachView()
    }

    /**
     * MVP网络请求约定 View
     */
    override fun showLoading() {
        mAlert.startPregress()
    }

    override fun dismissLoading() {
        mAlert.stopPregress()
        // Besides closing the dialog, switches the status view back to content, for example after
        // showNoNetwork.
        mLayoutStatusView?.showContent()
    }

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun showSuccess(res: GoodsDetail) {
        // Any return_code other than "000000" toasts the server message and leaves the screen
        // unchanged.
        if ("000000" != res.return_code){
            toast(res.return_message)
            return
        }
        val data = res.data
        val goodsDetail = data.detail

        //商品名称
        tv_goods_detail_name.text = goodsDetail.goods_name
        //位置
        tv_goods_detail_library_name.text = "所在位置: ${goodsDetail.library_name}"
        //克重
        tv_goods_detail_gold_weight.text = "克重: ${goodsDetail.gold_weight}"
        //编码
        tv_goods_detail_code.text = String.format(getString(R.string.goods_list_item_code),goodsDetail.stock_code)
        //标签价
        tv_goods_detail_label_price.text = Html.fromHtml("标签价: <font color='#FF0000'>${goodsDetail.label_price}</font>")
        //库存
        tv_goods_detail_stock_count.text = String.format(getString(R.string.goods_list_item_stock),goodsDetail.stock_num)

        //是否显示 - 是否加入橱窗
        is_showcase = goodsDetail.is_showcase
        is_showcase_message = goodsDetail.is_showcase_message

        //图片 url
        setGoodsImage(goodsDetail.pic_url)
        pic_url = goodsDetail.pic_url

        //是否显示 - 是否显示上传按钮/删除按钮
        mIsAuth = data.isAuth?:"1"
        //无图片,或者无权限 不显示删除按钮
        btn_goods_detail_up_load_img.visibility = if ("1" == data.isAuth_upload) View.VISIBLE else View.GONE
        // Delete shows only when there is a picture URL and isAuth is exactly "1"; a null isAuth
        // hides it here although mIsAuth stores "1" in that case.
        btn_goods_detail_del_img.visibility = if (goodsDetail.pic_url.isNullOrEmpty() || "1" != data.isAuth) View.GONE else View.VISIBLE

        //是否显示 - 是否显示 添加日志按钮
        btn_detail_detail_log.visibility = if ("1" == data.isAuth_log) View.VISIBLE else View.GONE

        //是否显示 - 是否添加到橱窗
        btn_goods_detail_add.visibility = if ("1" == goodsDetail.showcase_isAuth) View.VISIBLE else View.GONE

        //是否显示 - 是否显示 状态
        tv_goods_detail_status.text = goodsDetail.status_name
        // Codes "1" to "8" each choose a coloured badge; any other code keeps the label's current
        // background.
        when(goodsDetail.status){
            "1"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_green_radius)
            }
            "2"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_red_radius)
            }
            "3"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_purple_radius)
            }
            "4"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_brown_radius)
            }
            "5"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_blue_radius)
            }
            "6"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_yellow_radius)
            }
            "7"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_light_blue_radius)
            }
            "8"->{
                tv_goods_detail_status.background = ContextCompat.getDrawable(this,R.drawable.status_light_brown_radius)
            }
        }
        //点击 显示 普通弹出窗口,显示 状态 列表 GoodsDetailPresenter
        tv_goods_detail_status.setOnClickListener {
            // The listener captures this response's goodsDetail, so the popup shows the list from
            // the detail that was loaded last.
            val statusList = goodsDetail.status_list
            mPopupWindow.dismiss() //关闭任意可能存在的弹窗
            // An empty status list opens nothing.
            if (statusList.isEmpty())return@setOnClickListener

            val inflater = LayoutInflater.from(this)
            val convertView = inflater.inflate(R.layout.layout_status_list, null)
            // A new window is built on each tap; the previous one was dismissed above.
            mPopupWindow = PopupWindow(convertView)

            val statusListGroup = convertView.findViewById<LinearLayout>(R.id.rl_status_list)

            val count = statusList.size
            for (i in 0 until count){
                val statusListItem = inflater.inflate(R.layout.layout_item_status_list,statusListGroup,false) as TextView
                statusListItem.text = statusList[i]
                statusListGroup.addView(statusListItem)
                // The first row keeps the compound drawable from the item layout; later rows have
                // theirs cleared.
                if (i != 0){
                    //移除下拉框，第一个分割线
                    statusListItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
            mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Not focusable, so it closes only on a tab switch, another tap on the status label or
            // a tap on the list itself.
            mPopupWindow.isFocusable = false
            // Shown below the status label but moved up by 25dp converted to pixels, so it
            // overlaps the label.
            mPopupWindow.showAsDropDown(tv_goods_detail_status,0,-(DensityUtils.dp2px(this, 25f)))

            statusListGroup.setOnClickListener {
                mPopupWindow.dismiss()
            }
        }
        // Both fields now refer to the response's lists, which the adapters receive through
        // setData below.
        mGoodsLogData = data.log_list
        mGoodsInfoData = data.goods
        //处理日志相关(GoodsDetailPresenter),日志为空时的界面情况
        if (mGoodsLogData.isEmpty()){
            //显示无日志数据
            ll_goods_detail_empty.visibility = View.VISIBLE
            rv_goods_detail_log.visibility = View.GONE
        }else{
            ll_goods_detail_empty.visibility = View.GONE
            rv_goods_detail_log.visibility = View.VISIBLE
        }
        if (mGoodsInfoData.isNotEmpty()){
            // An odd count gets one empty GoodsBean appended, e.g. 5 items become 6; an empty list
            // is left empty.
            if (mGoodsInfoData.size % 2 != 0){
                mGoodsInfoData.add(GoodsDetail.DataBean.GoodsBean())
            }
        }

        //商品详情
        mGoodsInfoAdapter.setData(mGoodsInfoData)
        // 商品日志
        mGoodsLogAdapter.setData(mGoodsLogData)
        // html详情
        webview.setWebChromeClient(WebChromeClient())
        webview.setWebViewClient(WebViewClient())
        webview.settings.javaScriptEnabled = true
        webview.settings.blockNetworkImage = false
        // Narrow columns, overview mode and a wide viewport fit the description page to the screen
        // width.
        webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true

        webview.settings.javaScriptEnabled = true
        //                富文本内容     内容格式   编码格式
        webview.loadData(goodsDetail.description,"text/html;charset=utf-8","utf-8")
    }

    override fun showError() {
        // A failed detail request replaces the content with the no-network state.
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showImgTokenSuccess(res: ImgToken) {
        if ("000000" != res.return_code){
            toast(res.return_message)
            return
        }
        // A null token is stored as "", and the upload thread would send that value.
        mImageToken = res.data.token?:""       //获取到token

    }

    override fun showImgTokenError() {
        mLayoutStatusView?.showNoNetwork()
    }

    override fun showUploadSuccess(res: UploadGoodsImages) {
        if ("000000" != res.return_code){
            toast(res.return_message)
            return
        }
        //设置上传后的图片
        setGoodsImage(res.data.pic_url)
        pic_url = res.data.pic_url
        //无图片,或者无权限 不显示删除按钮
        btn_goods_detail_del_img.visibility = if ("1" == mIsAuth) View.VISIBLE else View.GONE

        val resultIntent = Intent()
        resultIntent.putExtra("pic_url",res.data.pic_url)
        // The caller receives the new URL and is_showcase "1"; the reload that follows refreshes
        // the showcase flag and the buttons.
        resultIntent.putExtra("is_showcase","1")//传递添加到橱窗的参数
        setResult(Activity.RESULT_OK,resultIntent)
        mPresenter.getGoodsDeatil(mGoodsId?:"")
        toast(res.return_message)

    }

    override fun showUploadError() {
    }

    override fun showDelImgSuccess(res: BaseJson){
        if ("000000" == res.return_code){
            // On success the placeholder and the hidden delete button appear at once, before the
            // reloaded detail arrives.
            iv_goods_detail_img.setImageResource(R.mipmap.noimg)
            //无图片,或者无权限 不显示删除按钮
            btn_goods_detail_del_img.visibility = View.GONE

            //重新请求数据,查看是否可以加入橱窗
            mPresenter.getGoodsDeatil(mGoodsId?:"")
        }

        // The message is toasted on success and failure alike; only success goes on to set the
        // result.
        toast(res.return_message)
        if ("000000" != res.return_code) return

        val resultIntent = Intent()
        resultIntent.putExtra("pic_url","")
        // Tells the caller the picture was removed, with is_showcase "0".
        resultIntent.putExtra("is_showcase","0")
        setResult(Activity.RESULT_OK,resultIntent)
    }

    override fun showDelImgError() {
    }

    override fun showAddLogSuccess(res: AddGoodsLog) {
        if ("000000" == res.return_code){
            // The returned entry is copied into the log list's bean type and placed first, so the
            // newest entry is at the top.
            val comLogBean = BeanUtil.copy(res.data,GoodsDetail.DataBean.LogListBean::class.java)
            mGoodsLogData.add(0,comLogBean)
            //处理日志相关(GoodsDetailPresenter),日志为空时的界面情况
            if (mGoodsLogData.isEmpty()){
                //显示无日志数据
                ll_goods_detail_empty.visibility = View.VISIBLE
                rv_goods_detail_log.visibility = View.GONE
            }else{
                ll_goods_detail_empty.visibility = View.GONE
                rv_goods_detail_log.visibility = View.VISIBLE
            }
            mGoodsLogAdapter.notifyDataSetChanged()
        }else{
            toast(res.return_message)
        }
    }

    override fun showAddlogError() {
        toast("添加失败!")
    }

    override fun showAddcaseSuccess(res: BaseJson) {
        if ("000000" == res.return_code){
            toast("添加成功")
            // After a successful add, opens the showcase route and closes this screen.
            ARouter.getInstance().build("/admin/ui/window").navigation()
            finish()
        }else{
            toast(res.return_message)
        }
    }

    override fun showAddcaseError() {
    }

    //设置商品图片
    private fun setGoodsImage(res: String){
        // Loads into a custom target, which sets the image itself and records in pic_tag whether
        // the load worked; while loading and after a failure the noimg image is shown.
        GlideApp.with(this)
                .load(res)
                .centerCrop()
                .placeholder(R.mipmap.noimg)//加载时占位图
                .error(R.mipmap.noimg)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        iv_goods_detail_img.setImageDrawable(placeholder)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        iv_goods_detail_img.setImageDrawable(resource)
                        pic_tag = true
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        iv_goods_detail_img.setImageDrawable(errorDrawable)
                        pic_tag = false
                    }
                })
    }
}
