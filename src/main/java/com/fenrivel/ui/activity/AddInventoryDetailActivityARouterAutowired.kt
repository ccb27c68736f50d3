package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddInventoryDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddInventoryDetailActivity
        // "data" is the choice list as JSON text (withObject). A String extra that is absent, or
        // put as null, keeps the field's value.
        substitute.mList = substitute.intent.getStringExtra("data") ?: substitute.mList
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
        substitute.isChooseId = substitute.intent.getStringExtra("isChooseId") ?: substitute.isChooseId
        substitute.isChoose = substitute.intent.getStringExtra("isChoose") ?: substitute.isChoose
        substitute.tag = substitute.intent.getStringExtra("tag") ?: substitute.tag
    }
}
