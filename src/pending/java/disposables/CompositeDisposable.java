/*
 * Collects disposables in an open-addressing hash set so they can be released together.
 * clearDisposables empties the container but keeps it usable, while dispose also marks it disposed
 * for good. Each mutating method reads the volatile disposed flag first and then checks it again
 * inside synchronized(this), so work after disposal is skipped without taking the lock. Members
 * are disposed outside the lock, through disposeAll, after the set has been detached.
 */
package disposables;

import checks.ObjectChecks;

import androidx.compose.runtime.d2_2;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;

public final class CompositeDisposable implements Disposable, containers.DisposableContainer {
    /**
     * Created lazily by the first add, and set back to null by clearDisposables and dispose.
     */
    public io.reactivex.internal.util.b_2<Disposable> disposables;
    public volatile boolean disposed;

    /**
     * Disposes each Disposable slot of a detached set and skips empty slots. It keeps going when
     * one dispose throws, so the rest are still disposed. Afterwards a single failure is rethrown
     * through ExceptionHelper.c, and two or more are wrapped together in a CompositeException. A
     * null set does nothing.
     */
    public static void disposeAll(io.reactivex.internal.util.b_2 list) {
        if (list != null) {
            ArrayList errors = null;
            for (Object entry : list.d) {
                if (entry instanceof Disposable) {
                    try {
                        ((Disposable) entry).dispose();
                    } catch (Throwable error) {
                        d2_2.t(error);
                        if (errors == null) {
                            errors = new ArrayList();
                        }
                        errors.add(error);
                    }
                }
            }
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.c((Throwable) errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    @Override
    public final boolean remove(Disposable disposable) {
        // Null is rejected before any state is read.
        ObjectChecks.requireNonNull(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            io.reactivex.internal.util.b_2<Disposable> list = this.disposables;
            if (list == null) {
                return false;
            }
            Object[] keys = list.d;
            int mask = list.a;
            // Multiplies the hash code by a fixed odd constant and folds the upper 16 bits into
            // the lower ones before masking. Hash codes that differ only in their high bits
            // therefore still spread across a small table.
            int hash = disposable.hashCode() * (-1640531527);
            int index = mask & (hash ^ (hash >>> 16));
            Object current = keys[index];
            // An empty slot at the start of the probe means the disposable is not in the set.
            if (current == null) {
                return false;
            }
            if (current.equals(disposable)) {
                // Only removes the entry; remove never disposes it, which is left to delete.
                list.b(index, mask, keys);
            } else {
                // Linear probing until the entry or an empty slot is found.
                while (true) {
                    index = (index + 1) & mask;
                    Object next = keys[index];
                    if (next == null) {
                        return false;
                    }
                    if (next.equals(disposable)) {
                        list.b(index, mask, keys);
                        break;
                    }
                }
            }
            return true;
        }
    }

    @Override
    public final boolean delete(Disposable disposable) {
        // Disposes only what was actually removed here, so a disposable that was never added, or
        // was already removed, is left untouched.
        if (!remove(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public final boolean add(Disposable disposable) {
        // The container takes ownership. If it is disposed, before the lock or while waiting for
        // it, the argument is disposed at once and false is returned.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    io.reactivex.internal.util.b_2 set = this.disposables;
                    if (set == null) {
                        set = new io.reactivex.internal.util.b_2<>();
                        // Initial table: 32 - numberOfLeadingZeros(15) is 4, so capacity is 1 << 4
                        // = 16. The field read back as the probe mask is set to 15 and the other
                        // field to (int)(0.75 * 16) = 12.
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        set.a = capacity - 1;
                        set.c = (int) (0.75F * capacity);
                        set.d = new Object[capacity];
                        this.disposables = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    /**
     * Unlike dispose, this leaves disposed false, so later add calls store into a freshly created
     * set.
     */
    public final void clearDisposables() {
        if (this.disposed) {
            return;
        }
        io.reactivex.internal.util.b_2<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            list = this.disposables;
            // Detaching under the lock and disposing after it means no member's dispose code runs
            // while this monitor is held.
            this.disposables = null;
        }
        disposeAll(list);
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        io.reactivex.internal.util.b_2<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Set inside the lock, so an add waiting for the lock sees it and disposes its
            // argument instead of storing it.
            this.disposed = true;
            list = this.disposables;
            this.disposables = null;
        }
        disposeAll(list);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
