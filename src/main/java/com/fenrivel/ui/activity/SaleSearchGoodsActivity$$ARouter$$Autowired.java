/*
 * Copies the "barcode" extra of SaleSearchGoodsActivity's starting intent into its barcode field.
 */
package com.fenrivel.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SaleSearchGoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target, and a missing extra below leaves
    // barcode null.
    SaleSearchGoodsActivity substitute = (SaleSearchGoodsActivity)target;
    // The barcode typed or scanned on the sale ticket.
    substitute.barcode = substitute.getIntent().getStringExtra("barcode");
  }
}
