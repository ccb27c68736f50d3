/*
 * Shows one image full screen, loaded by Glide from the url that ARouter injects, and closes when
 * the photo is tapped.
 */
package com.fenrivel.ui.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenrivel.R
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_photo_view.*

@Route(path = "/app/ui/ChatPhotoView")
class PhotoViewActivity : AppCompatActivity() {
    @Autowired(name = "url")
    @JvmField
    var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before initView() reads url. Without a "url" extra, url stays at
        // its empty default.
        ARouter.getInstance().inject(this)
        // requestWindowFeature() must be called before setContentView(), or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_photo_view)
        initView()
    }

    private fun initView() {
        Glide.with(this).load(url).into(iv_chat_photoview)
        // Any tap on the photo closes the screen.
        iv_chat_photoview.setOnPhotoTapListener { _, _, _ ->
            finish()
        }
    }
}
