/*
 * Stores released instances in 256 fixed slots, with size as the next free index; release returns
 * false once every slot is full.
 */
package layout.pool;

public final class ObjectPool<T> {

    public final Object[] pool;
    public int size;

    public ObjectPool() {
        final int POOL_SIZE = 256;
        pool = new Object[POOL_SIZE];
    }

    public final boolean release(androidx.constraintlayout.core.b_2 instance) {
        if (size < pool.length) {
            pool[size] = instance;
            size++;
            return true;
        }
        return false;
    }
}
