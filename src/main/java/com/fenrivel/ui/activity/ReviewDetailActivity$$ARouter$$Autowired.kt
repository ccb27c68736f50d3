/*
 * Fills ReviewDetailActivity's order_id, title and order_type_id from the string extras of the
 * same names in its starting intent.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter finds this injector by the target class name plus "$$ARouter$$Autowired".
 */
class `ReviewDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ReviewDetailActivity
        // Each field becomes null when its extra is missing; nothing here keeps an earlier value.
        substitute.order_id = substitute.intent.getStringExtra("order_id")
        substitute.title = substitute.intent.getStringExtra("title")
        substitute.order_type_id = substitute.intent.getStringExtra("order_type_id")
    }
}
