/*
 * Copies the "customer_id" intent extra into a ChatGroupActivity's customer_id field when ARouter
 * injects it.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatGroupActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a ChatGroupActivity, or the cast throws ClassCastException.
        val substitute = target as ChatGroupActivity
        substitute.customer_id = substitute.intent.getStringExtra("customer_id")
    }
}
