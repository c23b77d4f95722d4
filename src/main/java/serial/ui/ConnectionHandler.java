package serial.ui;

import android.content.Context;
import android.os.Handler;

import app.ads2.AdController;
import app.connection.ConnectionManager;
import app.imageloader.MainHandler;
import app.serial.ui.MainHolder;
import app.serial.ui.TitleUpdater;
import usbserial.UsbSerialPort;
import app.ui.AppContext;

import com.callelin.serialterminal.cv.CvMain;

import java.io.InputStream;

/**
 * Holds the connection and its state code in stateHolder; state changes start or stop the owner's
 * reader thread and timeout.
 */
public abstract class ConnectionHandler {
  public final AdController stateHolder = new AdController();
  public UsbSerialPort connection;
  public Context context;
  public int baudRate;

  public final void disconnect() {
    // The state check, close and state change happen under the stateHolder lock so two disconnects
    // cannot both close the connection.
    synchronized(stateHolder) {
      // Only state 3 holds an open connection; in any other state this does nothing.
      if(stateHolder.mode == 3) {
        connection.close();
        connection = null;
        setState(1);
      }
    }
  }

  public final void setState(int s) {
    stateHolder.mode = s;
    // Assumes this is an app.connection.ConnectionHandler; any other subclass makes this cast
    // throw ClassCastException.
    app.connection.ConnectionHandler handler = (app.connection.ConnectionHandler)this;
    ConnectionManager connectionManager = handler.owner;
    InputStream stream = null;
    // States 0 and 1 stop the console pump and interrupt the reader so nothing keeps
    // using the closed connection.
    if(s == 0 || s == 1) {
      MainHandler consolePump;
      consolePump = connectionManager.consolePump;
      if(consolePump != null) {
        synchronized(consolePump) {
          ((Handler)consolePump.handler).removeCallbacks(((Runnable)consolePump.runnable));
        }
      }
      connectionManager.consolePump = null;
      Thread readerThread = connectionManager.readerThread;
      if(readerThread != null) {
        readerThread.interrupt();
      }
    }
    else if(s == 3) {
      // State 3 starts the console pump and the reader; the stream passed in is null when the
      // connection task has no connection yet.
      connectionManager.startConsolePump();
      UsbSerialPort activeConnection = connectionManager.connectionTask.connection;
      if(activeConnection != null) {
        stream = activeConnection.inputStream;
      }
      connectionManager.startReader(stream);
    }

    MainHolder mainHolder = connectionManager.mainScreen;
    CvMain cvMain = mainHolder.main;
    // The title changes on the UI thread because setState may be called from a background thread.
    AppContext.getActivity().runOnUiThread(new TitleUpdater(cvMain,2));
  }
}
