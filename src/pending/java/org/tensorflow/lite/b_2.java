/*
 * Owns an interpreter wrapper in field b. Each accessor throws once close() has set that field to
 * null, and finalize calls close as a fallback.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.HashMap;

import kotlinx.serialization.json.internal.j_2;

import tensor.ModelTensor;

public class b_2 implements AutoCloseable {

  public static class a_2 extends j_2 {
    public a_2(int value) {
      super(value);
    }
  }

  public NativeInterpreterWrapperExperimental b;

  /**
   * Returns the wrapper's tensor at index 0; c() does the same through c(0).
   */
  public final ModelTensor b() {
    NativeInterpreterWrapper wrapper =
        this.b;
    if (wrapper == null) {
      throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }
    return wrapper.b(0);
  }

  public final ModelTensor c() {
    NativeInterpreterWrapper wrapper =
        this.b;
    if (wrapper == null) {
      throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }
    return wrapper.c(0);
  }

  @Override
  public final void close() {
    NativeInterpreterWrapper wrapper =
        this.b;
    // A second call finds null and does nothing, so close and finalize can both run.
    if (wrapper != null) {
      wrapper.close();
      this.b = null;
    }
  }

  /**
   * Runs with a single input and maps output index 0 to the given object.
   */
  public final void e(ByteBuffer input, Object output) {
    Object[] inputs = {input};
    HashMap<Integer, Object> outputs = new HashMap<>();
    outputs.put(0, output);
    NativeInterpreterWrapper wrapper =
        this.b;
    if (wrapper == null) {
      throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }
    wrapper.f(inputs, outputs);
  }

  @Override
  public final void finalize() throws Throwable {
    try {
      close();
    } finally {
      super.finalize();
    }
  }
}
