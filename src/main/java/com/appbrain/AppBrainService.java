package com.appbrain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.protobuf.InvalidProtocolBufferException;

import app.ads2.TaskRunnable;
import m.Config;

/** takes a tap on an app alert's notification ("appalert") and opens the alert's target */
public final class AppBrainService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null; any other action does nothing but stop the service.
        if (intent != null && "appalert".equals(intent.getAction())) {
            byte[] bytes = intent.getByteArrayExtra("appbrain.internal.AppAlertNotificationManager.Alert");
            try {
                // A missing or unreadable extra falls into the catch below.
                new TaskRunnable(8, Config.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes)).run();
            } catch (InvalidProtocolBufferException | NullPointerException e) {
                // a notification without a readable alert does nothing
            }
        }
        // Stopping by startId leaves the service running when a later start has arrived.
        stopSelf(startId);
        // Not restarted if the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound.
        return null;
    }
}
