/*
 * Buffers writes to a FileOutputStream in a 65536-byte array borrowed from a BufferPool and
 * returned on close. Bytes gather in buffer up to count and go to the file whenever the array
 * fills, on flush and on close; a large write made while the buffer is empty skips it.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedFileOutputStream extends OutputStream {
   public final FileOutputStream out;
   public byte[] buffer;
   public int count;
   public final BufferPool bufferPool;

   @Override
   public final void write(int value) throws IOException {
      byte[] data = this.buffer;
      int position = this.count;
      this.count = position + 1;
      data[position] = (byte)value;
      // Writes out as soon as the array is full, so between calls count stays below buffer.length.
      if (this.count == data.length && this.count > 0) {
         this.out.write(data, 0, this.count);
         this.count = 0;
      }
   }

   @Override
   public final void write(byte[] data) throws IOException {
      this.write(data, 0, data.length);
   }

   @Override
   public final void write(byte[] data, int offset, int length) throws IOException {
      int written = 0;

      do {
         int remaining = length - written;
         int position = offset + written;
         // With nothing buffered, a write at least one buffer long goes straight to the file, e.g.
         // 100000 bytes with count 0 is one direct write.
         if (this.count == 0 && remaining >= this.buffer.length) {
            this.out.write(data, position, remaining);
            return;
         }

         // Otherwise fill what room is left: with count 1000 and 100000 bytes, 64536 are copied
         // and written out, then the next pass copies the other 35464 into the empty buffer.
         int chunk = Math.min(remaining, this.buffer.length - this.count);
         System.arraycopy(data, position, this.buffer, this.count, chunk);
         this.count += chunk;
         written += chunk;
         if (this.count == this.buffer.length && this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
         }
      } while(written < length);

   }

   public BufferedFileOutputStream(FileOutputStream out, BufferPool bufferPool) {
      this.out = out;
      this.bufferPool = bufferPool;
      this.buffer = (byte[])bufferPool.acquire(65536, byte[].class);
   }

   @Override
   public final void close() throws IOException {
      FileOutputStream stream = this.out;

      // The file stream is closed even if flushing throws; the buffer goes back to the pool
      // afterwards, and clearing the field keeps the same array from being released twice.
      try {
         this.flush();
      } finally {
         stream.close();
      }

      if (this.buffer != null) {
         this.bufferPool.release(this.buffer);
         this.buffer = null;
      }
   }

   @Override
   public final void flush() throws IOException {
      if (this.count > 0) {
         this.out.write(this.buffer, 0, this.count);
         this.count = 0;
      }

      this.out.flush();
   }
}
