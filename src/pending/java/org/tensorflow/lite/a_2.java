/*
 * Creates the native wrapper from a memory-mapped model and options, then calls e() on it; a_3
 * only passes its int upward.
 */
package org.tensorflow.lite;

import java.nio.MappedByteBuffer;

public final class a_2 extends b_2 {
  public static final class a_3 extends b_2.a_2 {
    public a_3(int value) {
      super(value);
    }
  }

  public a_2(MappedByteBuffer tfliteModel, a_3 options) {
    super();
    b = new NativeInterpreterWrapperExperimental(tfliteModel, options);
    b.e();
  }
}
