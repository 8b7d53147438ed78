/*
 * Holder whose final fields pair a DripViewState with x and y offsets and an enabled flag, all set
 * once by the constructor.
 */
package app.drip2;

import com.elvalia.imagedriplib.view.drip.DripViewState;

public final class DripLayerConfig {
	public DripLayerConfig(DripViewState drip, int offsetX, int offsetY, boolean enabled) {
		this.drip = drip;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.enabled = enabled;
	}

	public final DripViewState drip;
	public final int offsetX;
	public final int offsetY;
	public final boolean enabled;
}
