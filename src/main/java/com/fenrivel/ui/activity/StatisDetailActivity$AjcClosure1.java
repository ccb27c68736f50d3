/*
 * AspectJ around closure that runs the activity's constructor body, init$_aroundBody0, when
 * proceeded. It reads the activity from state[0] and the join point from state[1], and ignores
 * args.
 */
package com.fenrivel.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StatisDetailActivity$AjcClosure1 extends AroundClosure {
   public StatisDetailActivity$AjcClosure1(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      StatisDetailActivity.init$_aroundBody0((StatisDetailActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
