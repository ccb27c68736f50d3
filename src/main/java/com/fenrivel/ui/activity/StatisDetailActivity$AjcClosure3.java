/*
 * AspectJ around closure that runs onDestroy_aroundBody2 when proceeded. That method calls
 * super.onDestroy and then detaches the presenter, using the activity and join point held in
 * state.
 */
package com.fenrivel.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StatisDetailActivity$AjcClosure3 extends AroundClosure {
   public StatisDetailActivity$AjcClosure3(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      StatisDetailActivity.onDestroy_aroundBody2((StatisDetailActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
