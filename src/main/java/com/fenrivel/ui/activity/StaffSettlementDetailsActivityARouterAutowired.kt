/*
 * Copies the routing extras from the activity's intent into its four @Autowired fields when
 * ARouter injects it, which the activity triggers from layoutId.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StaffSettlementDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as StaffSettlementDetailsActivity
        substitute.date_type = substitute.intent.getStringExtra("date_type")
        substitute.date_value = substitute.intent.getStringExtra("date_value")
        // Unlike the string extras, position keeps its current value when the extra is absent.
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
        substitute.search_admin_user_id = substitute.intent.getStringExtra("search_admin_user_id")
    }

}
