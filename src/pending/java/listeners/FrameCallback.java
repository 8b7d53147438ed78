/*
 * Single-method callback that receives a FrameData when a frame is dispatched.
 */
package listeners;

import frames.FrameData;

public interface FrameCallback {
    void dispatch(FrameData dispatchedFrameData);
}
