package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that overrides a framework method hidden from the public SDK, such as
 * View.onDrawVerticalScrollBar; the framework calls it although the SDK does not list it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface HiddenApiOverride {
}
