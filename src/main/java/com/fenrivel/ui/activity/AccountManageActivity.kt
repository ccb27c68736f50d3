/*
 * Shows the account screen and lets the user change their avatar or log out. At start it fills the
 * username, shop, role and avatar from a cached profile JSON in preferences, then asks the
 * presenter for an image upload token. The avatar row stays disabled until that token arrives in
 * mImageToken. A picked image is cropped with UCrop, compressed on a worker thread and uploaded
 * through QiniuUtils, and the returned URL goes to the presenter. The presenter's callbacks update
 * the avatar, return the new profile to the caller, or clear the login flag and open the login
 * screen.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.yalantis.ucrop.UCrop
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.commonlib.constants.Storage
import com.fenrivel.commonlib.utils.GetPathFromUri
import com.fenrivel.commonlib.utils.PictureHandleUtils
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.commonlib.utils.QiniuUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.contract.AccountManageContract
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.UserIndex
import com.fenrivel.mvp.presenter.AccountManagePresenter
import kotlinx.android.synthetic.main.activity_account_manage.*
import java.io.File

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/app/ui/AccountManage")
class AccountManageActivity : BaseSkinActivity(), AccountManageContract.View {
    /**
     * Attached to this view in init and detached in onDestroy.
     */
    private val mPresenter by lazy { AccountManagePresenter() }

    private val qiniuUtils by lazy { QiniuUtils.init() }

    private val mLoading by lazy { Loading.init(this) }

    /**
     * Stays empty until showImgTokenSuccess stores a token, and it is passed to every upload.
     */
    private var mImageToken: String = ""

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_account_manage
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        try {
            // Delegated local that reads the cached profile string, or "" if nothing is stored. If
            // it is empty or malformed, parsing or the field access throws and the catch below
            // skips the rest, including the token request, so the avatar row stays disabled.
            val mineIndex: String by Preference("mine_index_app", "")
            val userIndex = JSON.parseObject(mineIndex, UserIndex::class.java)
            val data = userIndex.data
            tv_account_login_number.text = data.username
            tv_account_shop_name.text = data.shop_name
            // A null role list shows as empty text.
            tv_account_job_name.text = data.role_list ?: ""
            setShowHeadImage(data.head_ico_url)

            mPresenter.getImgToken()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initView() {
        // The clickable row is the avatar view's parent, and it starts disabled so no upload can
        // begin without a token.
        tv_account_head_img.parent.run {
            this as View
            isEnabled = false
            setOnClickListener {
                // Both picker callbacks turn the chosen file path into a file Uri for cropping,
                // and the first callback's second argument is ignored.
                openPictureChooseAlert({ path, _ -> startUCrop(Uri.fromFile(File(path))) }, { path -> startUCrop(Uri.fromFile(File(path))) })
            }
        }

        btn_logout.setOnClickListener { mPresenter.getServerLogout() }

        rl_account_login_psd.setOnClickListener { ARouter.getInstance().build("/app/ui/ModifyPwd").navigation() }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this).setTitle(getString(R.string.account_manage_nav_title)).builder()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the crop result is handled, and only when it is RESULT_OK.
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                if (Activity.RESULT_OK == resultCode) {
                    mLoading.startPregress()
                    // Loading cannot be dismissed while compression and upload run.
                    mLoading.setCancelable(false)
                    // Throws if the crop returns no Intent.
                    val output = UCrop.getOutput(data!!)
                    object : Thread() {
                        override fun run() {
                            super.run()
                            // Using nanoTime in the name gives each compressed copy its own file.
                            var filePath = Storage.STORAGE_PICTURE + "zbe_" + System.nanoTime() + ".jpg"
                            // Compresses the cropped image at quality 50 into filePath, and the
                            // string "1" is treated as success below.
                            val compressPicture = PictureHandleUtils.compressPicture(GetPathFromUri.getPath(this@AccountManageActivity, output!!), filePath, 50)
                            if ("1" == compressPicture) {
                                // On success the returned URL is sent to the presenter to save it
                                // as the avatar, a failure only stops loading, and progress is
                                // ignored.
                                qiniuUtils.upload(filePath, File(filePath).name, mImageToken, { url ->
                                    Handler().post {
                                        mLoading.stopPregress()
                                        mPresenter.uploadImg(url)
                                    }
                                }, {
                                    Handler().post {
                                        mLoading.stopPregress()
                                    }
                                }, { })
                            } else {
                                // This runs on the worker thread, so post to the main looper
                                Handler(Looper.getMainLooper()).post {
                                    mLoading.stopPregress()
                                }
                            }
                        }
                    }.start()
                }
            }
        }
    }

    /**
     * Here the response comes from the logout request, and only return_code "000000" logs the user
     * out; any other code shows its message.
     */
    override fun showSuccess(res: BaseJson) {
        if ("000000" == res.return_code) {
            // The login flag is cleared before opening the login screen and finishing this one.
            Preference.Delegate.setValue("isLogin", false)
            ARouter.getInstance().build("/app/ui/Login").navigation()
            finish()
        } else
            toast(res.return_message)
    }

    override fun showError() {

    }


    override fun showLoading() {
        mLoading.startPregress()
    }

    override fun dismissLoading() {
        mLoading.stopPregress()
    }


    @SuppressLint("SetTextI18n")
    override fun showImgTokenSuccess(res: ImgToken) {
        // Any other code leaves the row as it was and keeps the old token.
        if ("000000" == res.return_code) {
            tv_account_head_img.parent.run {
                this as View
                isEnabled = true
            }
            mImageToken = res.data.token
        }
    }

    override fun showImgTokenError() {
        // Disables the row so no upload can start without a valid token.
        tv_account_head_img.parent.run {
            this as View
            isEnabled = false
        }
    }

    /**
     * After the avatar is saved, the new image is shown and the full profile goes back to the
     * caller as Gson JSON in the "userIndex" extra.
     */
    override fun showUploadImgSuccess(res: UserIndex) {
        if ("000000" == res.return_code) {

            setShowHeadImage(res.data.head_ico_url)
            val intent = Intent()
            intent.putExtra("userIndex", Gson().toJson(res))
            setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun showUploadImgError() {
    }

    /**
     * 获取头像
     */
    private fun setShowHeadImage(img: String) {
        // A custom target puts the placeholder, result and error drawables straight into the
        // ImageView. A missing or failed URL shows head_default.
        GlideApp.with(this)
                .load(img)
                .centerCrop()
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        tv_account_head_img.setImageDrawable(placeholder)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        tv_account_head_img.setImageDrawable(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        tv_account_head_img.setImageDrawable(errorDrawable)
                    }
                })
    }

    override fun start() {

    }

    /**
     * Detaching lets the presenter drop its reference to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
