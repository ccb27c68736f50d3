// Stand-in for FragmentRigger (com.jkb.fragment.rigger.annotation), written for this project
// because the library is not served by any registry. It holds only the members the app uses.
package com.jkb.fragment.rigger.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or fragment whose fragments are managed through Rigger. Kept at run time:
 * woven code checks for it with isAnnotationPresent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Puppet {

    /** The id of the view this puppet places its fragments in; 0 for none. Not read by the stand-in. */
    int containerViewId() default 0;
}
