/*
 * Shows the user's own profile card (name, phone, avatar and QR code) and lets them share that
 * card image to WeChat chats or Moments, or save it to the device. initData asks the presenter for
 * the profile, and showSuccess fills the views and stores the image address in imageUrl, which the
 * share and save handlers read later. Share results come back through the PlatformActionListener
 * methods, which pack a status code into a Message and hand it to handleMessage, where the toast
 * is shown.
 */
package com.fenrivel.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mob.tools.utils.UIHandler
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fenrivel.R
import com.fenrivel.baselib.ui.status.MultipleStatusView
import com.fenrivel.baselib.view.CircleImage
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.contract.ChatMyIntroContract
import com.fenrivel.mvp.model.bean.ChatIntro
import com.fenrivel.mvp.presenter.ChatMyIntroPresenter
import java.io.File
import java.io.FileOutputStream

@Route(path = "/app/ui/ChatMyIntro")
class ChatMyIntroActivity : BaseSkinActivity(),
        ChatMyIntroContract.View, PlatformActionListener, Handler.Callback {

    /**
     * The value of Message.what on every share callback message; handleMessage switches only on
     * arg1 and never checks this value.
     */
    private val MSG_ACTION_CCALLBACK = 0x02
    /**
     * Created on first access, which happens in init below, so the presenter exists and has this
     * view attached from construction until onDestroy detaches it.
     */
    private val mPresenter: ChatMyIntroPresenter by lazy {
        ChatMyIntroPresenter()
    }

    /**
     * Assigned only in showSuccess when the response code is "0", so share and save use whatever
     * address the last successful load left here.
     */
    var imageUrl = ""

    init {
        mPresenter.attachView(this)
    }

    override fun start() {
    }

    override fun initData() {
        mPresenter.myIntro()
    }

    override fun initView() {
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.chat_my_intro_statis)
        findViewById<LinearLayout>(R.id.ll_my_wechat).setOnClickListener {
            share(Wechat.NAME)
        }

        findViewById<LinearLayout>(R.id.ll_my_wechat_moments).setOnClickListener {
            share(WechatMoments.NAME)
        }

        findViewById<LinearLayout>(R.id.ll_my_wechat_save).setOnClickListener {
            // RxPermissions emits true only when both storage permissions are granted, so one
            // denial leads to the missing-permission toast instead.
            RxPermissions(this).apply {
                setLogging(true)
            }.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe { aBoolean ->
                if (aBoolean) {
                    // The image is fetched again as a Bitmap from imageUrl rather than read from
                    // the on-screen views, then written out by saveImage.
                    Glide.with(this).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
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
     * Writes the bitmap as a JPEG at quality 100 into the Storage.IMG directory, creating it first
     * if needed. The current time in milliseconds plus ".jpg" is used as the file name.
     */
    fun saveImage(bitmap: Bitmap) {
        val appDir = File(Storage.IMG)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        // use closes the stream even if compress throws. The toast after it runs only once the
        // write has finished.
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
        }
        toast("图片保存本地成功!")
        // Adds the file to the media store and then broadcasts a scan request for the same path,
        // so the saved picture appears in gallery apps.
        MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, fileName, null)
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        sendBroadcast(intent)
    }

    fun share(name: String) {
        val platform = ShareSDK.getPlatform(name)
        val shareParams = Platform.ShareParams()
        shareParams.setShareType(Platform.SHARE_IMAGE)
        shareParams.setImageUrl(imageUrl)
        // The listener must be set before share so that the result reaches onComplete, onCancel or
        // onError on this activity.
        platform.platformActionListener = this
        platform.share(shareParams)
    }

    override fun layoutId() = R.layout.activity_chat_my_intro

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.chat_my_intro)).builder()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    override fun showSuccess(res: ChatIntro) {
        // Any other code is treated as a failure: the status view shows its empty state and the
        // server's message is shown as a toast.
        if (res.code == "0") {
            // This option set applies only to the round avatar. The QR code loads through GlideApp
            // without these options.
            val options = RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.head_default)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
            findViewById<TextView>(R.id.tv_my_intro_cellphone).text = res.data.cellphone
            findViewById<TextView>(R.id.tv_my_intro_name).text = res.data.name
            Glide.with(this)
                    .load(res.data.headimg)
                    .apply(options)
                    .into(findViewById<CircleImage>(R.id.iv_my_intro_headimg))
            GlideApp.with(this)
                    .load(res.data.qrcode_url)
                    .into(findViewById<ImageView>(R.id.iv_my_intro_qrcode_url))
            // Share the card picture if there is one, otherwise the QR code
            imageUrl = if (res.data.cardpic_url == "") {
                res.data.qrcode_url
            } else {
                res.data.cardpic_url
            }
        } else {
            mLayoutStatusView?.showEmpty()
            toast(res.msg)
        }
    }

    override fun showError() {
        mLayoutStatusView?.showEmpty()
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    /**
     * The share outcome is encoded in arg1: 1 for success, 2 for error and 3 for cancel. arg2
     * carries the action and obj carries the platform. The message is then sent through UIHandler
     * to handleMessage.
     */
    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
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

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        throwable?.printStackTrace()
        val msg = Message()
        msg.what = MSG_ACTION_CCALLBACK
        msg.arg1 = 2
        msg.arg2 = action
        // Unlike the other two callbacks, obj holds the throwable here, so handleMessage can tell
        // a missing WeChat client apart from other failures.
        msg.obj = throwable
        UIHandler.sendMessage(msg, this)
    }

    /**
     * Messages with an arg1 value outside 1 to 3, or a null message, show no toast. The method
     * returns false whichever branch runs.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.arg1) {
            1 -> {
                toast("分享成功!")
            }
            2 -> {
                if (msg?.obj is WechatClientNotExistException) {
                    toast("分享失败,请安装微信客户端！")
                } else {
                    toast("分享失败")
                }
            }
            3 -> {
                toast("分享取消")
            }
        }
        return false
    }
}
