/*
 * Tracks a target size and a DownloadState slot array whose first allocatedCount entries are
 * counted; lowering the target nulls the slots it no longer covers.
 */
package media.bandwidth;

import java.util.Arrays;

import util.ActionSource;

public final class BufferPool {

    public int targetSize;
    public final boolean isStatic;
    /**
     * Divisor for targetSize in trim: each slot counts for this many units.
     */
    public final int DynamicTypeMask;
    public int bufferCount;
    public int allocatedCount;
    public DownloadState[] buffers;

    public BufferPool() {
        isStatic = true;
        DynamicTypeMask = 65536;
        allocatedCount = 0;
        buffers = new DownloadState[100];
    }

    public final synchronized void setTargetSize(int targetSize) {
        boolean targetSizeWasDecreased = targetSize < this.targetSize;
        this.targetSize = targetSize;
        if (targetSizeWasDecreased) {
            trim();
        }
    }

    public final synchronized void trim() {
        // For example, if ceilDivide gives 4 and bufferCount is 1, the count is 3; with
        // allocatedCount 5, slots 3 and 4 are nulled and allocatedCount drops to 3.
        int targetAllocationCount = ActionSource.ceilDivide(targetSize, DynamicTypeMask) - bufferCount;
        int targetAllocationCountOrZero = Math.max(0, targetAllocationCount);
        if (targetAllocationCountOrZero >= allocatedCount) {

            return;
        }
            Arrays.fill(buffers, targetAllocationCountOrZero, allocatedCount, null);
        allocatedCount = targetAllocationCountOrZero;
    }
}
