/*
 * Copies the launch Intent's "admin_user_id", "user_name" and "date_type" string extras into the
 * matching fields of the target. The target is cast to StatisDetailActivity, so any other object
 * makes inject throw ClassCastException.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StatisDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StatisDetailActivity substitute = (StatisDetailActivity)target;
    // getStringExtra returns null for an absent key, so a missing extra leaves that field null.
    substitute.admin_user_id = substitute.getIntent().getStringExtra("admin_user_id");
    substitute.user_name = substitute.getIntent().getStringExtra("user_name");
    substitute.date_type = substitute.getIntent().getStringExtra("date_type");
  }
}
