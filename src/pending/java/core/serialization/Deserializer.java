/*
 * Reads a T from a decoder and exposes a descriptor alongside.
 */
package core.serialization;

import x10.e_2;

public interface Deserializer<T> {
    e_2 getDescriptor();

    T deserialize(y10.c_2 decoder);
}
