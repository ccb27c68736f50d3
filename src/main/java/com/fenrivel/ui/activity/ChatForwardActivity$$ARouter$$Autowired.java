/*
 * Fills ChatForwardActivity's fields from the extras of the intent that started it: the text under
 * "content" and the message type under "msg_type".
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into ChatForwardActivity.
 */
public class ChatForwardActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChatForwardActivity substitute = (ChatForwardActivity) target;
        // getStringExtra gives null when the extra is missing, so content is then null.
        substitute.content = substitute.getIntent().getStringExtra("content");
        // The field's own value is the default, so without a "msg_type" extra the field keeps
        // whatever the activity set.
        substitute.msg_type = substitute.getIntent().getIntExtra("msg_type", substitute.msg_type);
    }
}
