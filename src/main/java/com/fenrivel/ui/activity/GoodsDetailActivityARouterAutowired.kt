/*
 * Fills GoodsDetailActivity's mGoodsId from the intent when ARouter injects into it.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转参数
 */
class `GoodsDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GoodsDetailActivity

        // A missing "goods_id" extra yields null, which replaces the "" default; each use in the
        // activity falls back to "" through ?:.
        substitute.mGoodsId = substitute.intent.getStringExtra("goods_id")

    }
}
