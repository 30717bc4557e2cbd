/*
 * A CompletableFuture tied to a Retrofit call. Cancelling with mayInterruptIfRunning set to true
 * also cancels that call before the future itself is marked cancelled.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture<T> extends CompletableFuture<T> {
   public final retrofit2.Call source;

   public CancellableFuture(retrofit2.Call source) {
      this.source = source;
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      if (mayInterruptIfRunning) {
         this.source.cancel();
      }

      return super.cancel(mayInterruptIfRunning);
   }
}
