/*
 * Two-call locking contract; callers pair each lock with a later unlock.
 */
package core.storage;

public interface Lock{
	void lock();

	void unlock();
}
