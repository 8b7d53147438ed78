/*
 * Holds a status, optional data and optional error exactly as passed; the constructor does no
 * checks.
 */
package com.elvalia.imagedriplib;

public final class Resource<T> {

    public final Status status;

    public final T data;

    public final Throwable error;

    public Resource(final Status status, final T data, final Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }
}
