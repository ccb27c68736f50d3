/*
 * Copies the "url" and "order_id" intent extras into the matching fields of an
 * OrderDetailActivity. The activity runs this by calling ARouter inject from its layoutId.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type.
        val substitute = target as OrderDetailActivity
        substitute.mUrl = substitute.getIntent().getStringExtra("url")
        substitute.order_id = substitute.getIntent().getStringExtra("order_id")
    }
}
