package net.elvalia.stickerkeyboardlib.notification;

import io.reactivex.functions.Consumer;

import app.AppHub;

/**
 * Logs database deletion failures through AppHub.reportError; only the message of the
 * original throwable is kept.
 */
public final class DeleteErrorHandler<T> implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable throwable) {
        AppHub.INSTANCE.reportError(new Throwable("Error while deleting all database. " + throwable.getMessage()));
    }

    public static final DeleteErrorHandler errorHandler = new DeleteErrorHandler();
}
