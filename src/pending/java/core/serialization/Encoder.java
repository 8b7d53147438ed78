/*
 * Writes a T value to an encoder and exposes a descriptor.
 */
package core.serialization;

import x10.e_2;

public interface Encoder<T>{
	e_2 getDescriptor();

	void serialize(y10.d_2 encoder, T value);
}
