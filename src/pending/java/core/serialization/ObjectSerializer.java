/*
 * Generic subclass of z10.b_2 that adds no members of its own.
 */
package core.serialization;

public final class ObjectSerializer<T> extends z10.b_2<T> {
}
