/*
 * Holds a list of names; the empty @Target allows it only inside other annotations.
 */
package json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface JsonNames {
    String[] names();
}
