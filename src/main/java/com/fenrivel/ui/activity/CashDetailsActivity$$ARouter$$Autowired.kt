package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * This class generate by ARouter, DO NOT EDIT!
 */

class `CashDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CashDetailsActivity
        substitute.date_type = substitute.intent.getStringExtra("date_type")
        substitute.date_value = substitute.intent.getStringExtra("date_value")
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
    }
}
