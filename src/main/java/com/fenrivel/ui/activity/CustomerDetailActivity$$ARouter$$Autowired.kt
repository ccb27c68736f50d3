/*
 * Copies the route extras "customer_id", "customer_phone", "choose", "phone" and "bind_status"
 * into the matching fields of a CustomerDetailActivity when ARouter injects it. Before that it
 * looks up the SerializationService through ARouter.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CustomerDetailActivity$$ARouter$$Autowired`:ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or any other type. Each getStringExtra returns null
        // for an absent extra, which replaces the field's empty-string default.
        val substitute = target as CustomerDetailActivity
        substitute.mCustomerId = substitute.intent.getStringExtra("customer_id")
        substitute.mCustomerPhone = substitute.intent.getStringExtra("customer_phone")
        substitute.mRadioButtonChoose = substitute.intent.getStringExtra("choose")
        substitute.mPhone = substitute.intent.getStringExtra("phone")
        substitute.bind_status = substitute.intent.getStringExtra("bind_status")

    }
}
