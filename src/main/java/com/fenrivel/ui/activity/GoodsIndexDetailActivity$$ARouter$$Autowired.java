/*
 * Fills GoodsIndexDetailActivity's fields from its starting intent, with five string extras and
 * one int. Each extra is read once per inject call.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into GoodsIndexDetailActivity.
 */
public class GoodsIndexDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsIndexDetailActivity substitute = (GoodsIndexDetailActivity)target;
    // The key is "mChilds", not "mList", so senders must put the value under that name.
    substitute.mList = substitute.getIntent().getStringExtra("mChilds");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // The default is the field's current value, so a missing "position" keeps it. The string
    // extras instead become null when they are missing.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.isChooseId = substitute.getIntent().getStringExtra("isChooseId");
    substitute.isChoose = substitute.getIntent().getStringExtra("isChoose");
    substitute.tag = substitute.getIntent().getStringExtra("tag");
  }
}
