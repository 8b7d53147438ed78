package net.elvalia.stickerkeyboardlib.notification;

import io.reactivex.functions.Consumer;

import net.elvalia.stickerkeyboardlib.StickerKeyboard;

/**
 * Logs database deletion failures through StickerKeyboard.logError; only the message of the
 * original throwable is kept.
 */
public final class DeleteErrorHandler<T> implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable throwable) {
        StickerKeyboard.logError(new Throwable("Error while deleting all database. " + throwable.getMessage()));
    }

    public static final DeleteErrorHandler errorHandler = new DeleteErrorHandler();
}
