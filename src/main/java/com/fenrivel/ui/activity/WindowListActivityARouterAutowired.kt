/*
 * Copies the "list" intent extra into WindowListActivity.mList when ARouter injects that activity,
 * which finds this class by its name.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by the name "<target>$$ARouter$$Autowired"
class `WindowListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WindowListActivity

        // The target must be a WindowListActivity, or the cast fails.
        substitute.mList = substitute.intent.getStringExtra("list")
    }
}
