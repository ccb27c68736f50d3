/*
 * Copies the preview_url, customer_id and id string extras of the launching Intent into the
 * matching fields of a ChatWebViewActivity when ARouter injects it.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by its name
class `ChatWebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java)
        // The cast fails for any other target type; each field takes the extra stored under its
        // own name.
        val substitute = target as ChatWebViewActivity
        substitute.preview_url = substitute.intent.getStringExtra("preview_url")
        substitute.customer_id = substitute.intent.getStringExtra("customer_id")
        substitute.id = substitute.intent.getStringExtra("id")
    }

}
