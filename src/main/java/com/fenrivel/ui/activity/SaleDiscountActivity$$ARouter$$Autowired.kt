/*
 * Fills a SaleDiscountActivity's goods, saleInfo and total_amount fields from the string extras of
 * the same names on its launching intent when ARouter injection runs, after looking up the
 * SerializationService through ARouter.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SaleDiscountActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SaleDiscountActivity
        substitute.goods = substitute.intent.getStringExtra("goods")
        substitute.saleInfo = substitute.intent.getStringExtra("saleInfo")
        substitute.total_amount = substitute.intent.getStringExtra("total_amount")
    }
}
