/*
 * Runs when ARouter injects a ChatActivity. It fills customer_id, chat_name, bind_status and
 * subscribe from the launching Intent, in that order.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into ChatActivity.
 */
public class ChatActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not a ChatActivity.
        ChatActivity substitute = (ChatActivity) target;
        // getStringExtra returns null for a missing extra, so an absent key replaces any default
        // the field held with null.
        substitute.customer_id = substitute.getIntent().getStringExtra("customer_id");
        substitute.chat_name = substitute.getIntent().getStringExtra("chat_name");
        substitute.bind_status = substitute.getIntent().getStringExtra("bind_status");
        substitute.subscribe = substitute.getIntent().getStringExtra("subscribe");
    }
}
