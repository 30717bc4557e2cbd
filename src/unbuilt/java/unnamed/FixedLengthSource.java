/*
 * Reads a response body of a length declared in advance from the stream codec, counting down
 * bytesRemaining and signalling completion through finish once it reaches zero. A stream that ends
 * early, or that cannot be drained when closed, marks the connection unusable and finishes with
 * the truncated marker.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends BodySource {
   public final StreamCodec codec;
   public long bytesRemaining;

   @Override
   public final long read(SinkBuffer sink, long byteCount) {
      try {
         if (this.closed) {
            throw new IllegalStateException("closed".toString());
         } else {
            long remaining = this.bytesRemaining;
            // A value of zero means the whole body has been read, so this returns end-of-stream
            // without touching the underlying source.
            if (remaining == 0L) {
               return -1L;
            } else {
               // Each read is capped at the requested count, the remaining length and 8192 bytes,
               // so bytes past the declared length are never consumed.
               long read = super.read(sink, Math.min(remaining, Math.min(byteCount, 8192L)));
               // End of stream before the declared length means the body was cut short, so the
               // connection cannot be reused.
               if (read == -1L) {
                  this.codec.connection.markUnusable();
                  ProtocolException exception = new ProtocolException("unexpected end of stream");
                  this.finish(StreamCodec.TRUNCATED);
                  throw exception;
               } else {
                  this.bytesRemaining -= read;
                  if (this.bytesRemaining == 0L) {
                     this.finish(HeaderList.EMPTY);
                  }

                  return read;
               }
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void close() {
      if (!this.closed) {
         if (this.bytesRemaining != 0L) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            TimeZone utc = IoUtils.UTC;

            boolean discarded;
            try {
               // keeps the IOException handler legal for javac
               if (false) {
                  throw (IOException) null;
               }
               discarded = IoUtils.discard(this, 100);
            } catch (IOException e) {
               discarded = false;
            }

            if (!discarded) {
               this.codec.connection.markUnusable();
               this.finish(StreamCodec.TRUNCATED);
            }
         }

         this.closed = true;
      }
   }

   /**
    * A zero length finishes at once with empty headers, so the first read returns -1 without
    * reading anything.
    */
   public FixedLengthSource(StreamCodec codec, RequestUrl url, long bytesRemaining) {
      super(codec, url);
      this.codec = codec;
      this.bytesRemaining = bytesRemaining;
      if (this.bytesRemaining == 0L) {
         this.finish(HeaderList.EMPTY);
      }

   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
