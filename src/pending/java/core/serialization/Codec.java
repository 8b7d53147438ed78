/*
 * Joins Encoder and Deserializer, so one implementation both writes and reads T.
 */
package core.serialization;

public interface Codec<T> extends Encoder<T>, Deserializer<T>{
}
