package com.elvalia.imagefilterlib;

/**
 * Immutable holder of a status, optional data and optional error.
 */
public final class Resource<T> {

    public final Status status;

    public final T data;

    public final IllegalArgumentException error;

    public Resource(Status status, Object data, IllegalArgumentException error) {
        this.status = status;
        // Unchecked cast. A wrong data type only fails where data is read as T.
        this.data = (T) data;
        this.error = error;
    }
}
