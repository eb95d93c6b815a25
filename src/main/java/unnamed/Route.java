package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method Response name(Request) that answers the debug server (Cockpit) at a path.
 * Segments are separated by '/', a leading '/' is optional, and a '*' segment matches any one
 * segment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
    String path();
}
