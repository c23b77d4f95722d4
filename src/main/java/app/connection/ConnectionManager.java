/*
 * Holds the state of one serial session as a lazily created shared instance. The instance owns the
 * pipe, connection handler, command history, send controller, console writer and rx/tx counters.
 * connect moves the handler's state from 0 or 1 to 2 and submits a USB task; if no device is
 * found, it stores the status text and returns the state to 1. startReader starts a ReaderThread
 * that copies an input stream into the pipe, and startConsolePump schedules a StreamPumpRunnable
 * on a MainHandler. The counters feed statsText, which is shown in statusView.
 */
package app.connection;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.callelin.serialterminal.Settings;

import ads.internal.AdCallbackHub;
import app.ads2.AdController;
import app.ads2.UsbSerialTask;
import app.ads2.WebViewHelper;
import app.buffer.ConsoleWriter;
import app.buffer.PipeBuffer;
import app.imageloader.CacheEntry;
import app.imageloader.MainHandler;
import app.serial.ui.MainHolder;
import app.usb.TransferCounter;
import usbserial.UsbSerialPort;
import prefs.ByteFormat;
import util.SettingsProvider;
import handlers.StreamPumpRunnable;

import java.io.InputStream;

public final class ConnectionManager {
   public static ConnectionManager instance;
   public final Settings settings = (Settings) SettingsProvider.get();
   public MainHolder mainScreen;
   public String pendingStatus;
   public final ConnectionHandler connectionTask;
   public final PipeBuffer pipe;
   public final CacheEntry history;
   public final SendController sendController;
   public final ConsoleWriter console;
   public TextView statusView;
   public final TransferCounter rxCounter;
   public final TransferCounter txCounter;
   public ReaderThread readerThread;
   public MainHandler consolePump;

   /**
    * PipeBuffer's constructor declares IOException, and rethrow passes any such failure on
    * unchecked and unchanged.
    */
   public ConnectionManager() {
      try {
         this.pipe = new PipeBuffer(0);
         this.connectionTask = new ConnectionHandler(this);
         this.history = new CacheEntry();
         // The send controller gets this manager's OutputSink, whose isConnected treats handler
         // state 3 as connected.
         this.sendController = new SendController(this, this.connectionTask, this.history, new OutputSink(this), new AdCallbackHub(13, this));
         this.console = new ConsoleWriter();
         this.rxCounter = new TransferCounter();
         this.txCounter = new TransferCounter();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static ConnectionManager getInstance() {
      if (instance == null) {
         instance = new ConnectionManager();
      }

      return instance;
   }

   /**
    * The counter is updated under its own lock. statusView is touched only when the rxTxCounter
    * setting is on, so statusView must be assigned by then.
    */
   public final void addTxBytes(int bytes) {
      TransferCounter stats = this.txCounter;
      synchronized(stats) {
         stats.total += bytes;
      }

      if (this.settings.terminalSettings.rxTxCounter) {
         this.statusView.setText(this.statsText());
      }

   }

   /**
    * Requires console.view and statusView to be set already; it clears the console text and sets
    * both counters to zero.
    */
   public final void reset() {
      this.console.view.setText("");
      TransferCounter stats = this.rxCounter;
      synchronized(stats) {
         stats.total = 0L;
      }

      this.txCounter.reset();
      this.statusView.setText(this.statsText());
   }

   public final void connect(Activity activity) {
      ConnectionHandler connection = this.connectionTask;
      AdController stateHolder = connection.stateHolder;
      int state = stateHolder.mode;
      // Returns at once in states 2 and 3. The state is read again under the stateHolder lock, so
      // only one caller can move it from 0 or 1 to 2.
      if (state != 2 && state != 3) {
         this.pendingStatus = null;
         connection.context = activity;
         connection.baudRate = this.settings.serialSettings.baudRate;
         synchronized(stateHolder) {
            int currentState = connection.stateHolder.mode;
            if (currentState == 0 || currentState == 1) {
               connection.setState(2);
               UsbSerialPort newConnection = WebViewHelper.findUsbDevice(connection.context);
               // When no USB device is found, the status string from WebViewHelper goes into
               // pendingStatus and the state falls back to 1.
               if (newConnection == null) {
                  String status = WebViewHelper.usbStatus;
                  connection.owner.pendingStatus = status;
                  connection.setState(1);
               } else {
                  // The baud rate must be copied to the port before the task is submitted, because
                  // the task is built with that port.
                  newConnection.baudRate = connection.baudRate;
                  newConnection.submit(new UsbSerialTask(connection, newConnection, 14, 0));
               }
            }
         }
      }
   }

   public final String statsText() {
      long value;
      TransferCounter stats = this.rxCounter;
      synchronized(stats) {
         value = stats.total;
      }

      // The rx total is read under its own lock, while the tx total goes through getTotal.
      return "Rx: " + ByteFormat.format(value) + ", Tx: " + ByteFormat.format(this.txCounter.getTotal());
   }

   /**
    * Replaces any previous consolePump reference without cancelling it.
    */
   public final void startConsolePump() {
      // The new pump is posted with its own delay on its own handler.
      this.consolePump = new MainHandler(new StreamPumpRunnable(this));
      MainHandler handler = this.consolePump;
      synchronized(handler) {
         ((Handler)handler.handler).postDelayed((Runnable)handler.runnable, handler.delay);
      }

   }

   public final void startReader(InputStream inputStream) {
      // waits until a write in progress on the pipe has finished
      synchronized(this.pipe) {
      }

      // Overwrites the field; the reader thread sets it back to null itself when its stream ends
      // or fails.
      this.readerThread = new ReaderThread(this, inputStream);
      this.readerThread.start();
   }

   // rethrows the checked exception from the pipe setup unchanged
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
