// Stand-in for FragmentRigger (com.jkb.fragment.swiper.aop), written for this project because the
// library is not served by any registry. It holds only the members woven app code calls.
package com.jkb.fragment.swiper.aop;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The swipe-back advice woven around activities. It adds nothing: the advice runs the woven
 * method's own body (proceed) and returns its result.
 */
public class SwipeInjection {

    private static final SwipeInjection INSTANCE = new SwipeInjection();

    public static SwipeInjection aspectOf() {
        return INSTANCE;
    }

    /** Around the activity's onDestroy. */
    public Object onDestroyProcess(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
