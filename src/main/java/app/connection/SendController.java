/*
 * Sends bytes to the USB port's output stream and runs scripted button commands. send and
 * runCommands are synchronized on this object, so one send or script runs at a time, and
 * runCommands calls sendInternal under the same lock. The connection is checked through OutputSink
 * before sending and after each chunk or byte. Callbacks report not connected, begin, cancel on
 * interrupt, error, and completion. runCommands maps command names to sends, terminal inserts,
 * history recall and delays, and hands unknown names to the callback hub.
 */
package app.connection;

import ads.internal.AdCallbackHub;
import app.ads2.DisplayUtils;
import app.imageloader.CacheEntry;
import serial.ui.ConnectionHandler;
import app.terminal.ByteSink;
import app.terminal.ConnectionResultTask;
import app.terminal.ConnectionStateTask;
import app.terminal.TerminalOutput;
import usbserial.UsbSerialPort;
import prefs.ByteFormat;

import java.io.OutputStream;
import java.util.List;

public final class SendController {
   public final ConnectionManager manager;
   public final ConnectionHandler handler;
   public final CacheEntry history;
   public final OutputSink sink;
   public final AdCallbackHub callbacks;

   public SendController(ConnectionManager manager, ConnectionHandler handler, CacheEntry history, OutputSink sink, AdCallbackHub callbacks) {
      this.manager = manager;
      this.handler = handler;
      this.history = history;
      this.sink = sink;
      this.callbacks = callbacks;
   }

   public final synchronized void send(byte[] data, Runnable notConnected, Runnable begin, ByteSink sink, ConnectionStateTask cancel, Runnable error, ConnectionStateTask complete, int chunkSize, boolean echoFirst) {
      this.sendInternal(data, notConnected, begin, sink, cancel, error, complete, chunkSize, echoFirst);
   }

   /**
    * With echoFirst set, bytes are echoed to sink before they go out; otherwise after. A null
    * connection makes output null, and the write then fails into error.
    */
   public final void sendInternal(byte[] data, Runnable notConnected, Runnable begin, ByteSink sink, ConnectionStateTask cancel, Runnable error, ConnectionStateTask complete, int chunkSize, boolean echoFirst) {
      OutputSink connectionState = this.sink;
      // While disconnected, only notConnected runs; begin, error and complete are not called.
      if (!connectionState.isConnected()) {
         notConnected.run();
      } else {
         if (begin != null) {
            begin.run();
         }

         // A zero delay selects chunked sending; any other value sends one byte at a time with
         // that pause after each byte.
         long delayMicros = this.manager.settings.serialSettings.byteDelayMicros;
         UsbSerialPort connection = this.handler.connection;
         OutputStream output;
         if (connection == null) {
            output = null;
         } else {
            output = connection.outputStream;
         }

         Exception failure;
         sending: {
            try {
               if (delayMicros == 0L) {
                  // no delay configured: send in chunks of chunkSize bytes
                  byte[] chunkBuffer = new byte[chunkSize];
                  // chunkSize must be positive, because with 0 each length is 0 and the offset
                  // never advances. For example, 10 bytes with chunkSize 4 go out as 4, 4 and 2.
                  int offset = 0;

                  while (offset < data.length) {
                     int length;
                     if (chunkSize > data.length - offset) {
                        length = data.length - offset;
                     } else {
                        length = chunkSize;
                     }

                     // The chunk is copied so output gets a buffer of exactly this chunk, while
                     // sink reads the same bytes from the original array at the offset.
                     System.arraycopy(data, offset, chunkBuffer, 0, length);
                     if (echoFirst) {
                        sink.write(data, offset, length);
                        output.write(chunkBuffer, 0, length);
                        output.flush();
                     } else {
                        output.write(chunkBuffer, 0, length);
                        output.flush();
                        sink.write(data, offset, length);
                     }

                     offset += length;
                     // A disconnect found here raises an ordinary Exception, which leads to error,
                     // not cancel.
                     if (!connectionState.isConnected()) {
                        throw new Exception("disconnected");
                     }

                     // Pauses about 10 µs between chunks; an interrupt shows up here as
                     // InterruptedException and leads to cancel.
                     Thread.sleep(0L, 10000);
                  }
               } else {
                  // delay configured: send byte by byte with the delay in between
                  long delayMillis = delayMicros / 1000L;
                  // Splits the delay for Thread.sleep: for example, 1500 µs gives 1 ms plus 500000
                  // ns.
                  int delayNanos = (int)((delayMicros - delayMillis * 1000L) * 1000L);

                  for (int i = 0; i < data.length; ++i) {
                     byte value = data[i];
                     if (echoFirst) {
                        sink.write(data, i, 1);
                        output.write(value);
                        output.flush();
                     } else {
                        output.write(value);
                        output.flush();
                        sink.write(data, i, 1);
                     }

                     Thread.sleep(delayMillis, delayNanos);
                     if (!connectionState.isConnected()) {
                        throw new Exception("disconnected");
                     }
                  }
               }
            } catch (Exception e) {
               // Leaves the labelled block so that complete is skipped and only the failure
               // handling below runs.
               failure = e;
               break sending;
            }

            // complete runs only after all data went out, and an exception it throws is handled
            // like a send failure.
            try {
               if (complete != null) {
                  complete.run();
               }

               return;
            } catch (Exception e) {
               failure = e;
            }
         }

         // An interrupt runs cancel if one was given; any other failure runs error, which
         // therefore must not be null.
         if (failure instanceof InterruptedException) {
            if (cancel != null) {
               cancel.run();
            }
         } else {
            error.run();
         }
      }
   }

