/*
 * Pairs a Status with optional data and an error, built through three static factories. The is
 * methods compare the status by identity, so an instance made by a factory reports exactly one of
 * loading, success or error.
 */
package app.result;

import com.elvalia.android_core.data.Status;

public final class Resource<T> {
   public final T data;
   public final Throwable error;
   public final Status status;

   public Resource(Status status, T data, Throwable error) {
      this.status = status;
      this.data = data;
      this.error = error;
   }

   public final boolean isError() {
      return status == Status.ERROR;
   }

   public final boolean isLoading() {
      return status == Status.LOADING;
   }

   public final boolean isSuccess() {
      return status == Status.SUCCESS;
   }

   public static <T> Resource<T> loading(T data) {
      return new Resource<T>(Status.LOADING, data, null);
   }

   public static <T> Resource<T> success(T data) {
      return new Resource<T>(Status.SUCCESS, data, null);
   }

   /**
    * Data is kept alongside the throwable and may be null; the other two factories always leave
    * error null.
    */
   public static <T> Resource<T> error(T data, Throwable error) {
      return new Resource<T>(Status.ERROR, data, error);
   }
}
