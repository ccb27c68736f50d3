/*
 * Copies the "order_id" intent extra of an InventoryResultActivity into its mOrderId when ARouter
 * injects it.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InventoryResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not an InventoryResultActivity makes this cast throw.
        val substitute = target as InventoryResultActivity
        substitute.mOrderId = substitute.intent.getStringExtra("order_id")
    }
}
