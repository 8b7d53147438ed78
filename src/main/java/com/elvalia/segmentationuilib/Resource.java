/*
 * Immutable result holder pairing a Status with optional data and an exception; success leaves the
 * exception null, error keeps the given one, and isSuccess checks only the status.
 */
package com.elvalia.segmentationuilib;

public final class Resource<T> {
    public final Status status;
    public final T data;
    public final Exception exception;

    public Resource(Status status2, Object data2, Exception exception2) {
        status = status2;
        // The cast to T is unchecked, so a wrongly typed value fails only where data is later read
        // as T.
        data = (T) data2;
        exception = exception2;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(T data, Exception exception) {
        return new Resource<>(Status.ERROR, data, exception);
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }
}
