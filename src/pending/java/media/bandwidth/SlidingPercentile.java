/*
 * Keeps a weight-capped window of float samples and answers their weighted median. addSample puts
 * the list in INDEX_ORDER, appends, then trims weight from position 0 until totalWeight is at most
 * maxWeight; getPercentile re-sorts by value and walks the cumulative weights. sortMode skips a
 * re-sort when the list is already in the order needed.
 */
package media.bandwidth;

import androidx.compose.ui.node.u_2;

import app.dispatch.PaintHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class SlidingPercentile {

    public static final u_2 INDEX_ORDER = new u_2(1);
    public static final ByWeightComparator VALUE_ORDER = new ByWeightComparator();
	public final int maxWeight;
	/**
	 * Holds up to five removed Sample objects for reuse; the first recycledCount entries are
	 * valid, and they are taken from the top.
	 */
	public final Sample[] recycledNodes;
	public final ArrayList<Sample> samples;

    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        this.recycledNodes = new Sample[5];
        this.samples = new ArrayList<Sample>();
		this.sortMode = -1;
    }
	// -1: unsorted, 0: sorted by value, 1: sorted by index
	public int sortMode;
	public int recycledCount;
	/**
	 * Next sample index; PlaybackStateListener resets it to 0.
	 */
	public int nextIndex;
	public int totalWeight;
	public final void addSample(float value, int weight) {
		if (this.sortMode != 1) {
			Collections.sort(this.samples, INDEX_ORDER);
			this.sortMode = 1;
		}
		Sample sample;
		if (this.recycledCount > 0) {
			final Sample[] recycledNodes = this.recycledNodes;
			sample = recycledNodes[--this.recycledCount];
		} else {
			sample = new Sample();
		}
		sample.index = this.nextIndex++;
		sample.weight = weight;
		sample.value = value;
		this.samples.add(sample);
		this.totalWeight += weight;
		// drop or shrink the oldest samples until the total fits the maximum weight
		while (this.totalWeight > this.maxWeight) {
			// E.g. maxWeight 10, weights 4 and 5, adding 6 gives 15: the 4 is removed (11), then
			// the 5 shrinks to 4 (10).
			final int excess = this.totalWeight - this.maxWeight;
			final Sample sample2 = this.samples.get(0);
			if (sample2.weight <= excess) {
				this.totalWeight -= sample2.weight;
				this.samples.remove(0);
				if (this.recycledCount < 5) {
					final Sample[] recycledNodes2 = this.recycledNodes;
					final int recycledCount = this.recycledCount;
					this.recycledCount = recycledCount + 1;
					recycledNodes2[recycledCount] = sample2;
				}
			} else {
				sample2.weight -= excess;
				this.totalWeight -= excess;
			}
		}
	}
	public final float getPercentile() {
		if (this.sortMode != 0) {
			Collections.sort(this.samples, VALUE_ORDER);
			this.sortMode = 0;
		}
		// E.g. values 3, 1, 5 with weights 2, 1, 4 sort to 1, 3, 5; total 7, half 3.5; sums 1, 3,
		// 7, so 5 is returned.
		final float halfWeight = 0.5F * this.totalWeight;
		int weightSum = 0;
		for (int i = 0; i < this.samples.size(); ++i) {
			final Sample s = this.samples.get(i);
			weightSum += s.weight;
			if (weightSum >= halfWeight) {
				return s.value;
			}
		}
		if (this.samples.isEmpty()) {
			return Float.NaN;
		}
		return ((Sample) PaintHelper.getFromEnd(1, this.samples)).value;
	}
    final public static class Sample {
		public int index;
		public int weight;
		public float value;

        public Sample() {
        }
	}
}
