/*
 * Thread with two modes chosen by the constructor, where the Object fields hold different things
 * in each mode. Mode 0 reads an InputStream into an 8192-byte buffer and writes each block into
 * the manager's pipe; end of stream or an error disconnects and clears manager.readerThread. Mode
 * 1 polls a PipeBuffer and sends up to 32 bytes per bulk transfer to a USB endpoint, with a 2000
 * ms timeout.
 */
package app.connection;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import app.ads2.UsbDeviceHandler;
import app.buffer.PipeBuffer;
import usbserial.UsbSerialPort;

import java.io.InputStream;

public final class ReaderThread extends Thread {
   public final int mode;
   public final Object input;
   public final Object target;
   public final Object buffer;

   public ReaderThread(ConnectionManager manager, InputStream inputStream) {
      this.mode = 0;
      this.target = manager;
      this.input = inputStream;
      this.buffer = new byte[8192];
   }

   public ReaderThread(PipeBuffer pipe, UsbSerialPort connection, UsbEndpoint endpoint) {
      this.mode = 1;
      this.input = pipe;
      this.target = connection;
      this.buffer = endpoint;
   }

   public final void readLoop() {
      InputStream stream = (InputStream)this.input;
      // With a null stream the thread ends at once and leaves the manager's reader field
      // untouched.
      if (stream != null) {
         byte[] readBuffer = (byte[])this.buffer;
         ConnectionManager manager = (ConnectionManager)this.target;

         try {
            while(true) {
               int read = stream.read(readBuffer, 0, readBuffer.length);
               if (read == -1) {
                  manager.connectionTask.disconnect();
                  manager.readerThread = null;
                  return;
               }

               if (read > 0) {
                  // The manager's pipe is mode 0, so this call returns only after every byte fits
                  // into the pipe, and write errors there are printed, not thrown.
                  manager.pipe.write(read, readBuffer);
               }
            }
         } catch (Exception e) {
            e.printStackTrace(System.err);
            manager.connectionTask.disconnect();
            manager.readerThread = null;
         }
      }
   }

   public final void run() {
      switch(this.mode) {
         case 0:
            this.readLoop();
            return;
         default:
            byte[] chunk = new byte[32];

            // polls the pipe and forwards its data to the USB endpoint
            try {
               // Polls without sleeping while the pipe is empty or there is no connection; only an
               // interrupt or an exception ends the loop.
               while(!this.isInterrupted()) {
                  PipeBuffer pipe = (PipeBuffer)this.input;
                  if (pipe.available() == 0) {
                     continue;
                  }

                  UsbDeviceHandler device = (UsbDeviceHandler)this.target;
                  UsbEndpoint endpoint = (UsbEndpoint)this.buffer;
                  UsbDeviceConnection connection = (UsbDeviceConnection)device.connection;
                  // Without a connection the data stays in the pipe until there is one.
                  if (connection == null) {
                     continue;
                  }

                  // Reads at most 32 bytes, and count may be smaller, so only count bytes go into
                  // the bulk transfer.
                  int count = pipe.read(chunk, 32);

                  connection.bulkTransfer(endpoint, chunk, count, 2000);
               }
            } catch (Exception e) {
               e.printStackTrace(System.err);
            }
      }
   }
}
