/*
 * Documented annotation, kept at runtime and allowed on types and type uses, that names a Codec
 * class through with. If with is omitted, it holds Codec.class itself.
 */
package core.serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.TYPE_USE})
public @interface SerializeWith {
    Class<? extends Codec> with() default Codec.class;
}
