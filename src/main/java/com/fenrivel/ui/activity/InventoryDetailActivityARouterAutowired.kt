/*
 * Copies the "group_id" and "title" extras of InventoryDetailActivity's starting intent into
 * mGroupId and mTitle.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InventoryDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InventoryDetailActivity
        // Through the Elvis operator, a missing extra leaves its field as it was, so neither field
        // is set to null here.
        substitute.mGroupId = substitute.intent.getStringExtra("group_id") ?: substitute.mGroupId
        substitute.mTitle = substitute.intent.getStringExtra("title") ?: substitute.mTitle
    }
}
