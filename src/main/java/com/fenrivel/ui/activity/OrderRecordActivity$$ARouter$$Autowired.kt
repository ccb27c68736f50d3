/*
 * Copies "customer_id", "nav_title" and "flag" from OrderRecordActivity's starting intent into
 * mCustomerId, mNavTitle and mflag.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderRecordActivity$$ARouter$$Autowired`:ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrderRecordActivity
        // There is no Elvis operator here, so a missing extra sets its field to null rather than
        // keeping the old value.
        substitute.mCustomerId = substitute.intent.getStringExtra("customer_id")
        substitute.mNavTitle = substitute.intent.getStringExtra("nav_title")
        substitute.mflag = substitute.intent.getStringExtra("flag")

    }
}
