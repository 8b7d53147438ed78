/*
 * No-op Rx Action, shared as a single instance for ignoring completion.
 */
package net.elvalia.stickerkeyboardlib.notification;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {

    @Override
    public final void run() {
    }

    public static final EmptyAction INSTANCE = new EmptyAction();
}
