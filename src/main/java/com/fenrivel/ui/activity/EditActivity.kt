/*
 * Shows a screen for typing poster text for the items passed in as ids, with a live character
 * counter, and then opens the share route with ids and the trimmed text. layoutId fills ids from
 * the route extras, initView wires the counter, and share checks the input before navigating.
 */
package com.fenrivel.ui.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_edit.*

@Route(path = "/admin/ui/ShareEdit")
class EditActivity : BaseSkinActivity() {
    @Autowired(name = "ids")
    @JvmField
    var ids: String = ""
    override fun layoutId(): Int {
        // Fills the @Autowired ids field from the route's extras, which is where share later reads
        // it from.
        ARouter.getInstance().inject(this)
        return R.layout.activity_edit
    }

    override fun initData() {
    }

    override fun initView() {
        et_share.requestFocus()
        et_share.addTextChangedListener(object : TextWatcher{
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Shows the current length out of 24, e.g. 5 typed characters display "5/24".
                tv_share.text= (s.length).toString()+"/24"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
            .setTitle("编辑海报文案")
            .builder()
    }

    override fun start() {
    }

    fun share(view:View){
        // Text made only of whitespace counts as empty, so the user gets a toast and no navigation
        // happens.
        if (et_share.text.toString().trim().isEmpty()){
            toast("请输入宣传文案")
            return
        }
        // Passes the trimmed text as slogan, so leading and trailing spaces never reach the share
        // screen.
        ARouter.getInstance().build("/admin/ui/Share").withString("ids",ids).withString("slogan",et_share.text.toString().trim()).navigation()
    }
}
