/*
 * Takes a barcode typed by the user and, on confirm, opens the SaleSearchGoods route with it
 * before closing this screen. Both button listeners are set in initTitle, and initData and
 * initView do nothing.
 */
package com.fenrivel.ui.activity

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import kotlinx.android.synthetic.main.activity_sale_add_goods.*

@Route(path = "/app/ui/SaleAddGoods")
class SaleAddGoodsActivity : BaseSkinActivity() {
    override fun start() {
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this).setTitle("购物车").builder()
        /**
         * 取消按钮监听
         */
        btn_sale_add_cancle.setOnClickListener {
            finish()
        }
        /**
         * 确定按钮监听
         */
        btn_sale_add_determine.setOnClickListener {
            // A blank barcode makes confirm do nothing and the screen stays open.
            if (!TextUtils.isEmpty(et_sale_barcode.text)) {
                ARouter.getInstance().build("/app/ui/SaleSearchGoods")
                        .withString("barcode", et_sale_barcode.text.toString())
                        .navigation()
                // Closes after starting the search screen, so going back from it skips this one.
                finish()
            }
        }
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_sale_add_goods
    }
}
