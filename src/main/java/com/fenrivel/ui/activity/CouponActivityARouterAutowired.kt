/*
 * Copies the launching intent's extras into the @Autowired fields of CouponActivity when ARouter
 * injects it.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the @Autowired fields
class `CouponActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as CouponActivity
        substitute.info = substitute.intent.getStringExtra("info")
        // If the intent has no clickPosition extra, the field keeps its current value, which
        // starts at 0.
        substitute.clickPosition = substitute.intent.getIntExtra("clickPosition", substitute.clickPosition)
    }
}
