package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into GoodsListActivity.
 */
public class GoodsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsListActivity substitute = (GoodsListActivity)target;
    // GoodsIndex sends one of the two; the other stays null, which the screen sends as "".
    substitute.mSearchCode = substitute.getIntent().getStringExtra("search_code");
    substitute.mSearchList = substitute.getIntent().getStringExtra("search_list");
  }
}
