/*
 * Holds a single shared char buffer pool, chosen once when the class loads, from which callers
 * borrow 2048-char arrays.
 */
package ktor.util;

import io.ktor.utils.io.pool.DefaultPool;
import io.ktor.utils.io.pool.NoPoolImpl;
import io.ktor.utils.io.pool.ObjectPool;

/**
 * Pool of 2048-char buffers. Setting the system property
 * "ktor.internal.cio.disable.chararray.pooling" to true turns pooling off.
 */
public final class CharArrayPool {
  public static final ObjectPool<char[]> CHAR_ARRAY_POOL;

  static {
    String property = System.getProperty("ktor.internal.cio.disable.chararray.pooling");
    // A missing property leaves pooling on. parseBoolean is true only for "true" in any letter
    // case.
    boolean disabled = property != null ? Boolean.parseBoolean(property) : false;
    if (disabled) {
      // Without pooling, each borrow allocates a new array.
      CHAR_ARRAY_POOL = new NoPoolImpl<char[]>() {
        @Override
        public final char[] borrow() {
          return new char[2048];
        }
      };
    } else {
      // Keeps up to 4096 arrays for reuse. produceInstance runs only when none is free.
      CHAR_ARRAY_POOL = new DefaultPool<char[]>(4096) {
        @Override
        public final char[] produceInstance() {
          return new char[2048];
        }
      };
    }
  }
}
