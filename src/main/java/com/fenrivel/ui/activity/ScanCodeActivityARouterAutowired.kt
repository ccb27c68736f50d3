package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ScanCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ScanCodeActivity
        // If order_id is absent, mOrderId keeps its current value, which starts at 0.
        substitute.mOrderId = substitute.intent.getIntExtra("order_id", substitute.mOrderId)

        substitute.mGroupId = substitute.intent.getStringExtra("group_id")

        substitute.mGroupNum  = substitute.intent.getStringExtra("group_num")

        substitute.is_admin  = substitute.intent.getStringExtra("is_admin")
    }
}
