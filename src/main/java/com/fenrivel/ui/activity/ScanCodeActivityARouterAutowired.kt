package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrivel.commonlib.cast.Converter

class `ScanCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ScanCodeActivity
        // If order_id is absent, mOrderId keeps its current value, which starts at 0. The order
        // list puts it as an Int, the order screen as a String.
        substitute.mOrderId = Converter.toInt(substitute.intent.extras?.get("order_id"), substitute.mOrderId)!!

        // The order list sends no batch (group_id, group_num, is_admin); absent ones keep "".
        substitute.mGroupId = substitute.intent.getStringExtra("group_id") ?: substitute.mGroupId

        substitute.mGroupNum  = substitute.intent.getStringExtra("group_num") ?: substitute.mGroupNum

        substitute.is_admin  = substitute.intent.getStringExtra("is_admin") ?: substitute.is_admin
    }
}
