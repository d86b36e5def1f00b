/*
 * Method annotation carrying a free-text description. With CLASS retention it is kept in class
 * files but cannot be read by reflection at run time.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
//对方法的描述
public @interface MethodInfo {
    /**
     * 方法作用描述
     */
    String value() default "";
}
