/*
 * Joins a piped output stream to a piped input stream in one object, so bytes written by one
 * thread can be read by another. Writes are split so that each piece fits the space still free in
 * the pipe, and reads and availability checks are synchronized on the input stream. The mode only
 * controls error handling: whether a failure to connect the input escapes the constructor, and
 * whether write failures are thrown or printed.
 */
package app.buffer;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public final class PipeBuffer {
   /**
    * Both fields are shared by the two write methods and reset on each call. Those methods are
    * synchronized on this object, so two writes never interleave their chunks.
    */
   public int offset;
   public int chunkSize;
   public final int mode;
   public final PipedOutputStream output;
   public final PipedInputStream input;

   public PipeBuffer(int mode) throws IOException {
      this.mode = mode;
      // Only mode 1 lets a failure to connect the input escape the constructor. Any other mode
      // prints the failure and leaves input null.
      if (mode != 1) {
         this.output = new PipedOutputStream();
         PipedInputStream localInput = null;

         try {
            localInput = new PipedInputStream(this.output);
         } catch (Exception e) {
            e.printStackTrace(System.err);
         }

         this.input = localInput;
      } else {
         this.output = new PipedOutputStream();
         this.input = new PipedInputStream(this.output);
      }
   }

   private int inputAvailable() throws IOException {
      synchronized(this.input) {
         return this.input.available();
      }
   }

   private int readInput(byte[] b, int len) throws IOException {
      synchronized(this.input) {
         return this.input.read(b, 0, len);
      }
   }

   // writes only as much at a time as the pipe's 1024-byte buffer still takes
   private synchronized void writeChunked(int length, byte[] data) {
      try {
         this.offset = 0;

         while (length > 0) {
            synchronized(this.input) {
               // Free space is 1024 minus the bytes not yet read. For example, writing 1500 bytes
               // while 200 are unread sends 824 bytes first and then loops for the remaining 676.
               // When the pipe is full this is 0, so a zero-length write happens and the loop
               // retries until a reader drains the pipe.
               this.chunkSize = 1024 - this.input.available();
            }

            if (length > this.chunkSize) {
               this.output.write(data, this.offset, this.chunkSize);
               this.output.flush();
               this.offset += this.chunkSize;
               length -= this.chunkSize;
            } else {
               this.output.write(data, this.offset, length);
               this.output.flush();
               length = 0;
            }
         }
      } catch (Exception e) {
         e.printStackTrace(System.err);
      }
   }

   /**
    * Runs the same loop as writeChunked, but any IOException reaches the caller.
    */
   private synchronized void writeChunkedStrict(int length, byte[] data) throws IOException {
      this.offset = 0;

      while (length > 0) {
         synchronized(this.input) {
            this.chunkSize = 1024 - this.input.available();
         }

         if (length > this.chunkSize) {
            this.output.write(data, this.offset, this.chunkSize);
            this.output.flush();
            this.offset += this.chunkSize;
            length -= this.chunkSize;
         } else {
            this.output.write(data, this.offset, length);
            this.output.flush();
            length = 0;
         }
      }
   }

   /**
    * Both branches perform the same synchronized available() call; the mode only chooses the path.
    */
   public final int available() throws IOException {
      switch(this.mode) {
         case 0:
            synchronized(this.input) {
               return this.input.available();
            }
         default:
            return this.inputAvailable();
      }
   }

   public final int read(byte[] b, int len) throws IOException {
      switch(this.mode) {
         case 0:
            synchronized(this.input) {
               return this.input.read(b, 0, len);
            }
         default:
            return this.readInput(b, len);
      }
   }

   /**
    * Mode 0 prints write failures and drops them, while every other mode throws them to the
    * caller.
    */
   public final synchronized void write(int length, byte[] data) throws IOException {
      switch(this.mode) {
         case 0:
            this.writeChunked(length, data);
            return;
         default:
            this.writeChunkedStrict(length, data);
      }
   }
}