   /**
    * commands and values are parallel arrays, so values needs at least as many entries as
    * commands.
    */
   public final synchronized void runCommands(String[] commands, String[] values, ConnectionResultTask notConnected, ByteSink sink, ConnectionResultTask error, TerminalOutput insertOnly, TerminalOutput insertSend, int chunkSize, String dataMode, boolean echoFirst) {
      int count = commands.length;

      for(int j = 0; j < count; ++j) {
         String command = commands[j];
         String commandValue = values[j];
         // A send command while disconnected runs notConnected and stops the whole script;
         // commands before it have already taken effect.
         if (("send_hex".equals(command) || "send_text".equals(command)) && !this.sink.isConnected()) {
            notConnected.run();
            return;
         }

         String recalled = null;
         byte[] resolvedData = null;
         if ("send_text".equals(command)) {
            // The payload is built before the switch; send_hex passes true to buildPayload, and
            // send_text passes false.
            resolvedData = DisplayUtils.buildPayload(commandValue, null, false);
         } else if ("send_hex".equals(command)) {
            resolvedData = DisplayUtils.buildPayload(commandValue, null, true);
         }

         int action;
         // Maps each name to an action number; any other name becomes -1 and goes to the callback
         // hub.
         switch(command) {
            case "insert_text":
               action = 2;
               break;
            case "send_text":
               action = 0;
               break;
            case "delay_ms":
               action = 6;
               break;
            case "delay_us":
               action = 7;
               break;
            case "insert_hex":
               action = 3;
               break;
            case "send_hex":
               action = 1;
               break;
            case "recall_next":
               action = 5;
               break;
            case "recall_prev":
               action = 4;
               break;
            default:
               action = -1;
               break;
         }

         switch(action) {
            case 0:
            case 1:
               // begin, cancel and complete are null here, so an interrupted send does nothing,
               // and after an error the script goes on with the next command.
               this.sendInternal(resolvedData, notConnected, null, sink, null, error, null, chunkSize, echoFirst);
               continue;
            case 2:
               // In hex data mode, the text to insert is first passed through
               // ByteFormat.parseBytes and formatBytes.
               if ("data_mode_hex".equals(dataMode)) {
                  commandValue = ByteFormat.formatBytes(ByteFormat.parseBytes(commandValue));
               }
               break;
            case 3:
               if ("data_mode_text".equals(dataMode)) {
                  // A null result from toText is inserted as an empty string.
                  commandValue = ByteFormat.toText(DisplayUtils.buildPayload(commandValue, null, true));
                  if (commandValue == null) {
                     commandValue = "";
                  }
               }
               break;
            case 4: {
               CacheEntry history = this.history;
               List entries = (List)history.data;
               // Steps back one entry and recalls it. For example, with 3 entries and position 3
               // it moves to 2 and inserts entry 2. At position 0 nothing is inserted.
               if (entries.size() != 0) {
                  int position = history.position;
                  if (position > 0) {
                     --position;
                     history.position = position;
                     recalled = (String)entries.get(position);
                  }
               }

               if (recalled != null) {
                  insertSend.append(recalled);
               }
               continue;
            }
            case 5: {
               CacheEntry history = this.history;
               List entries = (List)history.data;
               if (entries.size() != 0) {
                  // At or past the last entry, the position is parked at size and an empty string
                  // is inserted. Otherwise it advances; for example, with 3 entries, position 1
                  // becomes 2 and entry 2 is inserted.
                  if (history.position >= entries.size() - 1) {
                     history.position = entries.size();
                     recalled = "";
                  } else {
                     recalled = (String)entries.get(++history.position);
                  }
               }

               if (recalled != null) {
                  insertSend.append(recalled);
               }
               continue;
            }
            case 6:
               try {
                  // A value that does not parse or is negative throws and is skipped, and an
                  // interrupt during the sleep is also swallowed.
                  Thread.sleep(Long.parseLong(commandValue));
               } catch (Exception e) {
                  // an invalid delay is skipped
               }
               continue;
            case 7:
               try {
                  long delayMicros = Long.parseLong(commandValue);
                  // Splits microseconds into milliseconds and nanoseconds: for example, 2500 gives
                  // 2 ms and 500000 ns. A negative value yields negative parts, which Thread.sleep
                  // rejects, so it is skipped.
                  Thread.sleep(delayMicros / 1000L, (int)(delayMicros % 1000L) * 1000);
               } catch (Exception e) {
                  // an invalid delay is skipped
               }
               continue;
            default:
               // Unknown command names go to the callback hub together with their value.
               if (this.callbacks != null) {
                  this.callbacks.applyCommand(command, commandValue);
               }
               continue;
         }

         // Reached only by insert_text and insert_hex, which break out of the switch instead of
         // continuing.
         insertOnly.append(commandValue);
      }

   }
}
