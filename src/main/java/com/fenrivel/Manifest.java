/*
 * Holds the push message permission name as a compile-time string constant.
 */
package com.fenrivel;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.fenrivel.permission.JPUSH_MESSAGE";
    }
}
