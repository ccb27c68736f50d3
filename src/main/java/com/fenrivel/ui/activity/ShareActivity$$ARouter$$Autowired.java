/*
 * Copies the "ids" and "slogan" extras of ShareActivity's starting intent into the fields of the
 * same names.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into ShareActivity.
 */
public class ShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareActivity substitute = (ShareActivity)target;
    // Both are read with getStringExtra, so either one becomes null when its extra is missing.
    substitute.ids = substitute.getIntent().getStringExtra("ids");
    substitute.slogan = substitute.getIntent().getStringExtra("slogan");
  }
}
