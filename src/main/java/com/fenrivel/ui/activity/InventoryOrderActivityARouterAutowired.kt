/*
 * Copies "order_id", "order_sn" and "res" from InventoryOrderActivity's starting intent into
 * mOrderId, mOrderSn and mResult. Each is read with getStringExtra and replaces its field only
 * when present.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InventoryOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything but an InventoryOrderActivity.
        val substitute = target as InventoryOrderActivity
        // "res" is a whole InventoryOrder as JSON text (withObject). Absent extras keep "".
        substitute.mOrderId = substitute.intent.getStringExtra("order_id") ?: substitute.mOrderId
        substitute.mOrderSn = substitute.intent.getStringExtra("order_sn") ?: substitute.mOrderSn
        substitute.mResult = substitute.intent.getStringExtra("res") ?: substitute.mResult
    }
}
