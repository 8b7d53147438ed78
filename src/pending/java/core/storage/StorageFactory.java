/*
 * Factory contract with three methods that take compute callbacks and return storage-manager lazy
 * values or a cache function. The cache-function method also takes a handler for calculation
 * exceptions.
 */
package core.storage;

import b00.d0_2;

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

import u00.d_2;

import vy.a_2;

public interface StorageFactory{
	LockBasedStorageManager.f_2 createLazyValue(a_2 compute);

	kotlin.reflect.jvm.internal.impl.storage.b_2 createCacheFunction(d_2 compute, d0_2 onCalculationException);

	LockBasedStorageManager.h_2 createNullableLazyValue(a_2 compute);
}
