// Stand-in for FragmentRigger (com.jkb.fragment.rigger.aop), written for this project because the
// library is not served by any registry. It holds only the members woven app code calls.
package com.jkb.fragment.rigger.aop;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The advice woven around @Puppet activities. It adds nothing: each advice runs the woven
 * method's own body (proceed) and returns its result.
 */
public class ActivityInjection {

    private static final ActivityInjection INSTANCE = new ActivityInjection();

    public static ActivityInjection aspectOf() {
        return INSTANCE;
    }

    /** Around the puppet's constructor. */
    public Object constructProcess(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

    /** Around the puppet's onDestroy. */
    public Object onDestroyProcess(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
