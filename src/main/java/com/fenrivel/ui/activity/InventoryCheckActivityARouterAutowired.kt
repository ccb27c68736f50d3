/*
 * Copies the "order_id" extra into InventoryCheckActivity.mOrderId when the activity is injected.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InventoryCheckActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InventoryCheckActivity
        // The Elvis operator keeps the field's current value when the extra is missing, so a null
        // is never written here.
        substitute.mOrderId = substitute.intent.getStringExtra("order_id") ?: substitute.mOrderId
    }
}
