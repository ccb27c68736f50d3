/*
 * Shows a poster image fetched through PosterPresenter and lets the user share it to WeChat chats
 * or Moments through ShareSDK, or save it to local storage. ARouter fills slogan and ids, initData
 * passes them to the presenter, and ShowcasePostSuccess displays the returned image and records
 * its URL in imageUrl, which both sharing and saving read. ShareSDK result callbacks are turned
 * into messages and posted through UIHandler to handleMessage, which shows one toast per outcome.
 * The presenter is attached during construction and detached in onDestroy.
 */
package com.fenrivel.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mob.tools.utils.UIHandler
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fenrivel.R
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.contract.PosterContract
import com.fenrivel.mvp.model.bean.Share
import com.fenrivel.mvp.presenter.PosterPresenter

import java.io.File
import java.io.FileOutputStream
import java.util.HashMap

@Route(path = "/admin/ui/Share")
class ShareActivity : BaseSkinActivity(), PosterContract.View, PlatformActionListener, Handler.Callback {


    /**
     * Injected by ARouter from the route extras under the key "ids" and passed as the second
     * argument to getShowcasePost.
     */
    @Autowired(name = "ids")
    @JvmField
    var ids: String = ""
    /**
     * Set only when ShowcasePostSuccess receives return code "000000"; until then it keeps its
     * initial value.
     */
    var imageUrl: String = ""
    /**
     * The what value for share result messages; arg1 then carries the outcome, with 1 for
     * complete, 2 for error and 3 for cancel.
     */
    private val MSG_ACTION_CCALLBACK = 2


    private val mPresenter: PosterPresenter  by lazy { PosterPresenter() }

    /**
     * Runs during construction, so the lazy presenter is created and the view attached before any
     * lifecycle callback can reach the presenter.
     */
    init {
        mPresenter.attachView(this)
    }


    @Autowired(name = "slogan")
    @JvmField
    var slogan: String = ""

    override fun layoutId(): Int {
        // Injection happens here so that slogan and ids are filled before initData reads them, as
        // long as layoutId runs first.
        ARouter.getInstance().inject(this)
        return R.layout.activity_share
    }

    override fun initData() {
        mPresenter.getShowcasePost(slogan, ids)
    }

    override fun initView() {
        mLayoutStatusView = findViewById(R.id.msv_share)
        findViewById<LinearLayout>(R.id.ll_share_wechat).setOnClickListener {
            share(Wechat.NAME)
        }
        findViewById<LinearLayout>(R.id.ll_share_wechat_moments).setOnClickListener {
            share(WechatMoments.NAME)
        }
        findViewById<LinearLayout>(R.id.ll_my_share_save).setOnClickListener {

            val rxPermission = RxPermissions(this)
            rxPermission.setLogging(true)
            // Both storage permissions must be granted for the save to run; otherwise a toast
            // reports the missing storage permission.
            rxPermission
                .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe { granted ->
                    if (granted) {

                        // Loads imageUrl again as a Bitmap so it can be compressed to a file,
                        // rather than reusing the Drawable shown in the ImageView.
                        Glide.with(this).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap?>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                saveImage(resource)
                            }
                        })
                    } else {
                        toast("缺少文件存储权限!")
                    }

                }


        }
    }


    /**
     * Builds image-type share parameters from imageUrl and registers this activity as the
     * listener, so onComplete, onError or onCancel receives the result.
     */
    fun share(name: String) {
        val platform = ShareSDK.getPlatform(name)
        val sp = Platform.ShareParams()
        // image share
        sp.shareType = Platform.SHARE_IMAGE
        sp.setImageUrl(imageUrl)

        platform.platformActionListener = this

        // 执行分享
        platform.share(sp)
    }

    /**
     * Creates the Storage.IMG directory when needed and writes the bitmap as a JPEG at quality
     * 100, named by the current millisecond count, such as 1234567890123.jpg.
     */
    fun saveImage(bitmap: Bitmap) {
        val saveFile = File(Storage.IMG)
        if (!saveFile.exists()) {
            saveFile.mkdirs()
        }
        val filename = System.currentTimeMillis().toString() + ".jpg"
        val file = File(saveFile, filename)
        val outputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        outputStream.flush()
        outputStream.close()

        toast("图片保存本地成功!")
        // Registers the file in the system media store under its file name, then broadcasts a
        // media scan so gallery apps can list it.
        MediaStore.Images.Media.insertImage(this.contentResolver, file.absolutePath, filename, null)
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        sendBroadcast(intent)
    }


    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
            .setTitle("生成海报")
            .builder()
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun ShowcasePostSuccess(res: Share) {
        // Only "000000" counts as success; any other code leaves the status view as it was,
        // without showing the empty state.
        if ("000000" == res.return_code) {
            GlideApp
                .with(this)
                .load(res.data.image_url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        findViewById<ImageView>(R.id.iv_share).setImageDrawable(resource)
                        // The content state is shown only once the drawable has arrived.
                        mLayoutStatusView?.showContent()
                    }
                })
            // Assigned right after the load starts, so sharing and saving can use the URL while
            // the image is still loading.
            imageUrl = res.data.image_url
        }
    }

    override fun ShowcasePostError() {
        mLayoutStatusView?.showEmpty()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
    }

    /**
     * Success is sent with arg1 = 1 and the platform in obj.
     */
    override fun onComplete(platform: Platform?, action: Int, arg2: HashMap<String, Any>?) {
        val msg = Message()
        msg.what = MSG_ACTION_CCALLBACK
        msg.arg1 = 1
        msg.arg2 = action
        msg.obj = platform
        UIHandler.sendMessage(msg, this)
    }

    override fun onCancel(platform: Platform?, action: Int) {
        val msg = Message()
        msg.what = MSG_ACTION_CCALLBACK
        msg.arg1 = 3
        msg.arg2 = action
        msg.obj = platform
        UIHandler.sendMessage(msg, this)
    }

    /**
     * The throwable goes into obj so that handleMessage can detect WechatClientNotExistException.
     */
    override fun onError(platform: Platform?, action: Int, t: Throwable?) {
        t?.printStackTrace()

        val msg = Message()
        msg.what = MSG_ACTION_CCALLBACK
        msg.arg1 = 2
        msg.arg2 = action
        msg.obj = t
        UIHandler.sendMessage(msg, this)
    }

    /**
     * A null message gives a null state that matches no branch. Returning false reports the
     * message as not fully handled under the Handler.Callback contract.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val state = msg?.arg1
        when (state) {
            1 -> {
                // 成功
                toast("分享成功!")
            }
            2 -> {
                // 失败
                if (msg?.obj is WechatClientNotExistException) {
                    toast("分享失败,请安装微信客户端！")
                } else {
                    toast("分享失败")
                }
            }
            3 -> {
                // 取消
                toast("分享取消")
            }
        }

        return false

    }
}
