/*
 * Fills the activity's customer_id field from the launching intent's "customer_id" string extra
 * whenever inject is called with that activity as its target.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into ChatCouponListActivity.
 */
public class ChatCouponListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not a ChatCouponListActivity.
        ChatCouponListActivity substitute = (ChatCouponListActivity) target;
        substitute.customer_id = substitute.getIntent().getStringExtra("customer_id");
    }
}
