/*
 * State types for an item list, split into Loaded, Failed and Empty; every subclass is built from
 * an ArrayList that it passes through to the base constructor.
 */
package app.font3;

import java.util.ArrayList;

public abstract class ItemsState {
	public ItemsState() {
		throw null;
	}

	public ItemsState(
		ArrayList itemList
	) {

	}


	public static final class Loaded
		extends ItemsState {
		public Loaded(
			ArrayList itemList
		) {
			super(itemList);
		}
	}

	public static final class Failed
		extends ItemsState {
		public Failed(
			ArrayList itemList
		) {
			super(itemList);
		}
	}

	public static final class Empty
		extends ItemsState {
		public Empty(
			ArrayList itemList
		) {
			super(itemList);
		}
	}
}
