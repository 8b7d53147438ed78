/*
 * Lock implementation whose lock and unlock do nothing, shared through INSTANCE.
 */
package core.storage;

public final class NoOpLock implements Lock{

	public static final NoOpLock INSTANCE = new NoOpLock();

	@Override
	public final void lock(){
	}

	@Override
	public final void unlock(){
	}
}
