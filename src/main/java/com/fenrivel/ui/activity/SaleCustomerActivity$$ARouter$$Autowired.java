/*
 * Fills the target SaleCustomerActivity's Phone field from the launching intent's "phone" string
 * extra when the router runs injection. The target passed in must be that activity, or the cast
 * throws.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SaleCustomerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SaleCustomerActivity substitute = (SaleCustomerActivity)target;
    substitute.Phone = substitute.getIntent().getStringExtra("phone");
  }
}
