package unnamed;

import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a lifecycle method whose page is counted (UMAspect): the page's name and whether the
 * method starts (RESUME) or ends (PAUSE) it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PageTrace {
    String pageName() default "";

    String page() default "";

    String value() default "";

    String name() default "";

    PageType pageType() default PageType.ACTIVITY;

    PageType type() default PageType.ACTIVITY;

    StateType state() default StateType.RESUME;

    StateType stateType() default StateType.RESUME;
}
