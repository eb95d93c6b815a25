/*
 * Marks a field with the parcel key it maps to, and says whether that key must be present. It is
 * kept at runtime, so it can be read through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParcelField {
    String name();

    /**
     * When a field leaves this out, it counts as required.
     */
    boolean required() default true;
}
