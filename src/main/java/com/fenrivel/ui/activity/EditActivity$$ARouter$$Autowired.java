/*
 * Copies the "ids" extra of EditActivity's starting intent into its ids field, as a single string.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into EditActivity.
 */
public class EditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditActivity substitute = (EditActivity)target;
    // A missing extra sets ids to null and replaces any earlier value.
    substitute.ids = substitute.getIntent().getStringExtra("ids");
  }
}
