/*
 * Copies the "url" extra of PhotoViewActivity's starting intent into its url field when ARouter
 * injects the activity.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into PhotoViewActivity.
 */
public class PhotoViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhotoViewActivity substitute = (PhotoViewActivity)target;
    // The field becomes null when the intent carries no "url".
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
