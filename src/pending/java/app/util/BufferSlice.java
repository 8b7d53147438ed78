/*
 * Holds an offset and limit over a ByteBuffer and reads shorts relative to that offset.
 */
package app.util;

import java.nio.ByteBuffer;

/**
 * ByteBuffer internal 'slice' information
 */
public class BufferSlice {
    public int position;
    public ByteBuffer data;
    public int offset;
    public int limit;

    public BufferSlice() {
        if(ChannelUtils.instance == null)
            ChannelUtils.instance = new ChannelUtils();
    }

    public final int readShort(int count) {
        // A count at or beyond limit yields 0; with offset 8, count 2 reads the short at index 10.
        return count < limit ? data.getShort(offset + count) : 0;
    }
}
