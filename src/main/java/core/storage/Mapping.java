/*
 * Generic marker interface with key and value type parameters and no methods.
 */
package core.storage;

public interface Mapping<K, V> {
}
